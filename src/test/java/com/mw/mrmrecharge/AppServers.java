package com.mw.mrmrecharge;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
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
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort())
				.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
		mail.start();
		String url = "http://127.0.0.1:" + server.port() + "/";
		System.setProperty("mrm.server.url", url);
		System.setProperty("mrm.soap.url", url + "Android.asmx?WSDL");
		System.setProperty("mrm.smtp.host", "127.0.0.1");
		System.setProperty("mrm.smtp.port", String.valueOf(mail.getSmtp().getPort()));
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
