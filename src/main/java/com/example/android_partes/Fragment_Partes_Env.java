/*
 * Shows the reports whose state code is "ENV" in a ListView. It reads them through
 * Partes_Ptes.Lista_Partes and draws them with Adaptador_Partes_Env; tapping a row does nothing.
 */
package com.example.android_partes;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class Fragment_Partes_Env extends Fragment  
{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
	{
		View rootView = inflater.inflate(R.layout.fragment_partes_env, container, false);
 
		// --- partes enviados a revision
		Partes_Ptes PartesPtes= new Partes_Ptes();
		// The list is read once per view creation, so it shows the stored reports as of this call.
		final ArrayList<Item> MI_items = PartesPtes.Lista_Partes(getActivity(), "ENV");
 
		// --- fill in left list view
		ListView leftListView = (ListView) rootView.findViewById(R.id.ListView_listado_Env);
		Adaptador_Partes_Env adapter = new Adaptador_Partes_Env(getActivity(), MI_items);
 
		leftListView.setAdapter(adapter);
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			final Intent intent= new Intent(getActivity(),Parte.class);
			@Override
			public void onItemClick(AdapterView<?> pariente, View view, int posicion, long id) 
		     {
		        }
		});
 
		return rootView;
	}
}
