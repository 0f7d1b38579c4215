/*
 * Lists the reports in state "PTE" with Adaptador_Partes_Ptes. A tap opens the Parte activity with
 * the chosen report's number under the extra key "id", started for a result with request code 0.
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

public class Fragment_Partes_Ptes extends Fragment
{
	private ListView leftListView;
 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	
	{
		
		View rootView = inflater.inflate(R.layout.fragment_partes_ptes, container, false);
 
		// --- partes Pendientes enviar
		Partes_Ptes PartesPtes= new Partes_Ptes();
		// Built once when the view is created, so the rows reflect the database at that moment.
		final ArrayList<Item> MI_items = PartesPtes.Lista_Partes(getActivity(), "PTE");
 
		// --- fill in left list view
		leftListView = (ListView) rootView.findViewById(R.id.ListView_listado_Ptes);
		Adaptador_Partes_Ptes adapter = new Adaptador_Partes_Ptes(getActivity(), MI_items);
 
		leftListView.setAdapter(adapter);
		leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// One Intent is kept by the listener and reused, so each tap overwrites the "id" extra
			// before launching.
			final Intent intent= new Intent(getActivity(),Parte.class);
			@Override
			public void onItemClick(AdapterView<?> pariente, View view, int posicion, long id) 
		     {
			       
			    	// The cast assumes the tapped row is a Partes_Ptes entry rather than a section
			    	// title.
			    	Partes_Ptes elegido = (Partes_Ptes) pariente.getItemAtPosition(posicion);
					intent.putExtra("id", elegido.getnumparte());
			    
					startActivityForResult(intent,0);
		        }
		});
 
		return rootView;
	}
 
	/**
	 * Results coming back from Parte arrive here and are discarded, so the list is not reloaded
	 * after returning.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
	 
}
