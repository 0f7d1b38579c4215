/*
 * Adapter of the sent list (Fragment_Partes_Env): day title rows are drawn as Adaptador_Partes_Ptes
 * draws them, every other item as a partes_env row with finca, send time, variedad and trabajo.
 */
package com.example.android_partes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class Adaptador_Partes_Env extends Adaptador_Partes_Ptes
{
	public Adaptador_Partes_Env(Context context,ArrayList<Item> items)
	{
		super(context,items);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		Item i = getItem(position);
		if (i.isSection())
		{
			return super.getView(position, convertView, parent);
		}
		Partes_Ptes ei = (Partes_Ptes) i;
		View v = LayoutInflater.from(getContext()).inflate(R.layout.partes_env, null);
		((TextView) v.findViewById(R.id.textView_finca_env)).setText(ei.textofinca);
		((TextView) v.findViewById(R.id.textView1)).setText(ei.textofechaenvio);
		((TextView) v.findViewById(R.id.textView_variedad_env)).setText(ei.textoEncima);
		((TextView) v.findViewById(R.id.textView_trabajo_env)).setText(ei.textoDebajo);
		return v;
	}
}
