/*
 * Turns a mixed list of Item objects into ListView rows. Items whose isSection() is true become
 * title rows. Every other item becomes an entry row with a picture read from the device's public
 * Pictures folder and three text fields. getView reads from the list held in items, and update()
 * redraws the list after that list changes.
 */
package com.example.android_partes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Este es mi adaptador personalizado que recibe el Contexto a utilizar y la lista de elementos a devolver.
 */
public class Adaptador_Partes_Ptes extends ArrayAdapter<Item>
{
 
	private Context context;
	private ArrayList<Item> items;
	private LayoutInflater vi;
 
	public Adaptador_Partes_Ptes(Context context,ArrayList<Item> items)
	{
		super(context,0,items);
		this.context = context;
		this.items = items;
		// The inflater is fetched once here and reused by every getView call.
		vi = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
 
	/**
	 * Para poder actualizar el listview desde fuera
	 */
	public void update()
	{
		notifyDataSetChanged();
	}
 
	public View getView(int position, View convertView, ViewGroup parent)
	{
		
        	View v = convertView;
        	// convertView is returned unchanged only when the item at position is null; any other
        	// call inflates a fresh layout, so earlier rows are not recycled.
        	Item i = items.get(position);
         
        		if (i != null)
		{
                 		if (i.isSection())
			{
                    			// Any item whose isSection() is true must be a
                    			// Section_Partes_Ptes, or this cast throws ClassCastException.
                    			Section_Partes_Ptes si = (Section_Partes_Ptes)i;
                    			v = vi.inflate(R.layout.partes_ptes_section, null);
 
                    			// Clearing the listeners and the long-click flag keeps title rows
                    			// from reacting like entry rows.
                    			v.setOnClickListener(null);
                    			v.setOnLongClickListener(null);
                    			v.setLongClickable(false);
 
                    			TextView sectionView = (TextView) v.findViewById(R.id.layout_item_section_text);
                    			sectionView.setText(si.getTitle());
                		}
				else
				{
					Partes_Ptes ei = (Partes_Ptes) i;
					v = vi.inflate(R.layout.partes_ptes, null);
					//cargamos nuestra imagen
					ImageView imagen_finca = (ImageView) v.findViewById(R.id.imagen_Finca);
		            //creamos la ruta donde esta la imagen
					File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);		
					//rellenamo
					File file = new File(path.getPath(), ei.imagenIzq);
					//si existe
					if(file.exists())
					{
						// imagenIzq is a file name resolved under the public Pictures directory.
						// When the file is absent, the ImageView keeps what the layout gives it,
						// and a failed open only prints the stack trace.
						InputStream in;
						try
						{
							in = new BufferedInputStream(new FileInputStream(file));
							Bitmap bm = BitmapFactory.decodeStream(in);
							imagen_finca.setImageBitmap(bm);
							in.close();
						} 
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					// textoEncima fills textView_variedad, textoDebajo fills textView_trabajo and
					// textofinca fills textView_fecha.
					TextView texto_superior_entrada = (TextView)v.findViewById(R.id.textView_variedad);
					texto_superior_entrada.setText(ei.textoEncima);
					TextView texto_inferior_entrada = (TextView)v.findViewById(R.id.textView_trabajo);
					texto_inferior_entrada.setText(ei.textoDebajo);
					TextView texto_finca_entrada = (TextView)v.findViewById(R.id.textView_fecha);
					texto_finca_entrada.setText(ei.textofinca);
		        }
			}
 
		return v;
	}
 
}
