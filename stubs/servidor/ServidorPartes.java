/*
 * Stand-in for the report web service _WS_GetionPartesTrabajo (namespace http://tempuri.org/),
 * which can't be had here. It asks for HTTP basic authentication, reads the "Datos" text of each
 * SOAP call into its [[[name:::value]]] fields and the lines of 6_Horas_x_Empleados, keeps and
 * prints each report, and answers the number it stored the report under.
 * Start: java stubs/servidor/ServidorPartes.java <port> <user> <password>
 */
package servidor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public class ServidorPartes {
	static final String ACCION = "http://tempuri.org/_WS_GetionPartesTrabajo";
	static final Pattern CAMPO = Pattern.compile("\\[\\[\\[(.*?):::(.*?)\\]\\]\\]", Pattern.DOTALL);

	/** A report received: its fields by name, and its lines as name/value maps. */
	public record Recibido(Map<String, String> campos, List<Map<String, String>> lineas) {}

	public static final List<Recibido> recibidos = new ArrayList<>();

	public static HttpServer iniciar(int puerto, String usuario, String clave) throws IOException {
		String credenciales = "Basic " + Base64.getEncoder()
				.encodeToString((usuario + ":" + clave).getBytes(StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
		server.createContext("/", exchange -> {
			try {
				if (!credenciales.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
					exchange.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"partes\"");
					responder(exchange, 401, "");
				} else if (!("\"" + ACCION + "\"").equals(exchange.getRequestHeaders().getFirst("SOAPAction"))) {
					responder(exchange, 500, "unknown SOAPAction");
				} else {
					String datos = DocumentBuilderFactory.newInstance().newDocumentBuilder()
							.parse(exchange.getRequestBody()).getElementsByTagName("Datos").item(0).getTextContent();
					int numero = guardar(datos);
					responder(exchange, 200, "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
							+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
							+ "<_WS_GetionPartesTrabajoResponse xmlns=\"http://tempuri.org/\"><_WS_GetionPartesTrabajoResult>"
							+ numero + "</_WS_GetionPartesTrabajoResult></_WS_GetionPartesTrabajoResponse>"
							+ "</soap:Body></soap:Envelope>");
				}
			} catch (Exception e) {
				responder(exchange, 500, String.valueOf(e));
			}
		});
		server.start();
		return server;
	}

	static synchronized int guardar(String datos) {
		Map<String, String> campos = new LinkedHashMap<>();
		Matcher m = CAMPO.matcher(datos);
		while (m.find()) {
			campos.put(m.group(1), m.group(2));
		}
		List<Map<String, String>> lineas = new ArrayList<>();
		String horas = campos.getOrDefault("6_Horas_x_Empleados", "");
		for (String linea : horas.isEmpty() ? new String[0] : horas.split("___")) {
			Map<String, String> valores = new LinkedHashMap<>();
			for (String par : linea.split("\\|\\|\\|")) {
				if (par.contains("===")) {
					valores.put(par.substring(0, par.indexOf("===")), par.substring(par.indexOf("===") + 3));
				}
			}
			lineas.add(valores);
		}
		recibidos.add(new Recibido(campos, lineas));
		System.out.println("Parte " + recibidos.size() + ": " + campos + " lineas " + lineas);
		return recibidos.size();
	}

	static void responder(HttpExchange exchange, int codigo, String texto) throws IOException {
		byte[] bytes = texto.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(codigo, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		iniciar(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Listening on http://127.0.0.1:" + args[0] + "/");
	}
}
