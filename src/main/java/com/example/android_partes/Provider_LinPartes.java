/*
 * Exposes the LinPartes table of DBPartes, the per-report lines of worker counts and hours, as a
 * content provider at CONTENT_URI. A numeric last segment selects by Num_Parte, not by line, so
 * linpartes/5 reaches every line of report 5 in query, update and delete.
 */
package com.example.android_partes;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

public class Provider_LinPartes extends ContentProvider {

	private static final String BD_NOMBRE = "DBPartes";
	private static final int BD_VERSION = 1;
	private static final String TABLA_LINPARTES = "LinPartes";
	
	private Almacen_Partes partbh;
	
	private static final String uri = "content://com.example.android_partes.contentproviders.linpartes/linpartes";
	public static final Uri CONTENT_URI = Uri.parse(uri);

	private static final int LinPartes = 1;
	private static final int LinPartes_Id = 2;
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.example.android_partes.contentproviders.linpartes", "linpartes", LinPartes);
		uriMatcher.addURI("com.example.android_partes.contentproviders.linpartes", "linpartes/#", LinPartes_Id);
	}	
	
	/**
	 * Column name constants. This nested class shares its name with the int constant LinPartes,
	 * which Java allows because types and fields live in separate namespaces.
	 */
	public static final class LinPartes implements BaseColumns {
		private LinPartes() {}
		public static final String COL1 = "num_parte";
		public static final String COL2 = "linea";
		public static final String COL3 = "num_emp";
		public static final String COL4 = "horas";
	}	
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String where = selection;
        // The id form replaces the caller's selection with Num_Parte=<segment>; every other URI,
        // including unmatched ones, keeps the caller's selection.
        if (uriMatcher.match(uri) == LinPartes_Id) {
        	where = "Num_Parte=" + uri.getLastPathSegment();
        }
        SQLiteDatabase db = partbh.getWritableDatabase(); 
        Cursor c = db.query(TABLA_LINPARTES, projection, where, selectionArgs, null, null, sortOrder);
        return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		String where = selection;
		if (uriMatcher.match(uri) == LinPartes_Id) {
			where = "Num_Parte=" + uri.getLastPathSegment();
        }		
		SQLiteDatabase db = partbh.getWritableDatabase();
		int cont = db.update(TABLA_LINPARTES, values, where, selectionArgs);
		return cont;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String where = selection;
		if (uriMatcher.match(uri) == LinPartes_Id) {
			where = "Num_Parte=" + uri.getLastPathSegment();
        }
		SQLiteDatabase db = partbh.getWritableDatabase();
		int cont = db.delete(TABLA_LINPARTES, where, selectionArgs);
		return cont;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = partbh.getWritableDatabase();
		// Appends the row id returned by SQLite, or -1 if the insert failed, to CONTENT_URI; the
		// request URI is ignored.
		long regId = db.insert(TABLA_LINPARTES, null, values);
		Uri newUri = ContentUris.withAppendedId(CONTENT_URI, regId);
		return newUri;
	}

	@Override
	public String getType(Uri uri) {
		int match = uriMatcher.match(uri);
		switch (match) {
		case LinPartes:
			// These are the same type strings that the CabPartes provider returns.
			return "vnd.android.cursor.dir/vnd.example.parte";
		case LinPartes_Id:
			return "vnd.android.cursor.item/vnd.example.parte";
		default:
			return null;
		}
	}

	@Override
	public boolean onCreate() {
		// Opens the helper on the same DBPartes file that Partes_Ptes and the CabPartes provider
		// use.
		partbh = new Almacen_Partes(getContext(), BD_NOMBRE, null, BD_VERSION);
		return true;
	}	
	
	
}
