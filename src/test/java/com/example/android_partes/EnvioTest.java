/*
 * These Robolectric tests cover sending reports. Before each test, a local ServidorPartes starts
 * with the authenticator's credentials, url_ws is pointed at it, and the count of reports it
 * already holds is kept. Each test then sets the wifi state or broadcasts a change, creates
 * reports with the MainActivityTest helpers and triggers a send. Next, esperar drains the
 * AsyncTask queue and the main looper. Finally the test compares the server's received fields and
 * the CabPartes state.
 */
package com.example.android_partes;

import static com.example.android_partes.MainActivityTest.abrir;
import static com.example.android_partes.MainActivityTest.consulta;
import static com.example.android_partes.MainActivityTest.ctx;
import static com.example.android_partes.MainActivityTest.db;
import static com.example.android_partes.MainActivityTest.parte;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sun.net.httpserver.HttpServer;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import servidor.ServidorPartes;

@RunWith(RobolectricTestRunner.class)
public class EnvioTest {
	private HttpServer servidor;
	private int antes;

	@Before
	public void iniciarServidor() throws Exception {
		// Port 0 lets the system pick a free port, and getAddress().getPort() reads back the real
		// one for url_ws.
		servidor = ServidorPartes.iniciar(0, WebServiceAutenticador.user, WebServiceAutenticador.pass);
		PreferenceManager.getDefaultSharedPreferences(ctx()).edit()
				.putString("url_ws", "http://127.0.0.1:" + servidor.getAddress().getPort() + "/").commit();
		// recibidos is static and outlives each test, so every count is checked relative to antes.
		antes = ServidorPartes.recibidos.size();
	}

	@After
	public void pararServidor() {
		servidor.stop(0);
	}

	private static void wifi(NetworkInfo.State estado) {
		ConnectivityManager cm = (ConnectivityManager) ctx().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Only the wifi entry is faked, either connected or not, which decides whether Enviar
		// sends now or leaves the report as REE.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_WIFI, 0, true, estado));
	}

	/** Waits for the queued WebServiceTasks, runs their answers and checks n more reports arrived. */
	private void esperar(int n) throws InterruptedException {
		CountDownLatch hecho = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs its tasks one at a time in order. When this countDown runs, every
		// WebServiceTask queued before it has finished its background work.
		AsyncTask.SERIAL_EXECUTOR.execute(hecho::countDown);
		assertTrue(hecho.await(60, TimeUnit.SECONDS));
		// Idling the main looper runs the tasks' onPostExecute, which is where the report's state
		// and send date change.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(antes + n, ServidorPartes.recibidos.size());
	}

