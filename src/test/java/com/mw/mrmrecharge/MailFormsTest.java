/*
 * Drives the Contact Us, Join Us and Support forms under Robolectric against GreenMail. Each test
 * reaches a form the way a user does, fills it, clicks send and polls the main looper for the
 * result dialog. It then checks the dialog text, the single received message and whether the
 * fields were cleared. The failure test stops GreenMail and restarts it in finally on the same
 * port, because the app reads its SMTP port only once.
 */
package com.mw.mrmrecharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.mw.mrmrechargeonline.DashboardActivity;
import com.mw.mrmrechargeonline.SupportActivity;

import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Contact Us, Join Us and Support: each form is sent as a mail to the SMTP server (GreenMail). */
@RunWith(RobolectricTestRunner.class)
public class MailFormsTest {

	@Before
	public void setUp() throws Exception {
		// Also starts both servers on the first test; purging the mailboxes lets received() expect
		// exactly one message.
		AppServers.reset();
	}

	/** Clicks a button of one screen and opens the screen it started. */
	private static <T extends Activity> T open(Activity from, int button, Class<T> cls) {
		from.findViewById(button).performClick();
		// getNextStartedActivity gives the intent the click fired, so the new screen gets the same
		// extras, and setup takes it through create, start and resume.
		return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	private static ContactUsActivity contactUs(String email) {
		// Going through MainActivity also exercises that screen's button wiring.
		ContactUsActivity a = open(Robolectric.setupActivity(MainActivity.class), R.id.btnContactUs, ContactUsActivity.class);
		fill(a, R.id.etFullName_con, "Asha Rao", R.id.etMobile_con, "9812345678", R.id.etEmail_con, email,
				R.id.etComment_con, "Please call me");
		return a;
	}

	private static RegisterActivity joinUs(String email) {
		RegisterActivity a = open(Robolectric.setupActivity(MainActivity.class), R.id.btnRegister, RegisterActivity.class);
		fill(a, R.id.etFullName_Reg, "Ravi Kumar", R.id.etMobile_Reg, "9812345679", R.id.etEmail_Reg, email,
				R.id.etAddres_Reg, "12 Main Road, Pune", R.id.etComment_Reg, "Retailer");
		return a;
	}

	private static SupportActivity support(int subject) {
		// The Support screen reads the login from GlobalData; the uid set here is what the mail
		// shows as Contact No.
		GlobalData global = (GlobalData) RuntimeEnvironment.getApplication();
		global.setUid("9876543210");
		global.setPin("1234");
		global.setBalance("1000.00");
		SupportActivity a = open(Robolectric.setupActivity(DashboardActivity.class), R.id.btn_DB_Support, SupportActivity.class);
		fill(a, R.id.etSupportName, "Mehta", R.id.etSupportMessage, "Recharge not credited");
		((Spinner) a.findViewById(R.id.spinSupportSubject)).setSelection(subject);
		return a;
	}

	private static void fill(Activity a, Object... idsAndTexts) {
		// Ids sit at even indexes, each followed by its text; an odd-length list throws on the
		// last id.
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((TextView) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Clicks send and returns the message of the dialog the screen then shows (after any send). */
	private static String send(Activity a, int button) throws InterruptedException {
		// Clears the last recorded dialog so one from an earlier step is not taken as this send's
		// result.
		ShadowAlertDialog.reset();
		a.findViewById(button).performClick();
		// The send runs off the main thread, so the loop idles the main looper every 50 ms for up
		// to 10 s to let its completion post run. ProgressDialog is skipped because it is itself
		// an AlertDialog.
		for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(50)) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && !(d instanceof ProgressDialog)) {
				return shadowOf(d).getMessage().toString();
			}
		}
		throw new AssertionError("no dialog after the send");
	}

	private static MimeMessage received() throws Exception {
		// Waits up to 5 s for one message; the length check then catches a duplicate send.
		assertTrue(AppServers.mail.waitForIncomingEmail(5_000, 1));
		MimeMessage[] all = AppServers.mail.getReceivedMessages();
		assertEquals(1, all.length);
		return all[0];
	}

	private static String body(MimeMessage m) throws Exception {
		// The cast holds for a plain-text body; turning CRLF into LF lets the expected strings use
		// \n.
		return ((String) m.getContent()).replace("\r\n", "\n");
	}

	@Test
	public void contactUsMailsTheForm() throws Exception {
		ContactUsActivity a = contactUs("asha@example.com");
		assertEquals("Thank You. \nYour message has been sent. \nWe'll contact you soon.", send(a, R.id.btnSubmit_con));
		MimeMessage m = received();
		assertEquals("Asha Rao CONTACT YOU", m.getSubject());
		assertEquals(" Full Name : Asha Rao\n Mobile No. : 9812345678\n Email Id : asha@example.com"
				+ "\n Message : Please call me", body(m));
		// An empty concatenation means every field was cleared after a successful send.
		assertEquals("", text(a, R.id.etFullName_con) + text(a, R.id.etMobile_con) + text(a, R.id.etEmail_con)
				+ text(a, R.id.etComment_con));
	}

