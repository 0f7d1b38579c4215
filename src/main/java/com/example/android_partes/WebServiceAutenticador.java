/*
 * Answers any credential request made through Java's default authenticator with a fixed user name
 * and password.
 */
package com.example.android_partes;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

public class WebServiceAutenticador extends Authenticator {
	final static String user = "ws_user";
	final static String pass = "YOUR_PASSWORD_HERE";
	public WebServiceAutenticador() {
	}
	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, pass.toCharArray());
	}
}
