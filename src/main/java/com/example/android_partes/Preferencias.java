/*
 * Settings screen opened from the main menu: shows xml/preferencias, whose "cuadrilla" Guardar
 * reads and whose "url_ws" points WebServiceTask at its web service.
 */
package com.example.android_partes;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Preferencias extends PreferenceActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferencias);
	}
}
