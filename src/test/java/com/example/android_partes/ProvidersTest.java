/*
 * These tests use the content providers for CabPartes and LinPartes against the same database that
 * the helpers read, along with the numbering and state rules of Almacen_Partes. A number appended
 * to a URI selects one report in CabPartes, but every line of that report in LinPartes. The tests
 * count rows through filas and compare tables as text through consulta.
 */
package com.example.android_partes;

import static com.example.android_partes.MainActivityTest.consulta;
import static com.example.android_partes.MainActivityTest.ctx;
import static com.example.android_partes.MainActivityTest.db;
import static com.example.android_partes.MainActivityTest.parte;
import static org.junit.Assert.assertEquals;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

	/**
	 * The cursor is closed after counting so repeated queries don't leave it open.
	 */
	private static int filas(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	@Test
	public void cabPartesProvider_tableAndNumberedUris() {
		ContentResolver cr = ctx().getContentResolver();
		Uri tabla = Provider_CabPartes.CONTENT_URI;
		Uri tres = ContentUris.withAppendedId(tabla, 3);
		assertEquals("vnd.android.cursor.dir/vnd.example.parte", cr.getType(tabla));
		assertEquals("vnd.android.cursor.item/vnd.example.parte", cr.getType(tres));

		ContentValues v = new ContentValues();
		v.put("Num_Parte", 3);
		v.put("Estado", "PTE");
		// An insert answers with the table URI plus the inserted Num_Parte, 3.
		assertEquals(tres, cr.insert(tabla, v));
		v.put("Num_Parte", 4);
		cr.insert(tabla, v);
		assertEquals(2, filas(cr.query(tabla, null, "Estado=?", new String[] { "PTE" }, null)));
		assertEquals(1, filas(cr.query(tres, null, null, null, null)));

		ContentValues enviado = new ContentValues();
		enviado.put("Estado", "ENV");
		assertEquals(1, cr.update(tres, enviado, null, null));
		assertEquals("3,ENV;4,PTE;", consulta("SELECT Num_Parte, Estado FROM CabPartes"));
		// Report 3 is already ENV, so the selection matches only report 4.
		assertEquals(1, cr.update(tabla, enviado, "Estado=?", new String[] { "PTE" }));

		assertEquals(1, cr.delete(tres, null, null));
		assertEquals(1, cr.delete(tabla, "Estado=?", new String[] { "ENV" }));
		// Both delete forms together leave the table empty.
		assertEquals("", consulta("SELECT * FROM CabPartes"));
	}

	@Test
	public void linPartesProvider_numberedUriSelectsAReportsLines() {
		ContentResolver cr = ctx().getContentResolver();
		Uri tabla = Provider_LinPartes.CONTENT_URI;
		Uri parte2 = ContentUris.withAppendedId(tabla, 2);
		assertEquals("vnd.android.cursor.dir/vnd.example.parte", cr.getType(tabla));
		assertEquals("vnd.android.cursor.item/vnd.example.parte", cr.getType(parte2));

		for (int[] fila : new int[][] { { 1, 1 }, { 2, 1 }, { 2, 2 } }) {
			ContentValues v = new ContentValues();
			v.put("Num_Parte", fila[0]);
			v.put("Linea", fila[1]);
			v.put("Num_Emp", 3);
			cr.insert(tabla, v);
		}
		assertEquals(3, filas(cr.query(tabla, null, null, null, null)));
		assertEquals(2, filas(cr.query(parte2, null, null, null, null)));

		ContentValues v = new ContentValues();
		v.put("Horas", 8);
		assertEquals(2, cr.update(parte2, v, null, null));
		// The selection on the table URI reaches report 1's single line.
		assertEquals(1, cr.update(tabla, v, "Num_Parte=?", new String[] { "1" }));
		assertEquals(2, cr.delete(parte2, null, null));
		assertEquals("1,1,3,8;", consulta("SELECT * FROM LinPartes"));
		assertEquals(1, cr.delete(tabla, null, null));
	}

	@Test
	public void almacenRules_numberingStateSendDateAndDelete() {
		assertEquals(1, parte("2026-12-20", "PTE"));
		// After renumbering the only report to 7, the next one gets the highest number plus 1,
		// which is 8.
		db().getWritableDatabase().execSQL("UPDATE CabPartes SET Num_Parte=7");
		assertEquals(8, parte("2026-12-20", "PTE", 1, 2));
		// Number 0 puts the line on the newest report.
		db().guardarLinParte(0, 0, 5, 1.5);
		assertEquals("8,1;8,2;8,3;", consulta("SELECT Num_Parte, Linea FROM LinPartes"));

		db().ModificarEstadoParte(7, "REE");
		db().AsignarFechaEnvio(8, "2026-12-20 12:00");
		// ModificarEstadoParte changes only the state, and AsignarFechaEnvio only the date, so
		// report 8 stays PTE.
		assertEquals("7,REE,null;8,PTE,2026-12-20 12:00;", consulta("SELECT Num_Parte, Estado, Fecha_Envio FROM CabPartes"));

		// eliminarParte takes the number as text and also removes that report's lines.
		db().eliminarParte("8");
		assertEquals("7;", consulta("SELECT Num_Parte FROM CabPartes"));
		assertEquals("", consulta("SELECT * FROM LinPartes"));
	}
}
