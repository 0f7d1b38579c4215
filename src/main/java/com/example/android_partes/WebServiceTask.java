/*
 * Sends one work part's parameter string to a SOAP web service on a background thread. If the
 * service answers with a number, it records the part as sent in the local database. doInBackground
 * builds a SOAP 1.1 request, calls it and parses the reply. onPostExecute then receives that
 * result on the UI thread.
 */
package com.example.android_partes;

import android.content.Context;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceTask extends AsyncTask<String, Void, Integer> {

	public WebServiceTask(Context contexto, int numparte) {
		super();
		this.contexto = contexto;
		this.numparte = numparte;
	}

	private Context contexto;
	private int numparte;

	private static final String NAMESPACE = "http://tempuri.org/";
	private static String URL = "http://ws.example/WS/WS_GetionPartesTrabajo.asmx?op=_WS_GetionPartesTrabajo";

	private static final String Metodo = "_WS_GetionPartesTrabajo";
	private static final String accionSoap = NAMESPACE + Metodo;

	@Override
	protected Integer doInBackground(String... params) {

	    // -1 means failure. It stays unless the reply parses as an integer, so an exception or a
	    // non-numeric reply leaves it, and a reply of -1 also counts as failure.
	    Integer resultado = -1;  
		try{  
			
			String Datos = params[0];
			
	    	SoapObject request = new SoapObject(NAMESPACE, Metodo);
		    //Parametros
	    	request.addProperty("Datos", Datos);

	    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    // Makes ksoap2 encode the request in the form that .NET ASMX services expect.
	    envelope.dotNet = true;
	    
	    envelope.setOutputSoapObject(request);
	    // The "url_ws" setting points the call at another server; the given URL is the default.
	    HttpTransportSE transporte = new HttpTransportSE(PreferenceManager.getDefaultSharedPreferences(contexto).getString("url_ws", URL));
	    transporte.call(accionSoap, envelope);
	    
	    SoapPrimitive resultsRequestSOAP = (SoapPrimitive) envelope.getResponse();
	    resultado = Integer.valueOf(resultsRequestSOAP.toString()); }
	catch (Exception e) {  
	   e.printStackTrace();
	}

	    try {
			// Every call, successful or failed, holds the background thread for at least two
			// seconds before onPostExecute runs.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

    
    return resultado;
	} 	

	// Only an answered call marks the part "ENV" with the send time; after a failed one (-1) it
	// stays "REE" and is sent again when the WiFi comes back.
	@Override
	protected void onPostExecute(Integer resultado) {
		if (resultado != -1) {
			Almacen_Partes usdbh = new Almacen_Partes(contexto, "DBPartes", null, 1);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// The send time is stored to the minute, in the device's local time zone, before the
			// state is changed.
			usdbh.AsignarFechaEnvio(numparte, df.format(System.currentTimeMillis()));
			usdbh.ModificarEstadoParte(numparte, "ENV");
		}
	}


}
