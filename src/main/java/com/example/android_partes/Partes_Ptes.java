/*
 * Models one work report (parte) as a list item and reads report data from the local DBPartes
 * SQLite database. Lista_Partes builds a list of date headers, each followed by that day's reports
 * in a given state, using the 15-argument constructor. Lista_Partes_Reenviar returns just the
 * numbers of the reports in state 'REE'. WS_Param flattens one report header and its lines into a
 * single delimited text. The three cursor fields are shared by these methods and reassigned on
 * every call, and each method closes the cursors it opens before returning.
 */
package com.example.android_partes;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Vector;

public class Partes_Ptes implements Item {

		
	/**
	 * Cursors kept as fields rather than locals: dataBBDD is the outer query, dataBBDD1 the
	 * per-day or per-report query, and dataBBDD2 the farm photo lookup; any call replaces what a
	 * previous call left in them.
	 */
	private Cursor dataBBDD;
	private Cursor dataBBDD1;
	private Cursor dataBBDD2;
    private int numparte;
    private String fecha;
    private String encargado;
    private String cuadrilla;
    private String finca;
    private String trabajo;
    private String variedad;
    private String empleados;
    private String observaciones;
    private int finca_id;
    private int trabajo_id;
    private int variedad_id;
    private int cuadrilla_id;
    private String fotofinca;
    private int linea;
    private int numempleados;
    private double numhoras;
    /**
     * These display texts are final, so each constructor assigns all five; only the 15-argument
     * constructor fills them with report data.
     */
    public final String textoEncima;
    public final String textoDebajo;
    public final String imagenIzq;
    public final String textofinca;
    public final String textofechaenvio;
    
    public Partes_Ptes() {
    	this.textoEncima = "";
		this.textoDebajo = "";
		this.imagenIzq = "";
		this.textofinca = "";
        this.textofechaenvio = "";
	}
    
    /**
     * Builds a display-only item; the report data fields keep their defaults of 0 and null.
     */
    public Partes_Ptes(final String textEnc, final String textDeb, final String imaIzq, final String txtFin, final String txtFecEnv) {
		this.textoEncima = textEnc;
		this.textoDebajo = textDeb;
		this.imagenIzq = imaIzq;
		this.textofinca = txtFin;
        this.textofechaenvio = txtFecEnv;
	}
    
    /**
     * Holds one report line: the worker count and hours for a line of report NumParte. Unboxing
     * makes a null argument throw NullPointerException, and the display texts stay empty.
     */
    public Partes_Ptes(final Integer NumParte, final Integer Linea, final Integer Empleados, final Double Horas) {
    	this.textoEncima = "";
		this.textoDebajo = "";
		this.imagenIzq = "";
		this.textofinca = "";
        this.textofechaenvio = "";
        this.numparte = NumParte;
        this.linea = Linea;
        this.numempleados = Empleados;
        this.numhoras = Horas; 
	}    
    
    /**
     * These getters return the primitive fields boxed, so an id that was never set comes back as
     * 0, not null.
     */
    public Integer get_finca_id() {
		return this.finca_id;
	}
    public Integer get_trabajo_id() {
		return this.trabajo_id;
	}
    public Integer get_variedad_id() {
		return this.variedad_id;
	}    
    public Integer get_cuadrilla_id() {
		return this.cuadrilla_id;
	}    
    public Integer get_linea() {
		return this.linea;
	}   
    public Integer get_numempleados() {
		return this.numempleados;
	}    
    public Double get_numhoras() {
		return this.numhoras;
	}    
    public String get_textoEncima() {
		return this.textoEncima;
	}
	public String get_textoDebajo() {
		return this.textoDebajo;
	}
	public String get_fotofinca() {
		return this.fotofinca;
	}
	
