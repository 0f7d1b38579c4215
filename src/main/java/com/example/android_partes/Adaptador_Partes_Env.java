/*
 * Adapter of the sent list (Fragment_Partes_Env): section items become day title rows, every
 * other item a partes_env row with finca, send time, variedad and trabajo.
 */
package com.example.android_partes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class Adaptador_Partes_Env extends ArrayAdapter<Item>
{
	private ArrayList<Item> items;
	private LayoutInflater vi;

	public Adaptador_Partes_Env(Context context,ArrayList<Item> items)
	{
		super(context,0,items);
		this.items = items;
		vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v;
		Item i = items.get(position);
		if (i.isSection())
		{
			Section_Partes_Ptes si = (Section_Partes_Ptes)i;
			v = vi.inflate(R.layout.partes_ptes_section, null);
			v.setOnClickListener(null);
			v.setOnLongClickListener(null);
			v.setLongClickable(false);
			((TextView) v.findViewById(R.id.layout_item_section_text)).setText(si.getTitle());
		}
		else
		{
			Partes_Ptes ei = (Partes_Ptes) i;
			v = vi.inflate(R.layout.partes_env, null);
			((TextView) v.findViewById(R.id.textView_finca_env)).setText(ei.textofinca);
			((TextView) v.findViewById(R.id.textView1)).setText(ei.textofechaenvio);
			((TextView) v.findViewById(R.id.textView_variedad_env)).setText(ei.textoEncima);
			((TextView) v.findViewById(R.id.textView_trabajo_env)).setText(ei.textoDebajo);
		}
		return v;
	}
}
