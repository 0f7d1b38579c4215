/*
 * Renders the same mixed Item list as the pending-reports adapter, using the same two layouts and
 * the same Section_Partes_Ptes and Partes_Ptes casts. Section items give plain title rows. Entry
 * items give a row with an image loaded from the public Pictures folder plus three text fields.
 * update() triggers a redraw after the shared list changes.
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
public class Adaptador_Partes_Reen extends ArrayAdapter<Item>
{
 
	private Context context;
	private ArrayList<Item> items;
	private LayoutInflater vi;
 
	public Adaptador_Partes_Reen(Context context,ArrayList<Item> items)
	{
		super(context,0,items);
		this.context = context;
		this.items = items;
		// Fetched once and reused for every row inflated below.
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
        	// Only a null item returns convertView; each other position inflates a new layout.
        	Item i = items.get(position);
         
        		if (i != null)
		{
                 		if (i.isSection())
			{
                    			// Section items must be Section_Partes_Ptes and entry items
                    			// Partes_Ptes, or the casts here and below throw
                    			// ClassCastException.
                    			Section_Partes_Ptes si = (Section_Partes_Ptes)i;
                    			v = vi.inflate(R.layout.partes_ptes_section, null);
 
                    			// Title rows lose their click handlers and long-click ability so
                    			// they do not behave like entries.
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
						// A missing image file leaves the layout's own image in place. An open
						// failure just prints its stack trace, and the text fields are still
						// filled below.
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
					// The view ids differ from the field names: textoEncima goes to
					// textView_variedad, textoDebajo to textView_trabajo and textofinca to
					// textView_fecha.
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
