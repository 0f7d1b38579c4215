/*
 * Lists the parts returned by Partes_Ptes.Lista_Partes for the state "REE", drawn by
 * Adaptador_Partes_Reen. Tapping a row starts the Parte activity for a result, passing that part's
 * number in the "id" extra.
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

public class Fragment_Partes_Reen extends Fragment
{
	private ListView leftListView;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
      Bundle savedInstanceState) 
    {
      // Inflate the layout for this fragment.
      View rootView = inflater.inflate( R.layout.fragment_partes_reen, container, false);
      
      Partes_Ptes PartesPtes = new Partes_Ptes();
      ArrayList<Item> MI_items = PartesPtes.Lista_Partes(getActivity(), "REE");
      
      leftListView = (ListView) rootView.findViewById(R.id.ListView_listado_Ree);
      	
  	  Adaptador_Partes_Reen adapter = new Adaptador_Partes_Reen(getActivity(), MI_items );
  	  leftListView.setAdapter(adapter);
  	  leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

      	// The Intent is built once per listener and reused for every tap; each click overwrites
      	// its "id" extra before starting the activity.
      	Intent intent = new Intent(getActivity(), Parte.class);

          public void onItemClick(AdapterView<?> pariente, View view, int posicion, long id) {
          	Object o = pariente.getItemAtPosition(posicion);
          	// Every clicked entry must be a Partes_Ptes, because any other Item type would throw
          	// ClassCastException on this cast.
          	Partes_Ptes elegido = (Partes_Ptes)o;

          	intent.putExtra("id", elegido.getnumparte());
          	// Request code 0; the reply comes back through onActivityResult below.
          	startActivityForResult(intent,0);
          }
      });

      return rootView;

      }
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  }
}
