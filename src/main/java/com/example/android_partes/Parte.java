/*
 * Edits one work part stored in the SQLite database "DBPartes" through Almacen_Partes. The part
 * has a CABPARTES header and LINPARTES rows of employees and hours. onCreate fills the finca,
 * trabajo and variedad spinners from cursors, then either sets defaults for a new part or loads
 * the stored header and lines into the form. Guardar reads the form back, inserts or updates the
 * header and stores new lines; it runs on back press and at the start of Enviar. Enviar either
 * leaves the part in state "REE" when there is no WiFi, or starts a WebServiceTask that marks the
 * part "ENV" once the service answers. Line rows are partelin views in tablelinpartes whose
 * children are read by index: 1 employees, 3 hours, 4 stored line number, 5 delete button.
 */
package com.example.android_partes;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SimpleCursorAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.net.Authenticator;
import java.text.SimpleDateFormat;

public class Parte extends Activity 
{
	private Cursor dataBBDD1;
	/**
	 * Holds whichever cursor was opened last. Each spinner loader stores its cursor here before
	 * handing it to an adapter, and onCreate then reuses the field for the header query and closes
	 * that cursor. The spinner cursors stay with their adapters until onDestroy closes them.
	 */
	private Cursor dataBBDD;
	String prueba = "";
	
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.parte);
        
        DatosFincas();
        DatosTrabajos();
        DatosVariedades();
               
        Bundle bundle = this.getIntent().getExtras();
        
        // An id of 0 means a new part; getInt also returns 0 when the key is absent. Any other
        // value is the NUM_PARTE to load. getExtras must not return null here.
        if (bundle.getInt("id")==0){
        	Nuevo_Parte();
        }else{
            
        	Almacen_Partes db_datos = new Almacen_Partes(getApplicationContext(), "DBPartes", null, 1);
    		SQLiteDatabase db = db_datos.getWritableDatabase();
        	dataBBDD = db.rawQuery("SELECT * FROM CABPARTES WHERE NUM_PARTE=" + bundle.getInt("id") , null);
    		if (dataBBDD.moveToFirst()) {
      	      
      	      // If several header rows matched, each would overwrite the form and the last one
      	      // would stay shown.
      	      do {
      	    	  String fotofinca = "";
      	    	  // Column 4 holds the finca id; the finca photo defaults to an empty string when
      	    	  // no Fincas row matches.
      	    	  dataBBDD1 = db.rawQuery("SELECT foto FROM Fincas WHERE id=" + Integer.parseInt( dataBBDD.getString(4) ), null); 
      	      	    if(dataBBDD1.moveToFirst()){
      	      	    	fotofinca = dataBBDD1.getString(0);
      	      	    } 
      	      		dataBBDD1.close();
      	    	  
          	      // Columns 0, 4, 6 and 8 must parse as integers, or parseInt throws
          	      // NumberFormatException. The photo takes the slot after column 11, followed by
          	      // column 13 read as an int and then column 12.
          	      Partes_Ptes parte = new Partes_Ptes(Integer.parseInt( dataBBDD.getString(0) ),
          	    		  								    dataBBDD.getString(1),
          	    		  								    dataBBDD.getString(2),
          	    		  								    dataBBDD.getString(3),
          	    		  							   Integer.parseInt( dataBBDD.getString(4) ),
          	    		  								    dataBBDD.getString(5),
          	    		  							   Integer.parseInt( dataBBDD.getString(6) ),
          	    		  								   dataBBDD.getString(7),
          	    		  							   Integer.parseInt( dataBBDD.getString(8) ),
          	    		  								   dataBBDD.getString(9),
          	    		  								   dataBBDD.getString(10),
          	    		  								   dataBBDD.getString(11),
          	    		  								   fotofinca,
          	    		  								   dataBBDD.getInt(13),
          	    		  								   dataBBDD.getString(12));
          	      Seleccionado_Parte(parte);           
      	      } while(dataBBDD.moveToNext());
      	      
      	    }
      	    dataBBDD.close();
      	    
      	    
      	  // The table must already hold one row at index 0. The first line fills it, and every
      	  // later line first inflates a new row at the next index.
      	  int NumLinea = 0;
      	    dataBBDD1 = db.rawQuery("SELECT * FROM LINPARTES WHERE NUM_PARTE=" + bundle.getInt("id") , null);
      	    
      	    if (dataBBDD1.moveToFirst()) 
      	    {
      	    	
      	    	do {
       	    	    if(NumLinea > 0)
       	    	    {
      	    	      Crear_LineaEmpleados();
       	    	    }
         	      
           	      Partes_Ptes parte = new Partes_Ptes(dataBBDD1.getInt(0),
           	    		  								    dataBBDD1.getInt(1),
           	    		  								    dataBBDD1.getInt(2),
           	    		  								     dataBBDD1.getDouble(3));
           	    
           	      // Example: with three LINPARTES rows, row 0 is filled directly, while rows 1 and
           	      // 2 are each inflated just before being filled.
           	      Seleccionado_Parte_Lineas(parte, NumLinea);   
           	   
           	      NumLinea = NumLinea + 1;
       	      } while(dataBBDD1.moveToNext());
       	      
      	     
      	     }
      	    dataBBDD1.close();
      	    db.close();
        }
    }

    @Override
    protected void onDestroy() {
    	for (int id : new int[] {R.id.parte_finca, R.id.parte_trabajo, R.id.parte_variedad}) {
    		((SimpleCursorAdapter) ((Spinner) findViewById(id)).getAdapter()).getCursor().close();
    	}
    	super.onDestroy();
    }

    public void showDatePickerDialog(View v) {
        DialogFragment newFragment = new DatePickerFragment();
        newFragment.show(getFragmentManager(), "datePicker");
    }
    
	/**
	 * Saves before closing and does not call super. An exception thrown in Guardar keeps the
	 * activity open.
	 */
	public void onBackPressed() {
		Guardar();
	    finish();
	}
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.parte_pte, menu);
        return true;
    }
	
    //Datos del Spinner de las fincas
    private void DatosFincas(){
    	  // Obtenemos el Spinner a través del control en el layout
    	  Almacen_Partes usdbh = new Almacen_Partes(getApplicationContext(), "DBPartes", null, 1);
    	  usdbh.crearFincas_Tmp();
    	  SQLiteDatabase db = usdbh.getWritableDatabase();
    	  // The cursor stays open while the spinner shows its rows, since the SimpleCursorAdapter
    	  // keeps reading them, and onDestroy closes it.
    	  dataBBDD = db.rawQuery(
  			      "select id AS _id, nombre from fincas" , null);

		  // The layout must already be set, or findViewById returns null; this is why onCreate
		  // calls setContentView first.
		  Spinner spinner1 = (Spinner) findViewById(R.id.parte_finca);
			 
		  // En el cursor debe de haber un campo llamado exactamente "_id". Usa AS si es necesario.
		  SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(this,
		     android.R.layout.simple_spinner_item,
		     dataBBDD,
		     new String[] {"nombre"},
		     new int[] {android.R.id.text1},
		     0);
		  adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  spinner1.setAdapter(adapter2);
    }

    //Datos del Spinner de los trabajos
    private void DatosTrabajos(){
    	  // Obtenemos el Spinner a través del control en el layout
    	  Almacen_Partes usdbh = new Almacen_Partes(getApplicationContext(), "DBPartes", null, 1);
    	  usdbh.crearTrabajos_Tmp();
    	  SQLiteDatabase db = usdbh.getWritableDatabase();
    	  // Same pattern as the finca spinner: the cursor stays open for the adapter.
    	  dataBBDD = db.rawQuery(
  			      "select id AS _id, nombre from trabajos" , null);

		  Spinner spinner1 = (Spinner) findViewById(R.id.parte_trabajo);
			 
		  // En el cursor debe de haber un campo llamado exactamente "_id". Usa AS si es necesario.
		  SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(this,
		     android.R.layout.simple_spinner_item,
		     dataBBDD,
		     new String[] {"nombre"},
		     new int[] {android.R.id.text1},
		     0);
		  adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  spinner1.setAdapter(adapter2);
    }
    
    
    //Datos del Spinner de las variedades
    private void DatosVariedades(){
    	  // Obtenemos el Spinner a través del control en el layout
    	  Almacen_Partes usdbh = new Almacen_Partes(getApplicationContext(), "DBPartes", null, 1);
    	  usdbh.crearVariedades_Tmp();
    	  SQLiteDatabase db = usdbh.getWritableDatabase();
    	  // Same pattern again, for the variety spinner.
    	  dataBBDD = db.rawQuery(
  			      "select id AS _id, nombre from variedades" , null);

		  Spinner spinner1 = (Spinner) findViewById(R.id.parte_variedad);
			 
		  // En el cursor debe de haber un campo llamado exactamente "_id". Usa AS si es necesario.
		  SimpleCursorAdapter adapter2 = new SimpleCursorAdapter(this,
		     android.R.layout.simple_spinner_item,
		     dataBBDD,
		     new String[] {"nombre"},
		     new int[] {android.R.id.text1},
		     0);
		  adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		  spinner1.setAdapter(adapter2);
    }
    
    
    public void Guardar(){
    	String pcuadrilla_id;
    	String pcuadrilla_nombre;
    	String presponsable;
        int ptrabajo_id;
        int pvariedad_id;
        int pfinca_id;
        String pnumparte;
        String pfecha;
        String pobservaciones;
        String ptrabajo_nombre;
        String pvariedad_nombre;
    	String pfinca_nombre;
        
        String dia;
        String mes;
        String anyo;
    	
    	TextView numparte = (TextView) findViewById(R.id.parte_numparte);
    	EditText fecha = (EditText) findViewById(R.id.parte_fecha);
    	Spinner finca = (Spinner) findViewById(R.id.parte_finca);
    	Spinner trabajo = (Spinner) findViewById(R.id.parte_trabajo);
    	Spinner variedad = (Spinner) findViewById(R.id.parte_variedad);
      EditText observaciones = (EditText) findViewById(R.id.parte_observaciones);
		
		
		pnumparte = numparte.getText().toString();
		// getItemAtPosition moves the adapter's cursor onto the selected row, so the id and name
		// below are read from that row. Each spinner needs a selection.
		Cursor c = (Cursor) finca.getItemAtPosition(finca.getSelectedItemPosition());
  	        pfinca_id = Integer.parseInt( c.getString(c.getColumnIndexOrThrow("_id")) );
  	      pfinca_nombre = c.getString(c.getColumnIndexOrThrow("nombre"));
		
    	Cursor c1 = (Cursor) trabajo.getItemAtPosition(trabajo.getSelectedItemPosition());
  	        ptrabajo_id = Integer.parseInt( c1.getString(c1.getColumnIndexOrThrow("_id")) );
  	      ptrabajo_nombre = c1.getString(c1.getColumnIndexOrThrow("nombre"));
		
		Cursor c2 = (Cursor) variedad.getItemAtPosition(variedad.getSelectedItemPosition());
  	        pvariedad_id = Integer.parseInt( c2.getString(c2.getColumnIndexOrThrow("_id")) );
  	      pvariedad_nombre = c2.getString(c2.getColumnIndexOrThrow("nombre"));
		
  	    pobservaciones = observaciones.getText().toString();
		
  	    // The responsible person is always the literal "RES". The crew id comes from the
  	    // "cuadrilla" preference, or "?" when it is unset, while the crew name is a fixed literal.
  	    presponsable = "RES";
  	    
  	    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
  	          pcuadrilla_id = pref.getString("cuadrilla", "?");
  	          
  	          pcuadrilla_nombre = "Cuadrilla 5 (Garcés)";
  	    
  	    
  	    
		// The date field must be in dd/MM/yyyy form, with day at offsets 0-1, month at 3-4 and
		// year at 6-9. Text shorter than 10 characters throws StringIndexOutOfBoundsException. The
		// value is stored as yyyy-MM-dd.
		pfecha = fecha.getText().toString();
			dia = pfecha.substring(0, 2);
			mes = pfecha.substring(3, 5);
			anyo = pfecha.substring(6, 10);

			if(dia.length() == 1) {
				dia = "0" + dia;
			}
			if(mes.length() == 1) {
				mes = "0" + mes;
			}
			
			pfecha = anyo + "-" + mes + "-" + dia;

		Almacen_Partes usdbh = new Almacen_Partes(getApplicationContext(), "DBPartes", null, 1);
		// An empty number means the part was never stored: the header is inserted and the returned
		// number is written back to the TextView, so the next save updates instead. Enviar relies
		// on this.
		if (pnumparte.length() == 0){
			int nuevonumparte = usdbh.guardarCabParte(pfecha, presponsable, pcuadrilla_nombre, pfinca_id, pfinca_nombre, ptrabajo_id, ptrabajo_nombre, pvariedad_id, pvariedad_nombre, pobservaciones,"PTE",pcuadrilla_id);
			numparte.setText(Integer.toString(nuevonumparte));
		}else{
			usdbh.modificarCabParte(pnumparte, pfecha, presponsable, pcuadrilla_nombre, pfinca_id, pfinca_nombre, ptrabajo_id, ptrabajo_nombre, pvariedad_id, pvariedad_nombre, pobservaciones,"PTE",pcuadrilla_id);
		}
		
		//Líneas del parte
		TableLayout tablalineas = (TableLayout)findViewById(R.id.tablelinpartes);
		
		// Only rows whose stored line number (child 4) is blank or 0 are candidates. Lines loaded
		// from the database carry their number and are skipped, so they are not inserted twice.
		for (int i = 0; i < tablalineas.getChildCount(); i++)
		{
			int pnumempleados = 0;
	        Double pnumhoras = 0.0;
	        int pnumlinea = 0;
	        
			TableRow row  = (TableRow)tablalineas.getChildAt(i);
			boolean bguardar = false;
			
			EditText numempleados =(EditText)row.getChildAt(1);
			// Blank fields count as 0, while non-numeric text throws NumberFormatException.
			if(numempleados.getText().toString().trim().length() > 0){
				pnumempleados = Integer.parseInt(numempleados.getText().toString());
			}
			EditText numhoras =(EditText)row.getChildAt(3);
			if(numhoras.getText().toString().trim().length() > 0){
				pnumhoras = Double.parseDouble(numhoras.getText().toString());
			}
			EditText numlinea =(EditText)row.getChildAt(4);
			if(numlinea.getText().toString().trim().length() > 0){
				pnumlinea = Integer.parseInt(numlinea.getText().toString());
			}
			
			// Example: employees "3", hours blank and line blank give 3, 0.0 and 0, so the row is
			// saved. A row with all three blank is skipped.
			if(pnumlinea==0){
				if(pnumempleados != 0){
					bguardar = true;
				}
				if(pnumhoras != 0){
					bguardar = true;
				}
			}
		    if(bguardar){
		    	if (pnumparte.length() == 0){
		    		pnumparte = "0";
				}
		    	usdbh.guardarLinParte(Integer.parseInt(pnumparte), pnumlinea, pnumempleados, pnumhoras);
		    }
		}
		
    }
	
    public void Enviar(View view){
    	
    	// Saving first ensures a new part has a number in the TextView before it is parsed.
    	Guardar();
    	
    	TextView numparte = (TextView) findViewById(R.id.parte_numparte);
    	int pnumparte = Integer.parseInt(numparte.getText().toString());

    	Almacen_Partes usdbh = new Almacen_Partes(getApplicationContext(), "DBPartes", null, 1);
    	
    	
    	ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    	// Only the WiFi network is checked. Anything other than connected or connecting leaves the
    	// part in "REE", the state the Fragment_Partes_Reen list shows.
    	if (mWifi.getState() != NetworkInfo.State.CONNECTED && mWifi.getState() != NetworkInfo.State.CONNECTING) {
    		Toast.makeText(getApplicationContext(),
    			     "No esta conectado a ninguna red wifi, el parte quedará en espera", Toast.LENGTH_LONG).show();		        		    
    		 usdbh.ModificarEstadoParte(pnumparte, "REE");
    	}else{
    		//Parte
        	Partes_Ptes parte = new Partes_Ptes();
    	
        	// Sets the process-wide default java.net Authenticator that answers HTTP
        	// authentication requests.
        	Authenticator.setDefault( new WebServiceAutenticador());
        	String parametros = parte.WS_Param(getApplicationContext(),pnumparte);
    	
    		// The task runs asynchronously. The part waits in "REE" until the task sees the
    		// service's answer and writes the send time and state "ENV".
    		usdbh.ModificarEstadoParte(pnumparte, "REE");
    		new WebServiceTask(Parte.this, pnumparte).execute(parametros);
    	}
	    
    	// The screen closes in both branches.
    	finish();
    	
    }
	

    /**
     * Adds an empty, editable line row; the View parameter lets it serve as a click handler.
     */
    public void Nuevo_LinPartes(View view){
    	Crear_LineaEmpleados();
    }
    
    public void Nuevo_Parte(){
    	TextView view = (TextView) findViewById(R.id.parte_numparte);
    	EditText fecha = (EditText) findViewById(R.id.parte_fecha);
    	Spinner finca = (Spinner) findViewById(R.id.parte_finca);
    	Spinner trabajo = (Spinner) findViewById(R.id.parte_trabajo);
    	Spinner variedad = (Spinner) findViewById(R.id.parte_variedad);
      EditText observaciones = (EditText) findViewById(R.id.parte_observaciones);

      long tim = System.currentTimeMillis();
      // Writes today in the same dd/MM/yyyy layout that Guardar parses back by fixed offsets.
      SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
      String curTime = df.format(tim);
    	
        String dia = curTime.substring(0, 2);
        String mes = curTime.substring(3, 5);
        String anyo = curTime.substring(6, 10);

		if(dia.length() == 1) {
			dia = "0" + dia;
		}
		if(mes.length() == 1) {
			mes = "0" + mes;
		}
		
		curTime = dia + "/" + mes + "/" + anyo;
    	
    	fecha.setText(curTime);
    	// Each spinner starts on its first entry.
    	finca.setSelection(0);
    	trabajo.setSelection(0);
    	variedad.setSelection(0);
      observaciones.setText("");
    }
    
    /**
     * Fills the row at index NumLinea from a stored line. Employees and hours are disabled so
     * stored lines are read-only. The line number goes into child 4, which makes Guardar skip the
     * row.
     */
    public void Seleccionado_Parte_Lineas(Partes_Ptes parte, int NumLinea){
    	TableLayout tablalineas = (TableLayout)findViewById(R.id.tablelinpartes);
    	
		TableRow row  = (TableRow)tablalineas.getChildAt(NumLinea);
    	
    	EditText numempleados = (EditText) row.getChildAt(1);
    	numempleados.setText(String.valueOf(parte.get_numempleados()));			
    	numempleados.setEnabled(false);
    	
    	EditText numhoras = (EditText) row.getChildAt(3);
    	numhoras.setText(String.valueOf(parte.get_numhoras()));			
    	numhoras.setEnabled(false);
    	
    	EditText linea = (EditText) row.getChildAt(4);
    	linea.setText(String.valueOf(parte.get_linea()));			
    	
    	ImageButton ib = (ImageButton) row.getChildAt(5);
    	
    	// register the listener
    	ib.setOnClickListener(new View.OnClickListener() {
		
    	    @Override
    	    public void onClick(View v) {
    	    	
    	    	// Deletes the stored line only when the part has a number, then removes the row
    	    	// from the table in every case.
    	    	Almacen_Partes usdbh = new Almacen_Partes(getApplicationContext(), "DBPartes", null, 1);
				
		    	TextView numparte = (TextView) findViewById(R.id.parte_numparte);
		    	String pnumparte = numparte.getText().toString();
		    	
		    	if (pnumparte.length()>0) {
					usdbh.eliminarLineasParte(Integer.parseInt(pnumparte),Integer.parseInt(linea.getText().toString()));
				}
    	    	
    	    	tablalineas.removeView(row);
    	    	}
    	});
    	
    }
    
    public void Seleccionado_Parte(Partes_Ptes parte){
    	TextView numparte = (TextView) findViewById(R.id.parte_numparte);
    	EditText fecha = (EditText) findViewById(R.id.parte_fecha);
    	Spinner finca = (Spinner) findViewById(R.id.parte_finca);
    	Spinner trabajo = (Spinner) findViewById(R.id.parte_trabajo);
    	Spinner variedad = (Spinner) findViewById(R.id.parte_variedad);
      EditText observaciones = (EditText) findViewById(R.id.parte_observaciones);
    	
    	numparte.setText(Integer.toString(parte.getnumparte()));
    	fecha.setText(parte.getfechaddmmyyyy());
    	// Spinners are matched by name, not by id, through getIndex.
    	finca.setSelection(getIndex(finca, parte.getfinca()));
    	trabajo.setSelection(getIndex(trabajo, parte.gettrabajo()));
    	variedad.setSelection(getIndex(variedad, parte.getvariedad()));
      observaciones.setText(parte.getobservaciones());
    }
    
    /**
     * Finds the first spinner entry whose "nombre" equals myString, ignoring case, and returns 0
     * when none match. Example: names A, B and C with "b" give 1, while "x" gives 0. The loop ends
     * early by setting i to the count.
     */
    private int getIndex(Spinner spinner, String myString)
    {
    	int index = 0;
    	
    	for (int i=0;i<spinner.getCount();i++){
    	  
    	  Cursor c1 = (Cursor) spinner.getItemAtPosition(i);
    	  
    	  if (c1.getString(c1.getColumnIndexOrThrow("nombre")).equalsIgnoreCase(myString)){
    	    index = i;
    	    i=spinner.getCount();//will exit the for loop
    	  }
    	}
    	
    	return index;
    }

    @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	 // Handle presses on the action bar items
	 switch (item.getItemId()) {
		    	// After deleting, the call still falls through to super.
		    	case R.id.eliminar:
		 		   eliminarparte();
		         	break;
	 }
	 return super.onOptionsItemSelected(item);
	}
    
    /**
     * Deletes the stored part only when it has a number, then closes without saving.
     */
    public void eliminarparte(){
    	
		Almacen_Partes usdbh = new Almacen_Partes(getApplicationContext(), "DBPartes", null, 1);
				
    	TextView numparte = (TextView) findViewById(R.id.parte_numparte);
    	String pnumparte = numparte.getText().toString();
    	
    	if (pnumparte.length()>0){
    		usdbh.eliminarParte(pnumparte);
    	}
    	finish();
    }
    
    public void Crear_LineaEmpleados(){
    	   	
    	LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
    	TableLayout tablalineas = (TableLayout)findViewById(R.id.tablelinpartes);
    	
    	
    	// With a null parent the inflated row gets the default layout parameters when it is
    	// appended to the end of the table.
    	final View tr = inflater.inflate(R.layout.partelin, null, false);
    	tablalineas.addView(tr);
    	    	
    }
}
