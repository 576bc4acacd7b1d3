/*
 * Drives the offline recharge forms end to end. A PIN is stored, the dashboard opens an operator
 * list, an operator is picked, the form is filled and submitted, and the last text sent through
 * Robolectric's SmsManager shadow is checked. Sent texts read operator code, amount, number and
 * PIN, and go to the default SMS centre number. Accepted recharges must also appear as PENDING
 * rows in DatabaseHandler for the day. Refused input must show a message and leave both the SMS
 * shadow and the database unchanged.
 */
package com.mw.mrmrechargeoffline;

import static com.mw.mrmrechargeoffline.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;

import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.MainActivity;
import com.mw.mrmrecharge.OperatorListOff;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.OffRecharges;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

@RunWith(RobolectricTestRunner.class)
public class OfflineRechargeTest {

	/**
	 * The centre number stored on first offline use. Every expected SMS goes to it, because no
	 * test here changes it.
	 */
	private static final String DEFAULT_CENTRE = "9000000000";

	@Before
	public void noSmsYet() {
		clearSms(); // the shadowed SmsManager outlives a test
	}

	/**
	 * Compares only the most recent sent text. If nothing was sent, lastSms gives null and the
	 * check fails with an exception.
	 */
	private static void assertSms(String to, String text) {
		TextSmsParams sms = lastSms();
		assertEquals(to, sms.getDestinationAddress());
		assertEquals(text, sms.getText());
	}

	@Test
	public void firstRunAsksForAPinThenTheDashboardLoadsCentreAndPin() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// With no PIN stored yet, the Offline button opens the first-run PIN screen instead of the
		// dashboard.
		PinNumberActivityMainOff pin = clickTo(main, R.id.btnOffline, PinNumberActivityMainOff.class);
		type(pin, R.id.etNewPin_off, "2468");
		type(pin, R.id.etConfirmPin_off, "2468");
		click(pin, R.id.btn_savepin_off);
		assertEquals("Password Saved Successfully", dialogMessage());
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // OK, set with setButton2
		// Running the looper lets the OK handler start the dashboard. next then checks that intent
		// and builds the dashboard from it.
		idle();
		next(pin, DashboardActivityOff.class);

