/*
 * These Robolectric tests drive the main screen, the report form and the report store through
 * shared static helpers, which EnvioTest and ProvidersTest also import. A test seeds CabPartes and
 * LinPartes with parte and starts an activity. It reads lists with lista and fila, opens reports
 * with abrir, and works their line rows with linea. It then checks what the screen shows, or the
 * tables as text through consulta.
 */
package com.example.android_partes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static Context ctx() {
		return RuntimeEnvironment.getApplication();
	}

	static Almacen_Partes db() {
		// A new helper is opened on each call. All of them share the "DBPartes" database that the
		// app uses.
		return new Almacen_Partes(ctx(), "DBPartes", null, 1);
	}

	/** Stores a report with one line of 3 employees for each given hours, as Guardar does. */
	static int parte(String fecha, String estado, double... horas) {
		// Every seeded report has the same crew, finca, work and variety and the note "nota". Only
		// the date, state and lines differ.
		int num = db().guardarCabParte(fecha, "RES", "Cuadrilla 5", 4, "ALTO-MOLINO-VIEJO", 1, "Podar", 8,
				"MANZANA GALAXIA", "nota", estado, "5");
		for (double h : horas) {
			db().guardarLinParte(num, 0, 3, h);
		}
		return num;
	}

	/**
	 * Each row becomes its columns joined by "," and followed by ";". An SQL NULL is written as
	 * "null", so a row with 3 and NULL gives "3,null;".
	 */
	static String consulta(String sql) {
		Cursor c = db().getReadableDatabase().rawQuery(sql, null);
		String s = "";
		while (c.moveToNext()) {
			for (int i = 0; i < c.getColumnCount(); i++) {
				s += (i == 0 ? "" : ",") + c.getString(i);
			}
			s += ";";
		}
		c.close();
		return s;
	}

	static ListView lista(Activity main, int tab, int id) {
		main.getActionBar().selectTab(main.getActionBar().getTabAt(tab));
		// Idling lets the tab's fragment transaction run, so the list view exists before it is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) main.findViewById(id);
	}

	/** The texts a list row shows, joined by " | ". */
	static String fila(ListView lista, int pos) {
		// textos puts " | " before every text, so substring(3) drops the first separator. "A | B"
		// comes from " | A | B".
		return textos(lista.getAdapter().getView(pos, null, lista)).substring(3);
	}

	static String textos(View v) {
		String s = v instanceof TextView ? " | " + ((TextView) v).getText() : "";
		// Texts are gathered depth first, in the row's child order.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += textos(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	static Parte abrir(Intent intent) {
		// setup() runs the activity through create, start and resume, so the form is filled from
		// the report before it is returned.
		return Robolectric.buildActivity(Parte.class, intent).setup().get();
	}

	static Parte abrir(int id) {
		return abrir(new Intent(ctx(), Parte.class).putExtra("id", id));
	}

	static TableRow linea(Parte parte, int i) {
		return (TableRow) ((TableLayout) parte.findViewById(R.id.tablelinpartes)).getChildAt(i);
	}

	@Test
	public void start_showsThreeTabsWithTheListsGroupedByDay() {
		parte("2026-12-20", "PTE");
		parte("2026-12-21", "PTE");
		parte("2026-12-20", "REE");
		// Only a sent report with a send date shows that time in its row.
		db().AsignarFechaEnvio(parte("2026-12-22", "ENV"), "2026-12-22 10:00");

		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ActionBar bar = main.getActionBar();
		int[] listas = { R.id.ListView_listado_Ptes, R.id.ListView_listado_Ree, R.id.ListView_listado_Env };
		ArrayList<String> pantalla = new ArrayList<String>();
		for (int t = 0; t < bar.getTabCount(); t++) {
			ListView lista = lista(main, t, listas[t]);
			pantalla.add("[" + bar.getTabAt(t).getText() + "]");
			for (int i = 0; i < lista.getCount(); i++) {
				pantalla.add(fila(lista, i));
			}
		}
		// The screen is printed as well as asserted, so a failing run shows what each tab listed.
		System.out.println(String.join("\n", pantalla));

		assertEquals("[[Pendientes], 21 DE DICIEMBRE DEL 2026, ALTO-MOLINO-VIEJO | MANZANA GALAXIA | Podar, "
				+ "20 DE DICIEMBRE DEL 2026, ALTO-MOLINO-VIEJO | MANZANA GALAXIA | Podar, "
				+ "[Reenviar], 20 DE DICIEMBRE DEL 2026, ALTO-MOLINO-VIEJO | MANZANA GALAXIA | Podar, "
				+ "[Enviados], 22 DE DICIEMBRE DEL 2026, ALTO-MOLINO-VIEJO | 2026-12-22 10:00 | MANZANA GALAXIA | Podar]",
				pantalla.toString());
	}

	@Test
	public void tapOnPendingOrResendRow_opensThatReport() {
		parte("2026-12-20", "PTE");
		int ree = parte("2026-12-21", "REE");
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();

		// Position 0 is the day header and 1 is the first report, here number 1.
		shadowOf(lista(main, 0, R.id.ListView_listado_Ptes)).performItemClick(1);
		assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("id", -1));

		shadowOf(lista(main, 1, R.id.ListView_listado_Ree)).performItemClick(1);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(ree, intent.getIntExtra("id", -1));
		Parte parte = abrir(intent);
		assertEquals("2", ((TextView) parte.findViewById(R.id.parte_numparte)).getText().toString());
		// The stored date 2026-12-21 is shown as dd/MM/yyyy.
		assertEquals("21/12/2026", ((EditText) parte.findViewById(R.id.parte_fecha)).getText().toString());
	}

	@Test
	public void newReportFromMenu_savesOnBackWithTheSettingsCrew() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(main).clickMenuItem(R.id.config);
		Intent ajustes = shadowOf(main).getNextStartedActivity();
		PreferenceActivity preferencias = (PreferenceActivity) Robolectric
				.buildActivity(Preferencias.class, ajustes).setup().get();
		assertEquals("cuadrilla", preferencias.findPreference("cuadrilla").getKey());
		// The crew setting "7" ends up in the last CabPartes column of the new report.
		PreferenceManager.getDefaultSharedPreferences(ctx()).edit().putString("cuadrilla", "7").commit();

		shadowOf(main).clickMenuItem(R.id.nuevo);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(0, intent.getIntExtra("id", -1));
		Parte parte = abrir(intent);
		// A new report opens on today's date.
		String hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
		assertEquals(hoy, ((EditText) parte.findViewById(R.id.parte_fecha)).getText().toString());
		((EditText) linea(parte, 0).getChildAt(1)).setText("3");
		((EditText) linea(parte, 0).getChildAt(3)).setText("2.5");
		parte.onBackPressed();

		assertTrue(parte.isFinishing());
		String fecha = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Observaciones is empty because nothing was typed. Fecha_Envio stays NULL until the
		// report is sent.
		assertEquals("1," + fecha + ",RES,Cuadrilla 5 (Garcés),4,ALTO-MOLINO-VIEJO,1,Podar,8,MANZANA GALAXIA,,PTE,null,7;",
				consulta("SELECT * FROM CabPartes"));
		// LinPartes columns are Num_Parte, Linea, Num_Emp and Horas.
		assertEquals("1,1,3,2.5;", consulta("SELECT * FROM LinPartes"));
	}

	@Test
	public void editReport_addsALineDeletesAStoredOneAndPicksTheDate() {
		int num = parte("2026-12-20", "PTE", 2.5, 4);
		Parte parte = abrir(num);
		TableLayout tabla = (TableLayout) parte.findViewById(R.id.tablelinpartes);
		// The employee field of a stored line is disabled.
		assertFalse(linea(parte, 0).getChildAt(1).isEnabled());
		// Stored hours come back as double text, so 4 shows as "4.0".
		assertEquals("4.0", ((EditText) linea(parte, 1).getChildAt(3)).getText().toString());

		// Child 5 of a row deletes that line from both the table and LinPartes at once, without
		// waiting for a save.
		linea(parte, 0).getChildAt(5).performClick();
		assertEquals(1, tabla.getChildCount());
		assertEquals("1,2,3,4;", consulta("SELECT * FROM LinPartes"));

		ViewGroup form = (ViewGroup) tabla.getParent();
		// The view right after the lines table in its parent adds a blank line row.
		form.getChildAt(form.indexOfChild(tabla) + 1).performClick();
		((EditText) linea(parte, 1).getChildAt(1)).setText("2");
		((EditText) linea(parte, 1).getChildAt(3)).setText("8");

		parte.findViewById(R.id.parte_fecha).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker opens on day 20, parsed from parte_fecha.
		assertEquals(20, dialogo.getDatePicker().getDayOfMonth());
		// Months here count from 0, so 0 is January and the field then reads 05/01/2026.
		dialogo.updateDate(2026, 0, 5);
		dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("05/01/2026", ((EditText) parte.findViewById(R.id.parte_fecha)).getText().toString());
		assertEquals("nota", ((EditText) parte.findViewById(R.id.parte_observaciones)).getText().toString());
		((EditText) parte.findViewById(R.id.parte_observaciones)).setText("otra");
		parte.onBackPressed();

		assertEquals("1,otra;", consulta("SELECT Num_Parte, Observaciones FROM CabPartes"));
		assertEquals("1,2,3,4;1,3,2,8;", consulta("SELECT * FROM LinPartes"));
	}

	@Test
	public void guardar_rules() {
		// A new report gets the next number; rows left blank are not stored.
		parte("2026-12-20", "PTE", 1);
		Parte nuevo = abrir(0);
		((EditText) linea(nuevo, 0).getChildAt(3)).setText("6");
		// The extra row stays blank and is not stored. The first row, with its employee count left
		// empty, is stored with 0 employees.
		nuevo.Nuevo_LinPartes(null);
		nuevo.Guardar();
		// After saving, the form shows the number the report got, 2, one past the seeded report.
		assertEquals("2", ((TextView) nuevo.findViewById(R.id.parte_numparte)).getText().toString());
		assertEquals("1,1,3,1;2,1,0,6;", consulta("SELECT * FROM LinPartes"));

		// Saving again updates the same header; a typed row, which has no line number, is stored again.
		nuevo.Guardar();
		assertEquals("1;2;", consulta("SELECT Num_Parte FROM CabPartes"));
		// A typed row has no line number, so each save inserts it again as the next line.
		assertEquals("1,1,3,1;2,1,0,6;2,2,0,6;", consulta("SELECT * FROM LinPartes"));
	}

	@Test
	public void deleteReportFromMenu_removesItWithItsLines() {
		int num = parte("2026-12-20", "PTE", 2);
		parte("2026-12-21", "PTE", 3);
		Parte parte = abrir(num);
		// The menu's delete removes the report and its lines, then closes the form.
		shadowOf(parte).clickMenuItem(R.id.eliminar);
		assertTrue(parte.isFinishing());
		assertEquals("2;", consulta("SELECT Num_Parte FROM CabPartes"));
		assertEquals("2,1,3,3;", consulta("SELECT * FROM LinPartes"));

		// A report never saved has no number: nothing is deleted or stored.
		Parte nuevo = abrir(0);
		nuevo.eliminarparte();
		assertTrue(nuevo.isFinishing());
		assertEquals("2;", consulta("SELECT Num_Parte FROM CabPartes"));
	}

	@Test
	public void listaPartes_newestDayFirstAndSentByTimeWithinADay() {
		int primero = parte("2026-02-03", "ENV");
		int segundo = parte("2026-02-03", "ENV");
		parte("2025-11-30", "ENV");
		// Send times are set in the opposite order from the report numbers, to show that order
		// within a day follows the time.
		db().AsignarFechaEnvio(primero, "2026-02-03 09:00");
		db().AsignarFechaEnvio(segundo, "2026-02-03 18:30");

		ArrayList<Item> items = new Partes_Ptes().Lista_Partes(ctx(), "ENV");
		assertEquals("03 DE FEBRERO DEL 2026", ((Section_Partes_Ptes) items.get(0)).getTitle());
		// The later send, 18:30, is listed before 09:00.
		assertEquals(segundo, ((Partes_Ptes) items.get(1)).getnumparte());
		assertEquals(primero, ((Partes_Ptes) items.get(2)).getnumparte());
		assertEquals("30 DE NOVIEMBRE DEL 2025", ((Section_Partes_Ptes) items.get(3)).getTitle());
		// Two day headers plus three reports gives 5 items.
		assertEquals(5, items.size());
		// With no reports in a state, the list has no headers either.
		assertTrue(new Partes_Ptes().Lista_Partes(ctx(), "PTE").isEmpty());
	}

	@Test
	public void nombreMes_namesTwoDigitMonthsOnly() {
		assertEquals("ENERO", new NombreMes("01").getmes());
		assertEquals("DICIEMBRE", new NombreMes("12").getmes());
		// Only a two-digit month is named; "1" gives null.
		assertNull(new NombreMes("1").getmes());
	}
}