    /**
     * Maps one CABPARTES row into an item: the variety becomes the upper text, the task the lower
     * text, the farm photo the left image, and the farm name its own text. A null send date is
     * stored as an empty string, so textofechaenvio is never null.
     */
    public Partes_Ptes(final int numparte, final String fecha, final String encargado, final String cuadrilla, final int finca_id, final String finca, final int trabajo_id, final String trabajo, final int variedad_id, final String variedad, final String observaciones, final String estado, final String fotofinca, final int cuadrilla_id, final String fecha_envio) {
        this.numparte = numparte;
        this.fecha = fecha;
        this.encargado = encargado;
        this.cuadrilla = cuadrilla;
        this.finca = finca;
        this.trabajo = trabajo;
        this.variedad = variedad;
        this.observaciones = observaciones;
        this.finca_id = finca_id;
        this.trabajo_id = trabajo_id;
        this.variedad_id = variedad_id;
        this.cuadrilla_id = cuadrilla_id;
        this.fotofinca = fotofinca;
        
        this.textoEncima = variedad;
		this.textoDebajo = trabajo;
		this.imagenIzq = fotofinca;
		this.textofinca = finca;
        if (fecha_envio != null) {
            this.textofechaenvio = fecha_envio;            
        } else {
            this.textofechaenvio = "";    
        }        
	}   
 
    public String getencargado() {
        return this.encargado;
    }
    public String getcuadrilla() {
        return this.cuadrilla;
    }
    public String getfinca() {
        return this.finca;
    }
    public String gettrabajo() {
        return this.trabajo;
    }
    public String getvariedad() {
        return this.variedad;
    }
    public String getempleados() {
        return this.empleados;
    }
    public int getnumparte() {
        return this.numparte;
    }
    public String getfecha() {
        return this.fecha;
    }

    /**
     * Reorders a date that starts in YYYY-MM-DD form into DD/MM/YYYY by fixed character positions;
     * a null fecha, or one shorter than 10 characters, throws.
     */
    public String getfechaddmmyyyy() {
    	String dia = this.fecha.substring(8, 10);
    	String mes = this.fecha.substring(5, 7);
    	String anyo = this.fecha.substring(0, 4);
    	String fechaformat = dia + "/" + mes + "/" + anyo;
        return fechaformat;
    }

    public String getobservaciones() {
        return this.observaciones;
    }
    
    public void setencargado(String encargado){
        this.encargado = encargado;
    }
    public void setcuadrilla(String cuadrilla){
        this.cuadrilla = cuadrilla;
    }
    public void setfinca(String finca){
        this.finca = finca;
    }
    public void settrabajo(String trabajo){
        this.trabajo = trabajo;
    }
    public void setvariedad(String variedad){
        this.variedad = variedad;
    }
    public void setempleados(String empleados){
        this.empleados = empleados;
    }
    public void setfotofinca(String fotofinca){
        this.fotofinca = fotofinca;
    }
    
    public void setnumparte(int numparte){
        this.numparte = numparte;
    }
    public void setfinca_id(int finca_id){
        this.finca_id = finca_id;
    }
    public void setcuadrilla_id(int cuadrilla_id){
        this.cuadrilla_id = cuadrilla_id;
    }
    public void settrabajo_id(int trabajo_id){
        this.trabajo_id = trabajo_id;
    }
    public void setvariedad_id(int variedad_id){
        this.variedad_id = variedad_id;
    }
    
    public void setfecha(String fecha){
        this.fecha = fecha;        
    }
    public void setobservaciones(String observaciones){
        this.observaciones = observaciones;
    }
    
    /**
     * Lista_Partes mixes these items with Section_Partes_Ptes date headers in one list; returning
     * false marks this item as a report entry.
     */
    @Override
    public boolean isSection() {
        return false;
    }
   
    /**
     * Returns the first column of every CABPARTES row whose ESTADO is 'REE', as Integer values in
     * query order; the Vector is empty when no row matches.
     */
    public Vector Lista_Partes_Reenviar(final Context context) {
        Vector partes = new Vector();
        Almacen_Partes usdbh = new Almacen_Partes(context.getApplicationContext(), "DBPartes", null, 1);
        SQLiteDatabase db = usdbh.getWritableDatabase();
        dataBBDD1 = db.rawQuery("SELECT * FROM CABPARTES WHERE ESTADO='REE'", null);
        if (dataBBDD1.moveToFirst()) {
            do {
                partes.add(dataBBDD1.getInt(0));
            } while (dataBBDD1.moveToNext());
        }
        dataBBDD1.close();
        db.close();
        return partes;
    }
    
