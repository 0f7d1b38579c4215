/*
 * Turns a two-digit month string from "01" to "12" into the Spanish month name in capitals, which
 * getmes returns.
 */
package com.example.android_partes;

public class NombreMes
{
    private String Mes;

    public NombreMes(String pmes)
    {
        // Any other text, such as an unpadded "1" or "13", matches no case and leaves Mes null, so
        // getmes returns null. A null pmes makes the string switch throw NullPointerException.
        switch (pmes)
        {
            case "01":
            	this.Mes = "ENERO";
                break;
            case "02":
            	this.Mes = "FEBRERO";
                break;
            case "03":
            	this.Mes = "MARZO";
                break;
            case "04":
            	this.Mes = "ABRIL";
                break;
            case "05":
            	this.Mes = "MAYO";
                break;
            case "06":
            	this.Mes = "JUNIO";
                break;
            case "07":
            	this.Mes = "JULIO";
                break;
            case "08":
            	this.Mes = "AGOSTO";
                break;
            case "09":
            	this.Mes = "SEPTIEMBRE";
                break;
            case "10":
            	this.Mes = "OCTUBRE";
                break;
            case "11":
            	this.Mes = "NOVIEMBRE";
                break;
            case "12":
            	this.Mes = "DICIEMBRE";
                break;
        }
    }
    
    public String getmes() {
        return Mes;
    }
}
