/*
 * Keeps work reports in a local SQLite database through SQLiteOpenHelper. Each report has one
 * CabPartes header row and LinPartes detail rows keyed by report number and line number, and four
 * lookup tables hold ids and names. New report numbers are the current maximum plus one.
 * guardarLinParte with a zero report number attaches lines to the newest header, so a header is
 * saved before its lines. The crear..._Tmp methods fill each lookup table with fixed rows only
 * while it is empty.
 */
package com.example.android_partes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Almacen_Partes extends SQLiteOpenHelper 
{

	//Cadena de creacion de todas las tablas
	String sqlCreateCabPartes = "CREATE TABLE CabPartes (Num_Parte INTEGER PRIMARY KEY  NOT NULL, Fecha TEXT, Responsable TEXT,Cuadrilla TEXT,Finca_Id INTEGER, Finca TEXT, Trabajo_Id INTEGER,Trabajo TEXT, Variedad_Id INTEGER, Variedad TEXT,Observaciones TEXT,Estado TEXT,Fecha_Envio TEXT, Cuadrilla_Id INTEGER)";
	String sqlCreateLinPartes = "CREATE TABLE LinPartes (Num_Parte INTEGER NOT NULL , Linea INTEGER NOT NULL , Num_Emp INTEGER, Horas DOUBLE DEFAULT 0, PRIMARY KEY (Num_Parte, Linea))";
	/**
	 * foto holds an image file name, as the seeded rows show.
	 */
	String sqlCreateFincas = "CREATE TABLE Fincas (id INTEGER PRIMARY KEY NOT NULL, nombre TEXT, foto TEXT )";
	String sqlCreateTrabajos = "CREATE TABLE Trabajos (id INTEGER PRIMARY KEY NOT NULL, nombre TEXT )";
	String sqlCreateVariedades = "CREATE TABLE Variedades (id INTEGER PRIMARY KEY NOT NULL, nombre TEXT )";
	String sqlCreateCuadrillas = "CREATE TABLE Cuadrillas (id INTEGER PRIMARY KEY NOT NULL, nombre TEXT )";

	//Constructor de mi clase
	private Context contexto;
	/**
	 * nombre is the database file name and version the schema version handed to SQLiteOpenHelper,
	 * which calls onCreate or onUpgrade when the database is first opened.
	 */
	public Almacen_Partes(Context contexto, String nombre, SQLiteDatabase.CursorFactory factory, int version) 
	{
		super(contexto, nombre, factory, version);
		this.contexto =  contexto;
	}

	//Metodos propios de mi Helper
	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		// Runs only when the database does not exist yet and creates all six tables. The lookup
		// tables stay empty until the crear..._Tmp methods fill them.
		db.execSQL(sqlCreateCabPartes);
		db.execSQL(sqlCreateLinPartes);
		db.execSQL(sqlCreateFincas);
		db.execSQL(sqlCreateTrabajos);
		db.execSQL(sqlCreateVariedades);
		db.execSQL(sqlCreateCuadrillas);
	}

	/**
	 * A higher version passed to the constructor leads here, and the tables are left as they are.
	 * Edited CREATE strings therefore only take effect in newly created databases.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int versionAnterior, int versionNueva) 
	{
	}
	
	
	//Guardar linea en tablas Partes (Cabecera-Linea)
	public void guardarLinParte(int NumParte,int pnumlinea, int NumEmpleados, Double NumHoras)
	{
		SQLiteDatabase db=this.getWritableDatabase();
		
		//SI EL NUM PARTE NO ESTA INFORMADO SACAMOS EL ULTIMO
		if (NumParte==0)
		{
			// With NumParte 0 the line goes to the highest report number, which is the header most
			// recently written by guardarCabParte.
			String query="SELECT Max(Num_Parte) FROM CabPartes";
			Cursor dataBBDD=db.rawQuery(query, null);
			if (dataBBDD.moveToFirst()) NumParte=dataBBDD.getInt(0);
			dataBBDD.close();
		}
		//SI NO TENEMOS LINEA LA INVENTAMOS, PROBABLEMENTE SEA UNA NUEVA SI NO, SIMPLEMENTE ACTUALIZAMOS
		if (pnumlinea==0)
		{
			int ContadorLinea=1;
			String query="SELECT Max(Linea) FROM LinPartes WHERE Num_Parte="+NumParte;
			Cursor dataBBDD=db.rawQuery(query, null);
			if (dataBBDD.moveToFirst()) ContadorLinea=dataBBDD.getInt(0)+1;
			dataBBDD.close();
			// Values are positional and must follow the LinPartes column order Num_Parte, Linea,
			// Num_Emp, Horas.
			String Cadena="INSERT INTO LinPartes VALUES ("+NumParte+","+ContadorLinea+","+NumEmpleados+","+NumHoras+")";
			db.execSQL(Cadena);
		}
		else
		{
			// A nonzero line number rewrites only the employees and hours of that line; if no row
			// matches, nothing changes and no row is created.
			String Cadena="UPDATE LinPartes SET Num_Emp="+NumEmpleados+", Horas="+NumHoras+" WHERE Num_Parte="+NumParte+" AND Linea="+pnumlinea;
			db.execSQL(Cadena);	
		}
		
	}
	
	//Modificar estado de la cabecera del parte
	public void ModificarEstadoParte(Integer NumParte,String Estado)
	{
		SQLiteDatabase db=this.getWritableDatabase();
		// SQLite column names ignore case, so NUM_PARTE matches Num_Parte. The state is bound as a
		// parameter while the number is written into the text.
		String Cadena="UPDATE CabPartes SET Estado=? WHERE NUM_PARTE="+NumParte;
		db.execSQL(Cadena, new Object[]{Estado});	
		db.close();
	}
	
	//Asignar una fecha al envio del parte
	public void AsignarFechaEnvio(Integer NumParte,String Fecha)
	{
		SQLiteDatabase db=this.getWritableDatabase();
		// Fecha_Envio is stored as NULL by guardarCabParte and only gets a value here.
		String Cadena="UPDATE CabPartes SET Fecha_Envio=? WHERE NUM_PARTE="+NumParte;
		db.execSQL(Cadena, new Object[]{Fecha});	
		db.close();
	}
	
	//guardar cabecera de parte
	public int guardarCabParte(String Fecha, String Responsable,String Cuadrilla,int Finca_Id,String Finca,int Trabajo_Id,String Trabajo,int Variedad_Id,String Variedad,String Observaciones,String Estado,String Cuadrilla_Id)
	{
		int ContadorParte =0;
		//PRIMERO COMPROBAMOS SI TENEMOS YA ALGUNO PARTE
		SQLiteDatabase db=this.getWritableDatabase();
		String query="SELECT * FROM CabPartes";
		Cursor dataBBDD=db.rawQuery(query, null);

		// An empty table gives report 1. Otherwise the highest Num_Parte is read as text, parsed
		// and increased by one, so a maximum of 7 gives 8.
		if (dataBBDD.moveToFirst())
		{
			//SI ENCONTRAMOS ALGUNO COGEMOS SU NUMERO + UNO Y CREAMOS UNO NUEVO
			dataBBDD.close();
			query="SELECT Max(Num_Parte) FROM CabPartes";
			dataBBDD=db.rawQuery(query, null);
			if (dataBBDD.moveToFirst()) ContadorParte=Integer.parseInt(dataBBDD.getString(0));
			ContadorParte+=1;
		}
		else
		{
			ContadorParte=1;
		}
		dataBBDD.close();
		// The positional VALUES list follows the CabPartes column order, with Fecha_Envio as NULL.
		// The nine ? marks take the array below in order, and the three ids are written into the
		// text.
		String Cadena="INSERT INTO CabPartes VALUES ("+ContadorParte+", ?, ?, ?, "+Finca_Id+",?,"+Trabajo_Id+",?,"+Variedad_Id+",?,?,?,NULL,?)";
		db.execSQL(Cadena, new Object[]{Fecha, Responsable, Cuadrilla, Finca, Trabajo, Variedad, Observaciones, Estado, Cuadrilla_Id});
		db.close();
		// Callers get the new number back, which is the report that guardarLinParte later picks up
		// when passed 0.
		return ContadorParte;
	}
	
	//modificar parte SOLO LA CABECERA
	public void modificarCabParte(String NumParte,String Fecha, String Responsable,String Cuadrilla,int Finca_Id,String Finca,int Trabajo_Id,String Trabajo,int Variedad_Id,String Variedad,String Observaciones,String Estado,String Cuadrilla_Id)
	{
			SQLiteDatabase db=this.getWritableDatabase();
			// Only the columns named in SET change. The report number arrives as a string and is
			// bound last to match the final ?.
			String Cadena="UPDATE CabPartes SET Responsable=?, Cuadrilla=?, Finca_Id="+Finca_Id+", Finca=?, Trabajo_Id="+Trabajo_Id+", Trabajo=?, Variedad_Id="+Variedad_Id+", Variedad=?,Observaciones=?, Cuadrilla_Id=? WHERE NUM_PARTE=?";
			db.execSQL(Cadena, new Object[]{Responsable, Cuadrilla, Finca, Trabajo, Variedad, Observaciones, Cuadrilla_Id, NumParte});	
			db.close();
	}
	
	//Eliminar parte
	public void eliminarParte(String NumParte)
	{
		SQLiteDatabase db=this.getWritableDatabase();
		// The header and all its lines are removed by the same number. It is bound as text, and
		// SQLite's type affinity turns numeric text into an integer when comparing with the
		// INTEGER column.
		String Cadena="DELETE FROM CabPartes WHERE NUM_PARTE=?";
		db.execSQL(Cadena, new Object[]{NumParte});
		
		String Cadena1="DELETE FROM LinPartes WHERE NUM_PARTE=?";
		db.execSQL(Cadena1, new Object[]{NumParte});
		db.close();
	}
	
	//Eliminar linea parte
	public void eliminarLineasParte(int NumParte,int Linea)
	{
			SQLiteDatabase db=this.getWritableDatabase();
			String Cadena="DELETE FROM LinPartes WHERE NUM_PARTE="+NumParte+" AND LINEA="+Linea;
			db.execSQL(Cadena);
			db.close();
	}
	
	//Cargar fincas temporal
	public void crearFincas_Tmp()
	{
		SQLiteDatabase db=this.getWritableDatabase();
		String query="SELECT * FROM Fincas";
		Cursor dataBBDD=db.rawQuery(query, null);

		// Rows are inserted only when the table has none, so calling this on every start adds them
		// once.
		if (!(dataBBDD.moveToFirst()))
		{
			String Cadena="INSERT INTO Fincas VALUES (4, 'ALTO-MOLINO-VIEJO','Finca1.jpg')";
			db.execSQL(Cadena);
			
	        Cadena="INSERT INTO Fincas VALUES (11, 'PORTELL FRAGA','Finca2.jpg')";
			db.execSQL(Cadena);
			
			Cadena="INSERT INTO Fincas VALUES (12, 'CASPE','Finca3.jpg')";
			db.execSQL(Cadena);
			
			Cadena="INSERT INTO Fincas VALUES (13, 'SASTAGO','Finca4.jpg')";
			db.execSQL(Cadena);
			
			Cadena="INSERT INTO Fincas VALUES (14, 'LOMA-PINAR','Finca5.jpg')";
			db.execSQL(Cadena);
		}
		dataBBDD.close();
		
	}
	
	//cargar Trabajos temporal
	public void crearTrabajos_Tmp()
		{
			SQLiteDatabase db=this.getWritableDatabase();
			String query="SELECT * FROM Trabajos";
			Cursor dataBBDD=db.rawQuery(query, null);
			// Same empty-table check. The ids are fixed and not consecutive, and reports store
			// them next to the names.
			if (!(dataBBDD.moveToFirst()))
			{
				String Cadena="INSERT INTO Trabajos VALUES (1, 'Podar')";
				db.execSQL(Cadena);
				
			    Cadena="INSERT INTO Trabajos VALUES (4, 'Machacadora')";
			    db.execSQL(Cadena);
				
			    Cadena="INSERT INTO Trabajos VALUES (5, 'Pasar Discos')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (6, 'Sulfatar')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (7, 'Labrar')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (8, 'Herbicida')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (9, 'Coger')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (10, 'Aclarecer')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (12, 'Plantar')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (14, 'Poda En Verde')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (15, 'Tirar Abono')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (16, 'Almacen')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (17, 'Riego Revision')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Trabajos VALUES (18, 'Poner Trampas')";
				db.execSQL(Cadena);
		
			    Cadena="INSERT INTO Trabajos VALUES (20, 'Varios Mano De Obra')";
				db.execSQL(Cadena);
			}
			dataBBDD.close();
		
	}
	
	//Crear variedades temporales
		public void crearVariedades_Tmp()
		{
			SQLiteDatabase db=this.getWritableDatabase();
			String query="SELECT * FROM Variedades";
			Cursor dataBBDD=db.rawQuery(query, null);
	
			// Some names appear under two ids, so varieties should be matched by id rather than
			// name.
			if (!(dataBBDD.moveToFirst()))
			{
				String Cadena="INSERT INTO Variedades VALUES (8, 'MANZANA GALAXIA')";
				db.execSQL(Cadena);
				
				Cadena="INSERT INTO Variedades VALUES (22, 'PERA BLANQUILLA')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (23, 'NECTARINA NECTAPINK')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (24, 'PARAGUAYO PARAGUAYO SWEET CAP')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (25, 'PARAGUAYO PLATERINA 778')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (26, 'MELOCOTON ROYAL GLORY')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (27, 'PARAGUAYO PARAGUAYO SWEET CAP')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (28, 'NECTARINA BIG TOP')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (29, 'NECTARINA NECTAPINK')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (31, 'MELOCOTON SUMMER RICH')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (32, 'MELOCOTON TARDIBELLE')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (38, 'NECTARINA BIG TOP')";
				db.execSQL(Cadena);
					
				Cadena="INSERT INTO Variedades VALUES (39, 'NECTARINA RED GHIM')";
				db.execSQL(Cadena);
			
			}
			dataBBDD.close();
		
		}
		
		//Crear cuadrillas temporales
				public void crearCuadrillas_Tmp()
				{
					SQLiteDatabase db=this.getWritableDatabase();
					String query="SELECT * FROM Cuadrillas";
					Cursor dataBBDD=db.rawQuery(query, null);
			
					// Seeded only while empty; the ids jump from 9 to 36.
					if (!(dataBBDD.moveToFirst()))
					{
						String Cadena="INSERT INTO Cuadrillas VALUES (1, 'Cuadrilla 1 (A.Ruiz)')";
						db.execSQL(Cadena);
						
						Cadena="INSERT INTO Cuadrillas VALUES (2, 'Cuadrilla 2 (Pedro Marin)')";
						db.execSQL(Cadena);
							
						Cadena="INSERT INTO Cuadrillas VALUES (3, 'Cuadrilla 3 (M.A. Soler)')";
						db.execSQL(Cadena);
							
						Cadena="INSERT INTO Cuadrillas VALUES (4, 'Cuadrilla 4 (Nuno)')";
						db.execSQL(Cadena);
							
						Cadena="INSERT INTO Cuadrillas VALUES (7, 'Cuadrilla 5 (Blasco)')";
						db.execSQL(Cadena);
							
						Cadena="INSERT INTO Cuadrillas VALUES (8, 'Cuadrilla 6 (R.T. Vidal)')";
						db.execSQL(Cadena);
							
						Cadena="INSERT INTO Cuadrillas VALUES (9, 'Cuadrilla 7 (Toni 1)')";
						db.execSQL(Cadena);
							
						Cadena="INSERT INTO Cuadrillas VALUES (36, 'Cuadrilla 8 (Toni 2)')";
						db.execSQL(Cadena);
					
						Cadena="INSERT INTO Cuadrillas VALUES (37, 'Cuadrilla 9 (Toni 3)')";
						db.execSQL(Cadena);
				
					}
					dataBBDD.close();
				
				}
}
