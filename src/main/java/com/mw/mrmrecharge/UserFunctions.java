package com.mw.mrmrecharge;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET requests to the recharge server. Each caller passes its query tail
 * ("&userid=..&tpin=.."), and gets the server's text reply back.
 */
public class UserFunctions {

	// The server's address is a setting (over TLS, as the user id and PIN go in the query); runs
	// and tests point it at this machine.
	private static String SERVER_URL = System.getProperty("mrm.server.url", "https://recharge-service.example/");

	private static final String NOTHING = "ERROR Got nothing at all.";

	public String login(String query) {
		return getReply("login.aspx?" + query);
	}

	public String makeRecharge(String query) {
		return getReply("recharge.aspx?" + query);
	}

	public String chkStatus(String query) {
		return getReply("status.aspx?" + query);
	}

	private String getReply(String page) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(SERVER_URL + page).openConnection();
			con.setConnectTimeout(15000);
			con.setReadTimeout(30000);
			InputStream in = con.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			in.close();
			String reply = out.toString("UTF-8").trim();
			return reply.length() > 0 ? reply : NOTHING;
		} catch (Exception e) {
			Log.d("UserFunctions", "Exception " + e.toString());
			return NOTHING;
		}
	}
}
