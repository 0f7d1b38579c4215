/*
 * Date dialog that Parte.showDatePickerDialog shows: it opens on the date in parte_fecha and
 * writes the chosen one back there as dd/MM/yyyy, the form Guardar parses.
 */
package com.example.android_partes;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.EditText;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		String fecha = ((EditText) getActivity().findViewById(R.id.parte_fecha)).getText().toString();
		int dia = Integer.parseInt(fecha.substring(0, 2));
		int mes = Integer.parseInt(fecha.substring(3, 5));
		int anyo = Integer.parseInt(fecha.substring(6, 10));
		return new DatePickerDialog(getActivity(), this, anyo, mes - 1, dia);
	}

	public void onDateSet(DatePicker view, int year, int month, int day)
	{
		EditText fecha = (EditText) getActivity().findViewById(R.id.parte_fecha);
		fecha.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
	}
}