		// Building the dashboard must put the default centre and the new PIN into the application
		// object, and also store both in row 0.
		GlobalData app = (GlobalData) RuntimeEnvironment.getApplication();
		assertEquals(DEFAULT_CENTRE, app.getSmsNum());
		assertEquals("2468", app.getoffPin());
		DatabaseHandler db = new DatabaseHandler(app);
		assertEquals(DEFAULT_CENTRE, db.getSmsNumber(0).getsmsNum());
		assertEquals("2468", db.getofflinePinNumber(0).getpinNum());
	}

	@Test
	public void mobileDataCardAndPostPaidRechargeBySmsAndStorePending() {
		DashboardActivityOff dash = dashboard("4321");
		int[] buttons = { R.id.btn_DB_Mobile_off, R.id.btn_DB_DataCard_off, R.id.btn_DB_PostPaid_off };
		String[] types = { "Mobile", "DataCard", "PostPaid" };
		String[] names = { "AIRTEL", "MTS MBLAZE", "AIRTEL POSTPAID" };
		String[] codes = { "3", "81", "78" };
		// The arrays are parallel. Pass i clicks buttons[i], picks grid position positions[i], and
		// expects names[i] on the form, codes[i] in the text and types[i] in the stored row.
		int[] positions = { 1, 3, 1 };
		for (int i = 0; i < 3; i++) {
			OperatorListOff list = clickTo(dash, buttons[i], OperatorListOff.class);
			MobileDataCardRechargeActivityOff form = pick(list, positions[i],
					MobileDataCardRechargeActivityOff.class);
			assertEquals(names[i], text(form, R.id.tvMobRc_opt_off));
			// Appending i gives each pass its own number and amount. For example, pass 2 sends
			// amount 102 to a number ending in 2, so each stored row can be matched to its pass.
			type(form, R.id.etMobRc_mobno_off, "987654321" + i);
			type(form, R.id.etMobRc_amount_off, "10" + i);
			click(form, R.id.btn_MobRc_Submit_off);
			assertSms(DEFAULT_CENTRE, codes[i] + " 10" + i + " 987654321" + i + " 4321");
		}

		String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
		List<OffRecharges> rows = new DatabaseHandler(dash).getAllRechargesOff(today);
		assertEquals(3, rows.size());
		for (int i = 0; i < 3; i++) {
			// The third recharge is at index 0 and the first at index 2, so index 2 - i picks the
			// row made in pass i.
			OffRecharges row = rows.get(2 - i); // newest first
			assertEquals("PENDING", row.getStatus());
			assertEquals(types[i], row.getRcType());
			assertEquals(codes[i], row.getOptId());
			assertEquals("987654321" + i, row.getNum());
			assertEquals("10" + i, row.getAmt());
		}
	}

	@Test
	public void dthRechargeBySms() {
		DashboardActivityOff dash = dashboard("4321");
		OperatorListOff list = clickTo(dash, R.id.btn_DB_DTH_off, OperatorListOff.class);
		DTHRechargeActivityOff form = pick(list, 1, DTHRechargeActivityOff.class);
		assertEquals("DISHTV", text(form, R.id.tvDTHRc_opt_off));
		// An eleven-digit subscriber number, the length that code 53 accepts in the table of
		// dthSubscriberNumberLengthPerOperator.
		type(form, R.id.etDTHRc_SubNo_off, "01234567890");
		type(form, R.id.etDTHRc_amount_off, "300");
		click(form, R.id.btn_DTHRc_Submit_off);
		assertSms(DEFAULT_CENTRE, "53 300 01234567890 4321");
	}

	/**
	 * Builds the intent an operator pick would send. This lets a form start directly with a chosen
	 * recharge type and code, without walking the grid.
	 */
	private static Intent operator(Class<?> screen, String type, String code) {
		return new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("recharge_type", type).putExtra("selectedOptName", "OPERATOR")
				.putExtra("selectedOptCode", code).putExtra("selectedOptImgId", R.drawable.m_airtel);
	}

	@Test
	public void mistakesOnTheRechargeFormsShowTheirMessageAndSendNothing() {
		// Called only for its effects: a stored PIN and a loaded dashboard. The forms below are
		// then built straight from intents.
		dashboard("4321");
		MobileDataCardRechargeActivityOff mob = Robolectric.buildActivity(MobileDataCardRechargeActivityOff.class,
				operator(MobileDataCardRechargeActivityOff.class, "Mobile", "3")).setup().get();
		// Nine digits, so the mobile form refuses the number before anything is sent.
		type(mob, R.id.etMobRc_mobno_off, "987654321");
		type(mob, R.id.etMobRc_amount_off, "100");
		click(mob, R.id.btn_MobRc_Submit_off);
		assertEquals("Enter Valid Mobile Number", dialogMessage());

		DTHRechargeActivityOff dth = Robolectric.buildActivity(DTHRechargeActivityOff.class,
				operator(DTHRechargeActivityOff.class, "DTH", "51")).setup().get();
		// Ten digits is the accepted length for code 51, so the missing amount is the only error
		// left.
		type(dth, R.id.etDTHRc_SubNo_off, "1234567890");
		click(dth, R.id.btn_DTHRc_Submit_off);
		assertEquals("Enter Recharge Amount.", dialogMessage());

		// Neither refused form sent a text or stored a row for today. The @Before method cleared
		// any earlier text, so a null here belongs to this test.
		assertNull(lastSms());
		String today = new SimpleDateFormat("MM-dd-yyyy").format(new Date());
		assertEquals(0, new DatabaseHandler(mob).getAllRechargesOff(today).size());
	}

	/** Subscriber-number lengths each DTH operator code takes. */
	@Test
	public void dthSubscriberNumberLengthPerOperator() {
		dashboard("4321");
		Object[][] rules = { // code, lengths refused, lengths accepted
				{ "51", new int[] { 9, 11 }, new int[] { 10 } },
				{ "55", new int[] { 9, 11 }, new int[] { 10 } },
				{ "53", new int[] { 10, 12 }, new int[] { 11 } },
				{ "54", new int[] { 10, 12 }, new int[] { 11 } },
				{ "57", new int[] { 11, 13 }, new int[] { 12 } },
				{ "56", new int[] { 4, 11 }, new int[] { 5, 10 } } };
		for (Object[] rule : rules) {
			String code = (String) rule[0];
			DTHRechargeActivityOff dth = Robolectric.buildActivity(DTHRechargeActivityOff.class,
					operator(DTHRechargeActivityOff.class, "DTH", code)).setup().get();
			// Pass 0 walks the refused lengths and pass 1 the accepted ones. The same activity is
			// reused, so each submission overwrites both fields.
			for (int pass = 0; pass < 2; pass++) {
				for (int length : (int[]) rule[pass + 1]) {
					// Cuts the digit run to the wanted length; for example, length 5 gives 12345.
					String sub = "123456789012345".substring(0, length);
					// Cleared before every submission, so a refused case cannot see the text sent
					// by the accepted case before it.
					clearSms();
					type(dth, R.id.etDTHRc_SubNo_off, sub);
					type(dth, R.id.etDTHRc_amount_off, "200");
					click(dth, R.id.btn_DTHRc_Submit_off);
					String what = "code " + code + ", " + length + " digits";
					if (pass == 0) {
						assertNull(what, lastSms());
						// Each refusal must show a dialog whose message starts with the
						// subscriber-number rule.
						assertEquals(what, true, dialogMessage().startsWith("Subscriber No. must"));
					} else {
						// An accepted length sends code, amount, subscriber number and PIN. For
						// example, code 56 with length 5 gives 56 200 12345 followed by the PIN.
						assertEquals(what, code + " 200 " + sub + " 4321", lastSms().getText());
					}
				}
			}
		}
	}
}
