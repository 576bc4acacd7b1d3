package com.mw.mrmrecharge;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import java.nio.file.Path;
import java.nio.file.Paths;

import rechargeserver.RechargeServer;

/**
 * Starts the recharge server stand-in and GreenMail on 127.0.0.1, once per test JVM, and points the
 * app's address settings at them. The settings are read once, so the server keeps its port when
 * it is restarted from its seed.
 */
public final class AppServers {

	private static final Path SEED = Paths.get("stubs/server/rechargeserver/seed.txt");
	private static RechargeServer server;
	public static GreenMail mail;

	private AppServers() {
	}

	public static synchronized void start() {
		if (server != null) {
			return;
		}
		server = RechargeServer.start(0, SEED);
		startMail(0);
		String url = "http://127.0.0.1:" + server.port() + "/";
		System.setProperty("mrm.server.url", url);
		System.setProperty("mrm.soap.url", url + "Android.asmx?WSDL");
		System.setProperty("mrm.smtp.host", "127.0.0.1");
		System.setProperty("mrm.smtp.port", String.valueOf(mail.getSmtp().getPort()));
		System.setProperty("mrm.smtp.password", "greenmail");
	}

	private static void startMail(int port) {
		ServerSetup smtp = new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
		mail = new GreenMail(port == 0 ? smtp.dynamicPort() : smtp);
		mail.start();
		// the mail forms' accounts, which log in with the password the app is given
		mail.setUser("support@samplestore.example", "greenmail");
		mail.setUser("support@mail.example", "greenmail");
	}

	/** Starts GreenMail again on the port the app was given, after a test stopped it. */
	public static synchronized void restartMail() {
		startMail(Integer.parseInt(System.getProperty("mrm.smtp.port")));
	}

	/** Stops the recharge server until the next reset(), so that the app gets no reply. */
	public static synchronized void stopServer() {
		server.stop();
	}

	/** Starts from the seed again: balances, PINs and recharges as seed.txt gives them, no mail. */
	public static synchronized void reset() throws Exception {
		start();
		int port = server.port();
		server.stop();
		server = RechargeServer.start(port, SEED);
		mail.purgeEmailFromAllMailboxes();
	}
}