	@Test
	public void joinUsMailsTheRegistration() throws Exception {
		RegisterActivity a = joinUs("ravi@example.com");
		assertEquals("Thank You for registering. \nWe'll contact you soon.", send(a, R.id.btnRegister));
		MimeMessage m = received();
		assertEquals("New Registration Request", m.getSubject());
		assertEquals(" Full Name : Ravi Kumar\n Mobile No. : 9812345679\n Address : 12 Main Road, Pune"
				+ "\n Email Id : ravi@example.com\n Message : Retailer", body(m));
		assertEquals("", text(a, R.id.etFullName_Reg) + text(a, R.id.etMobile_Reg) + text(a, R.id.etEmail_Reg)
				+ text(a, R.id.etAddres_Reg) + text(a, R.id.etComment_Reg));
	}

	/** Turning the phone while the mail goes out: the old screen's dialogs close and it shows nothing more. */
	@Test
	public void joinUsTurnedWhileSendingLeavesNoDialogBehind() throws Exception {
		// Built directly instead of through MainActivity, so the controller can recreate it.
		ActivityController<RegisterActivity> screen = Robolectric.buildActivity(RegisterActivity.class).setup();
		fill(screen.get(), R.id.etFullName_Reg, "Ravi Kumar", R.id.etMobile_Reg, "9812345679", R.id.etEmail_Reg,
				"ravi@example.com", R.id.etAddres_Reg, "12 Main Road, Pune", R.id.etComment_Reg, "Retailer");
		screen.get().findViewById(R.id.btnRegister).performClick();
		// The dialog shown right after the click is the sending progress dialog.
		Dialog sending = ShadowDialog.getLatestDialog();
		// Destroys and rebuilds the screen while the send is still running, as turning the phone
		// does.
		screen.recreate();
		// Blocks until the mail arrives, so the background send has finished before the checks.
		received();
		Thread.sleep(200);
		// After the short sleep, idling runs the task's completion on the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		// The same object being latest proves no new dialog was shown after the turn.
		assertSame(sending, ShadowDialog.getLatestDialog());
		assertFalse(sending.isShowing());
	}

	@Test
	public void supportMailsTheMessageFromTheDashboard() throws Exception {
		SupportActivity a = support(1);
		assertEquals("Message has been sent. \nThank you.", send(a, R.id.btnSendEmail));
		MimeMessage m = received();
		assertEquals("Recharge Problem", m.getSubject());
		assertEquals(" Customer Name : Mehta\n Contact No. : 9876543210\n Subject : Recharge Problem"
				+ "\n Message : Recharge not credited", body(m));
		assertEquals("", text(a, R.id.etSupportName) + text(a, R.id.etSupportMessage));
	}

	@Test
	public void aMistakeShowsItsDialogAndSendsNothing() throws Exception {
		assertEquals("Enter valid email address.", send(contactUs("asha@example"), R.id.btnSubmit_con));
		assertEquals("Enter valid email address.", send(joinUs("ravi.example.com"), R.id.btnRegister));
		assertEquals("Subject not selected.", send(support(0), R.id.btnSendEmail));
		// Zero messages after three rejected forms shows each check happens before any send.
		assertEquals(0, AppServers.mail.getReceivedMessages().length);
	}

	@Test
	public void anUnreachableServerShowsTheFailureAndKeepsTheFields() throws Exception {
		// With nothing listening on the port, each send fails at once, well inside send()'s 10 s
		// wait.
		AppServers.mail.stop();
		try {
			ContactUsActivity c = contactUs("asha@example.com");
			assertEquals("Your message has not been sent Failed. \nPlease try after sometime.", send(c, R.id.btnSubmit_con));
			// Fields are kept on failure so the user can send again without retyping.
			assertEquals("Please call me", text(c, R.id.etComment_con));
			RegisterActivity r = joinUs("ravi@example.com");
			assertEquals("Registration Failed. \nPlease try after sometime.", send(r, R.id.btnRegister));
			assertEquals("12 Main Road, Pune", text(r, R.id.etAddres_Reg));
			SupportActivity s = support(2);
			assertEquals("Message has been not sent. \nPlease try after sometime.", send(s, R.id.btnSendEmail));
			assertEquals("Recharge not credited", text(s, R.id.etSupportMessage));
		} finally {
			// reset only purges mail, so later tests need the server started again here.
			AppServers.restartMail();
		}
	}
}