    /**
     * Returns a flat list for one state: for each distinct day, newest first, a
     * Section_Partes_Ptes header followed by that day's reports. A state with no reports gives an
     * empty list.
     */
    public ArrayList<Item> Lista_Partes(final Context context, String estado) {
        ArrayList<Item> MI_items = new ArrayList<Item>();
        Almacen_Partes usdbh = new Almacen_Partes(context.getApplicationContext(), "DBPartes", null, 1);
        SQLiteDatabase db = usdbh.getWritableDatabase();
        // Date(Fecha) yields the day as YYYY-MM-DD, and GROUP BY leaves one row per day.
        dataBBDD = db.rawQuery("SELECT Date(Fecha) FROM CABPARTES WHERE ESTADO=? GROUP BY Date(Fecha) ORDER BY Date(Fecha) DESC", new String[] { String.valueOf(estado) });
        if (dataBBDD.moveToFirst()) {
            do {
                String varfecha = dataBBDD.getString(0);
                String panyo = varfecha.substring(0, 4);
                String pmes = varfecha.substring(5, 7);
                String pdia = varfecha.substring(8, 10);
                // The rebuilt YYYY-MM-DD string is tested for equality against the fecha column
                // below, so a report is listed under this header only if its fecha is exactly that
                // day string.
                varfecha = panyo + "-" + pmes + "-" + pdia;
                NombreMes nombremes = new NombreMes(pmes);
                // The header text is the day, " DE ", the value NombreMes gives for the month
                // number, " DEL ", and then the year.
                String texto_fecha = pdia + " DE " + nombremes.getmes() + " DEL " + panyo;
                MI_items.add(new Section_Partes_Ptes(texto_fecha));
                // Sent reports ('ENV') are listed by send time, most recent first; other states
                // keep the database order.
                if ("ENV".equals(estado)) {
                    dataBBDD1 = db.rawQuery("SELECT * FROM CABPARTES WHERE fecha=? AND ESTADO=? order by datetime(fecha_envio) desc", new String[] { varfecha, String.valueOf(estado) });
                } else {
                    dataBBDD1 = db.rawQuery("SELECT * FROM CABPARTES WHERE fecha=? AND ESTADO=?", new String[] { varfecha, String.valueOf(estado) });
                }   
                if (dataBBDD1.moveToFirst()) {
                   do {
                        String fotofinca = "";
                        // Column 4 holds the farm id, which is used to look up the farm's photo in
                        // Fincas; the photo stays empty when no farm row matches.
                        dataBBDD2 = db.rawQuery("SELECT foto FROM Fincas WHERE id=" + Integer.parseInt(dataBBDD1.getString(4)), null);
                        if (dataBBDD2.moveToFirst()) {
                           fotofinca = dataBBDD2.getString(0);
                        }
                        dataBBDD2.close();                        
                        // Columns are read by position: 0 number, 1 date, 2 person in charge, 3
                        // crew, 4 and 5 farm id and name, 6 and 7 task id and name, 8 and 9
                        // variety id and name, 10 notes, 11 state, 12 send date, 13 crew id.
                        // Columns 12 and 13 are passed in reverse order to fit the constructor.
                        MI_items.add(new Partes_Ptes(Integer.parseInt(dataBBDD1.getString(0)), dataBBDD1.getString(1), dataBBDD1.getString(2), dataBBDD1.getString(3), dataBBDD1.getInt(4), dataBBDD1.getString(5), dataBBDD1.getInt(6), dataBBDD1.getString(7), dataBBDD1.getInt(8), dataBBDD1.getString(9), dataBBDD1.getString(10), dataBBDD1.getString(11), fotofinca, dataBBDD1.getInt(13), dataBBDD1.getString(12)));
                    } while (dataBBDD1.moveToNext());                  
                }
                dataBBDD1.close();
            } while (dataBBDD.moveToNext());
        } 
        dataBBDD.close();
        db.close();
        return MI_items;
    }    
    
