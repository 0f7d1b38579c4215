/*
 * Reacts to WiFi state broadcasts by showing a short toast when WiFi turns off or on. When it
 * turns on, it gets the numbers of the parts to resend from Partes_Ptes, builds each part's
 * parameter string and starts one WebServiceTask per part.
 */
package com.example.android_partes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.widget.Toast;

import java.net.Authenticator;
import java.util.Vector;

public class ReceiverBoot extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Toast toast1 = null;

		// A missing extra yields -1, which matches neither case. Other states, such as enabling or
		// disabling, therefore do nothing.
		int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
		switch (state) 
		{
		  case WifiManager.WIFI_STATE_DISABLED:
			  toast1 = Toast.makeText(context, "WIFI DISABLED" , Toast.LENGTH_SHORT);
			  toast1.show();
			
			break;

		  case WifiManager.WIFI_STATE_ENABLED:
			  toast1 = Toast.makeText(context, "WIFI ENABLED" , Toast.LENGTH_SHORT);
			  toast1.show();
			  
			  Partes_Ptes parte = new Partes_Ptes();
			  
			  // Resend pending parts now that wifi is available
			  Vector <Integer> partes = parte.Lista_Partes_Reenviar(context);
			  for(int i=0;i<partes.size();i++){
					int numparte = partes.get(i);
					// Installs the process-wide default authenticator, so the HTTP call inside
					// each task can answer credential challenges.
					Authenticator.setDefault(new WebServiceAutenticador());
					String parametros = parte.WS_Param(context,numparte);
					// The task marks the part "ENV" once the service has answered.
					new WebServiceTask(context, numparte).execute(parametros);
				}
			  
			break;

		 	}
	}

}
