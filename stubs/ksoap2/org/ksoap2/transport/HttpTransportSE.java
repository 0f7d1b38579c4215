/*
 * Stand-in for ksoap2's HttpTransportSE: POSTs the envelope's SOAP 1.1 request to the URL with
 * the SOAPAction header and puts the text of the answer's result element into the envelope.
 */
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {
	private final String url;

	public HttpTransportSE(String url) {
		this.url = url;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		OutputStream out = connection.getOutputStream();
		out.write(envelope.toXml().getBytes("UTF-8"));
		out.close();

		// Body > method's Response > its first child, the Result element.
		InputStream in = connection.getInputStream();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(in)
				.getElementsByTagNameNS(SoapEnvelope.ENV, "Body").item(0);
		in.close();
		envelope.bodyIn = new SoapPrimitive(firstElement(firstElement(body)).getTextContent());
	}

	private static Element firstElement(Node parent) {
		Node node = parent.getFirstChild();
		while (node.getNodeType() != Node.ELEMENT_NODE) {
			node = node.getNextSibling();
		}
		return (Element) node;
	}
}
