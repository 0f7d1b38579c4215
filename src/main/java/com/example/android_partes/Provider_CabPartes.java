/*
 * Exposes the CabPartes table of the DBPartes database as a content provider at CONTENT_URI. A URI
 * ending in a number selects rows by Num_Parte and replaces any selection the caller passed. The
 * bare table URI uses the caller's selection as given. The helper is created in onCreate, and each
 * operation opens the database through it.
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

public class Provider_CabPartes extends ContentProvider {

	private static final String BD_NOMBRE = "DBPartes";
	private static final int BD_VERSION = 1;
	private static final String TABLA_CABPARTES = "CabPartes";

	private Almacen_Partes partbh;
	
	private static final String uri = "content://com.example.android_partes.contentproviders/cabpartes";
	public static final Uri CONTENT_URI = Uri.parse(uri);
	
	private static final int CabPartes = 1;
	private static final int CabPartes_Id = 2;
	/**
	 * Maps cabpartes to CabPartes and cabpartes/<digits> to CabPartes_Id; any other URI gives
	 * NO_MATCH and is handled like the bare table URI.
	 */
	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.example.android_partes.contentproviders", "cabpartes", CabPartes);
		uriMatcher.addURI("com.example.android_partes.contentproviders", "cabpartes/#", CabPartes_Id);
	}
	
	public static final class Partes implements BaseColumns {
		private Partes() {}
		public static final String COL1 = "num_parte";
		public static final String COL2 = "fecha";
		public static final String COL3 = "responsable";
		public static final String COL4 = "cuadrilla";
		public static final String COL5 = "finca";
		public static final String COL6 = "trabajo";
		public static final String COL7 = "variedad";
		public static final String COL8 = "observaciones";
		public static final String COL9 = "estado";
		public static final String COL10 = "fecha_envio";
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String where = selection;
        // For cabpartes/7 the filter becomes Num_Parte=7; that clause has no placeholders, so
        // selectionArgs should be null in this form.
        if (uriMatcher.match(uri) == CabPartes_Id) {
        	where = "Num_Parte=" + uri.getLastPathSegment();
        }
        SQLiteDatabase db = partbh.getWritableDatabase(); 
        Cursor c = db.query(TABLA_CABPARTES, projection, where, selectionArgs, null, null, sortOrder);
        return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// Returns the number of changed rows, using the same Num_Parte rule for the id form as
		// query does.
		String where = selection;
		if (uriMatcher.match(uri) == CabPartes_Id) {
			where = "Num_Parte=" + uri.getLastPathSegment();
        }		
		SQLiteDatabase db = partbh.getWritableDatabase();
		int cont = db.update(TABLA_CABPARTES, values, where, selectionArgs);
		return cont;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		String where = selection;
		if (uriMatcher.match(uri) == CabPartes_Id) {
			where = "Num_Parte=" + uri.getLastPathSegment();
        }
		SQLiteDatabase db = partbh.getWritableDatabase();
		int cont = db.delete(TABLA_CABPARTES, where, selectionArgs);
		return cont;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = partbh.getWritableDatabase();
		// The target URI is not checked. The new row id is appended to CONTENT_URI, giving a URI
		// ending in -1 when the insert fails, because db.insert returns -1 then.
		long regId = db.insert(TABLA_CABPARTES, null, values);
		Uri newUri = ContentUris.withAppendedId(CONTENT_URI, regId);
		return newUri;
	}

	@Override
	public String getType(Uri uri) {
		// Gives the directory type for the table URI, the item type for the id form, and null for
		// any other URI.
		int match = uriMatcher.match(uri);
		switch (match) {
		case CabPartes:
			return "vnd.android.cursor.dir/vnd.example.parte";
		case CabPartes_Id:
			return "vnd.android.cursor.item/vnd.example.parte";
		default:
			return null;
		}
	}

	@Override
	public boolean onCreate() {
		// Uses the same database name and version as Partes_Ptes, so both work on one DBPartes
		// file.
		partbh = new Almacen_Partes(getContext(), BD_NOMBRE, null, BD_VERSION);
		return true;
	}
	
	
	
	
}
