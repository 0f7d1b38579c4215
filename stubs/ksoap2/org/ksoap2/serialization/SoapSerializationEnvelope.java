/*
 * Stand-in for ksoap2's SoapSerializationEnvelope: writes the SOAP 1.1 request for the
 * SoapObject it carries and keeps the answer that HttpTransportSE reads back.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** With dotNet the parameters are written in the method's namespace, as .NET services read them. */
	public boolean dotNet;
	public SoapObject bodyOut;
	public Object bodyIn;

	/** Only SOAP 1.1 (VER11) is written. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject soapObject) {
		bodyOut = soapObject;
	}

	public Object getResponse() {
		return bodyIn;
	}

	public String toXml() {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
		String prefix = dotNet ? "" : "n0:";
		xml.append('<').append(prefix).append(bodyOut.name).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"")
				.append(escape(bodyOut.namespace)).append("\">");
		for (java.util.Map.Entry<String, Object> p : bodyOut.properties.entrySet()) {
			xml.append('<').append(p.getKey()).append('>').append(escape(String.valueOf(p.getValue())))
					.append("</").append(p.getKey()).append('>');
		}
		xml.append("</").append(prefix).append(bodyOut.name).append('>');
		return xml.append("</soap:Body></soap:Envelope>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