	/**
	 * Builds the request text for report NumParte. Each field is wrapped as [[[name:::value]]],
	 * with id and description joined by ###, and the hours block comes before the notes. Returns
	 * an empty string when no header row exists.
	 */
	public String WS_Param(final Context context, int NumParte) {
        String param = "";
		String WP_cuadrilla = "[[[1_FB_Cuadrilla:::";
		String WP_fecha = "[[[3_Fecha_Parte:::";
		String WP_finca = "[[[1_FB_Finca:::";
		String WP_variedad = "[[[1_FB_Variedad:::";
		String WP_trabajo = "[[[1_FB_Trabajos_Campo:::";
		String WP_cuadrilla_Id = "[[[2_FB_Cuadrilla/Id.:::";
		String WP_horas_x_empleados = "[[[6_Horas_x_Empleados:::";
		String WP_observaciones = "[[[3_Observaciones:::";
		
		Almacen_Partes usdbh = new Almacen_Partes(context.getApplicationContext(), "DBPartes", null, 1);
		SQLiteDatabase db = usdbh.getWritableDatabase();
		dataBBDD = db.rawQuery("SELECT * FROM CabPartes WHERE Num_Parte=" + NumParte, null);
		if (dataBBDD.moveToFirst()) {
           // Header columns by position: 13 crew id, 3 crew name, 1 date, 4 and 5 farm, 8 and 9
           // variety, 6 and 7 task, 10 notes.
           String cuadrillaId = dataBBDD.getString(13);
           String cuadrillaDesc = dataBBDD.getString(3);
           String fecha = dataBBDD.getString(1);
           String fincaId = dataBBDD.getString(4);
           String fincaDesc = dataBBDD.getString(5);
           String variedadId = dataBBDD.getString(8);
           String variedadDesc = dataBBDD.getString(9);
           String trabajoId = dataBBDD.getString(6);
           String trabajoDesc = dataBBDD.getString(7);          
           String observaciones = dataBBDD.getString(10); 
           
           WP_cuadrilla += cuadrillaId + "###" + cuadrillaDesc + "]]]";
           WP_fecha += fecha + "]]]";
           WP_finca += fincaId + "###" + fincaDesc + "]]]";
           WP_variedad += variedadId + "###" + variedadDesc + "]]]";
           WP_trabajo += trabajoId + "###" + trabajoDesc + "]]]";
           WP_cuadrilla_Id += cuadrillaId + "]]]";
           
           
           // WP_horas_x_empleados is appended while still open; its line entries follow, and the ]]]
           // added after the loop closes it.
           param = WP_cuadrilla + WP_fecha + WP_finca + WP_variedad + WP_trabajo + WP_cuadrilla_Id + WP_horas_x_empleados;
           
           String WP_numeroEmpleados = "";
           String WP_cantidadHoras = "";
           String WP_totalHorasLinea = "";
           dataBBDD1 = db.rawQuery("SELECT * FROM LinPartes WHERE Num_Parte=" + NumParte, null);
           if (dataBBDD1.moveToFirst()) {
                int lineas = 0;
                do {
                    // A partir de la segunda línea, cada una va precedida de "___"
                    if (lineas > 0) {
                        WP_numeroEmpleados = "___";
                    }
                    WP_numeroEmpleados += "|||3_NumeroEmpleados===" + Integer.toString(dataBBDD1.getInt(2));
                    // For example, a line with 3 workers and 2.5 hours gives CantidadHoras===2,5
                    // and TotalHorasLinea===7,5. Whole hours print as 8,0 because Double.toString
                    // keeps one decimal, and the dot is swapped for a comma.
                    WP_cantidadHoras = "|||3_CantidadHoras===" + Double.toString(dataBBDD1.getDouble(3)).replace('.',',');
                    WP_totalHorasLinea = "|||3_TotalHorasLinea===" + Double.toString(dataBBDD1.getInt(2) * dataBBDD1.getDouble(3)).replace('.',',') + "|||";
                    param = param + WP_numeroEmpleados + WP_cantidadHoras + WP_totalHorasLinea;
                    lineas = lineas + 1;
                } while (dataBBDD1.moveToNext());              
             }
           dataBBDD1.close();
           
           // Closes the hours block even when the report has no lines, which gives
           // [[[6_Horas_x_Empleados:::]]].
           param = param + "]]]";
           WP_observaciones += observaciones + "]]]";
           param = param + WP_observaciones;

        }
	    dataBBDD.close();
	    db.close();
        
		return param;
	}

        
}
