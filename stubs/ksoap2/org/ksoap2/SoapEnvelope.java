/*
 * Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served here): only the SOAP 1.1 version
 * constant and the envelope namespace that this app's WebServiceTask uses.
 */
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
}
