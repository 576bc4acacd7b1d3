/*
 * Builds one mail Session per sender and hands itself to it as the Authenticator. When
 * Transport.send needs to log in, the session calls back getPasswordAuthentication for the user
 * and password given to the constructor. Host and port are static, so they are read from system
 * properties once, when the class loads. sendMail is synchronized, so sends through one instance
 * happen one at a time.
 */
package com.mw.email;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends a plain-text mail over SMTP with the sender's account. sendMail throws when the mail is
 * not sent.
 */
public class GMailSender extends javax.mail.Authenticator {

	// The SMTP server is a setting; runs and tests point it at this machine.
	private static String MAIL_HOST = System.getProperty("mrm.smtp.host", "smtp.gmail.com");
	private static String MAIL_PORT = System.getProperty("mrm.smtp.port", "587");

	private String user;
	private String password;
	private Session session;

	public GMailSender(String user, String password) {
		this.user = user;
		this.password = password;

		Properties props = new Properties();
		props.setProperty("mail.transport.protocol", "smtp");
		props.setProperty("mail.smtp.host", MAIL_HOST);
		props.setProperty("mail.smtp.port", MAIL_PORT);
		props.setProperty("mail.smtp.auth", "true");
		props.setProperty("mail.smtp.starttls.enable", "true");
		// In milliseconds: 15 s to connect and 30 s per read, so an unreachable server makes
		// sendMail throw instead of hang.
		props.setProperty("mail.smtp.connectiontimeout", "15000");
		props.setProperty("mail.smtp.timeout", "30000");
		// getInstance rather than getDefaultInstance, so each sender keeps its own properties and
		// credentials.
		session = Session.getInstance(props, this);
	}

	protected PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(user, password);
	}

	public synchronized void sendMail(String subject, String body, String sender, String recipients) throws Exception {
		MimeMessage message = new MimeMessage(session);
		message.setFrom(new InternetAddress(sender));
		message.setSubject(subject);
		message.setText(body);
		// parse takes a comma-separated list, so recipients may name several addresses; a
		// malformed list throws before anything is sent.
		message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients));
		// Connects, authenticates through this object and sends; any MessagingException reaches
		// the caller as the not-sent signal.
		Transport.send(message);
	}
}