	private static void wifiCambia(int estado) {
		// Idling right after the broadcast delivers it to the app's receiver before the test reads
		// toasts or the queue.
		ctx().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, estado));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void enviarWithWifi_sendsTheReportAndMarksItSent() throws Exception {
		wifi(NetworkInfo.State.CONNECTED);
		// One line of 3 employees at 2.5 hours gives the sent line total 3 × 2.5 = 7,5, written
		// with a decimal comma.
		int num = parte("2026-12-20", "PTE", 2.5);
		Parte parte = abrir(num);
		parte.findViewById(R.id.btn_enviar).performClick();
		assertTrue(parte.isFinishing());

		esperar(1);
		ServidorPartes.Recibido recibido = ServidorPartes.recibidos.get(antes);
		assertEquals("{1_FB_Cuadrilla=?###Cuadrilla 5 (Garcés), 3_Fecha_Parte=2026-12-20, 1_FB_Finca=4###ALTO-MOLINO-VIEJO, "
				+ "1_FB_Variedad=8###MANZANA GALAXIA, 1_FB_Trabajos_Campo=1###Podar, 2_FB_Cuadrilla/Id.=?, "
				+ "6_Horas_x_Empleados=|||3_NumeroEmpleados===3|||3_CantidadHoras===2,5|||3_TotalHorasLinea===7,5|||, "
				+ "3_Observaciones=nota}", recibido.campos().toString());
		assertEquals(Map.of("3_NumeroEmpleados", "3", "3_CantidadHoras", "2,5", "3_TotalHorasLinea", "7,5"),
				recibido.lineas().get(0));
		// A successful answer marks the report ENV and stamps Fecha_Envio as yyyy-MM-dd HH:mm.
		assertTrue(consulta("SELECT Estado, Fecha_Envio FROM CabPartes").matches("ENV,\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d;"));

		// A failed call leaves the report waiting to resend, not sent.
		servidor.stop(0);
		// With the server stopped, this second report becomes number 2. Its call fails and the
		// report count stays at antes + 1.
		abrir(parte("2026-12-21", "PTE")).findViewById(R.id.btn_enviar).performClick();
		esperar(1);
		assertEquals("REE,null;", consulta("SELECT Estado, Fecha_Envio FROM CabPartes WHERE Num_Parte=2"));
	}

	@Test
	public void enviarWithoutWifi_leavesTheReportToResend() throws Exception {
		wifi(NetworkInfo.State.DISCONNECTED);
		Parte parte = abrir(parte("2026-12-20", "PTE"));
		parte.findViewById(R.id.btn_enviar).performClick();
		assertTrue(parte.isFinishing());
		assertEquals("REE,null;", consulta("SELECT Estado, Fecha_Envio FROM CabPartes"));
		esperar(0);
	}

	@Test
	public void wifiEnabled_resendsEveryWaitingReport() throws Exception {
		// Only the two REE reports, 1 and 3, go out, in number order. The PTE report in between is
		// left as it is.
		parte("2026-12-20", "REE", 1);
		parte("2026-12-21", "PTE");
		parte("2026-12-22", "REE");
		wifiCambia(WifiManager.WIFI_STATE_ENABLED);

		esperar(2);
		assertEquals("2026-12-20", ServidorPartes.recibidos.get(antes).campos().get("3_Fecha_Parte"));
		assertEquals("2026-12-22", ServidorPartes.recibidos.get(antes + 1).campos().get("3_Fecha_Parte"));
		assertEquals("1,ENV;2,PTE;3,ENV;", consulta("SELECT Num_Parte, Estado FROM CabPartes"));
		assertEquals("0;", consulta("SELECT count(*) FROM CabPartes WHERE Estado='ENV' AND Fecha_Envio IS NULL"));

		// While the service is down the report stays waiting.
		servidor.stop(0);
		parte("2026-12-23", "REE");
		wifiCambia(WifiManager.WIFI_STATE_ENABLED);
		// Still 2, because the stopped server adds nothing to the two reports received above.
		esperar(2);
		assertEquals("REE,null;", consulta("SELECT Estado, Fecha_Envio FROM CabPartes WHERE Num_Parte=4"));
	}

	@Test
	public void wifiDisabled_onlyTellsTheUser() throws Exception {
		parte("2026-12-20", "REE");
		wifiCambia(WifiManager.WIFI_STATE_DISABLED);
		assertEquals("WIFI DISABLED", ShadowToast.getTextOfLatestToast());
		assertEquals("REE;", consulta("SELECT Estado FROM CabPartes"));
		esperar(0);
	}

	@Test
	public void wsParam_withSeveralLinesAndWithNone() {
		// Two lines, 2.5 and 8 hours, are joined by "___" inside 6_Horas_x_Empleados. Their totals
		// are 3 × 2.5 = 7,5 and 3 × 8 = 24,0.
		int num = parte("2026-12-20", "PTE", 2.5, 8);
		String cabecera = "[[[1_FB_Cuadrilla:::5###Cuadrilla 5]]][[[3_Fecha_Parte:::2026-12-20]]]"
				+ "[[[1_FB_Finca:::4###ALTO-MOLINO-VIEJO]]][[[1_FB_Variedad:::8###MANZANA GALAXIA]]]"
				+ "[[[1_FB_Trabajos_Campo:::1###Podar]]][[[2_FB_Cuadrilla/Id.:::5]]][[[6_Horas_x_Empleados:::";
		assertEquals(cabecera + "|||3_NumeroEmpleados===3|||3_CantidadHoras===2,5|||3_TotalHorasLinea===7,5|||"
				+ "___|||3_NumeroEmpleados===3|||3_CantidadHoras===8,0|||3_TotalHorasLinea===24,0|||]]]"
				+ "[[[3_Observaciones:::nota]]]", new Partes_Ptes().WS_Param(ctx(), num));

		db().eliminarLineasParte(num, 1);
		db().eliminarLineasParte(num, 2);
		assertEquals(cabecera + "]]][[[3_Observaciones:::nota]]]", new Partes_Ptes().WS_Param(ctx(), num));
	}
}
