/*
 * Tests the offline tools: balance transfer by SMS, changing the SMS centre number and the PIN,
 * and the checks that refuse bad input. The tools screens are reached from the dashboard that
 * Screens.dashboard opens with a stored PIN, or are built directly when only the screen's own
 * checks matter. Saved values are checked in three places: the next recharge SMS, the
 * DatabaseHandler rows at id 0, and the GlobalData application object.
 */
package com.mw.mrmrechargeoffline;

import static com.mw.mrmrechargeoffline.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.MainActivity;
import com.mw.mrmrecharge.OperatorListOff;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineToolsTest {

	@Before
	public void noSmsYet() {
		clearSms(); // the shadowed SmsManager outlives a test
	}

	@Test
	public void balanceTransferBySms() {
		ToolsActivityOff tools = clickTo(dashboard("4321"), R.id.btn_DB_Tools_off, ToolsActivityOff.class);
		BalanceTransferActivityOff bt = clickTo(tools, R.id.btn_tools_balance_off, BalanceTransferActivityOff.class);
		type(bt, R.id.etBT_mobno_off, "9876543210");
		type(bt, R.id.etBT_amount_off, "500");
		click(bt, R.id.btn_BT_Submit_off);
		assertEquals("9000000000", lastSms().getDestinationAddress());
		// A transfer text is the word CREDIT, then the target number, the amount and the PIN.
		assertEquals("CREDIT 9876543210 500 4321", lastSms().getText());
	}

	@Test
	public void newSmsCentreAndPinFromToolsAreUsedByTheNextRecharge() {
		DashboardActivityOff dash = dashboard("4321");
		ToolsActivityOff tools = clickTo(dash, R.id.btn_DB_Tools_off, ToolsActivityOff.class);
		SmsServiceCentreNumberActivityOff centre = clickTo(tools, R.id.btn_tools_smsnum_off,
				SmsServiceCentreNumberActivityOff.class);
		// The centre field opens already filled with the stored default.
		assertEquals("9000000000", text(centre, R.id.etSmsNum_off));
		type(centre, R.id.etSmsNum_off, "9123456789");
		click(centre, R.id.btn_SmsNum_Submit_off);
		assertEquals("Number Saved Successfully.", dialogMessage());

		PinNumberActivityOff pin = clickTo(tools, R.id.btn_tools_changepin_off, PinNumberActivityOff.class);
		type(pin, R.id.etNewPin_off, "8642");
		type(pin, R.id.etConfirmPin_off, "8642");
		click(pin, R.id.btn_savepin_off);
		AlertDialog saved = dialog();
		assertEquals("Password Saved Successfully", dialogMessage());
		saved.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // OK, set with setButton2
		idle();
		assertFalse(saved.isShowing());
		// Saving a PIN from tools only closes the dialog and starts no other screen.
		assertNull(shadowOf(pin).getNextStartedActivity());

		OperatorListOff list = clickTo(dash, R.id.btn_DB_Mobile_off, OperatorListOff.class);
		// Grid position 0 is the operator whose code is 2, as the expected text below shows.
		MobileDataCardRechargeActivityOff form = pick(list, 0, MobileDataCardRechargeActivityOff.class);
		type(form, R.id.etMobRc_mobno_off, "9876543210");
		type(form, R.id.etMobRc_amount_off, "50");
		click(form, R.id.btn_MobRc_Submit_off);
		assertEquals("9123456789", lastSms().getDestinationAddress());
		// Both the new centre and the new PIN reach the next recharge without the dashboard being
		// reopened.
		assertEquals("2 50 9876543210 8642", lastSms().getText());

		// Exit ends the process and GlobalData with it; the next Offline reads what was stored.
		GlobalData app = (GlobalData) RuntimeEnvironment.getApplication();
		app.setSmsNum(null);
		app.setoffPin(null);
		// clickTo also checks that, with a PIN stored, the Offline button goes straight to the
		// dashboard.
		clickTo(Robolectric.setupActivity(MainActivity.class), R.id.btnOffline, DashboardActivityOff.class);
		assertEquals("9123456789", app.getSmsNum());
		assertEquals("8642", app.getoffPin());
	}

	@Test
	public void mistakesOnTheToolsScreensShowTheirMessageAndChangeNothing() {
		DashboardActivityOff dash = dashboard("4321");
		// Built directly rather than from the tools screen. The dashboard above only stores the
		// PIN and loads the default centre.
		BalanceTransferActivityOff bt = Robolectric.setupActivity(BalanceTransferActivityOff.class);
		// Nine digits are refused. The message goes into the screen's own text view rather than a
		// dialog.
		type(bt, R.id.etBT_mobno_off, "987654321");
		type(bt, R.id.etBT_amount_off, "500");
		click(bt, R.id.btn_BT_Submit_off);
		assertEquals("Enter Valid Mobile Number.", text(bt, R.id.tvBT_Msg_off));
		assertNull(lastSms());

		SmsServiceCentreNumberActivityOff centre = Robolectric.setupActivity(SmsServiceCentreNumberActivityOff.class);
		type(centre, R.id.etSmsNum_off, "912345678");
		click(centre, R.id.btn_SmsNum_Submit_off);
		assertEquals("Enter Valid Mobile Number.", text(centre, R.id.tvSmsNum_Msg_off));

		PinNumberActivityOff pin = Robolectric.setupActivity(PinNumberActivityOff.class);
		type(pin, R.id.etNewPin_off, "8642");
		type(pin, R.id.etConfirmPin_off, "8643");
		click(pin, R.id.btn_savepin_off);
		// A PIN mismatch is reported in a dialog instead.
		assertEquals("New and Confirm password not matched.", dialogMessage());

		// None of the three refusals changed the stored centre or PIN, nor the copies held in
		// GlobalData.
		DatabaseHandler db = new DatabaseHandler(dash);
		assertEquals("9000000000", db.getSmsNumber(0).getsmsNum());
		assertEquals("4321", db.getofflinePinNumber(0).getpinNum());
		GlobalData app = (GlobalData) RuntimeEnvironment.getApplication();
		assertEquals("9000000000", app.getSmsNum());
		assertEquals("4321", app.getoffPin());
	}

	/** A PIN needs four or more characters in both fields, and the two must match. */
	@Test
	public void pinChecksOnBothPinScreens() {
		// Each case holds the new PIN, the confirm PIN and the expected message. Only the last
		// case is valid, and it saves 1234.
		String shortPin = "Enter valid new and confirm password.";
		String[][] cases = { { "123", "123", shortPin }, { "1234", "123", shortPin },
				{ "123", "1234", shortPin }, { "1234", "4321", "New and Confirm password not matched." },
				{ "1234", "1234", "Password Saved Successfully" } };
		for (Class<? extends Activity> screen : Arrays.asList(PinNumberActivityOff.class,
				PinNumberActivityMainOff.class)) {
			// One activity takes every case in order, so the valid case runs last and the stored
			// PIN after the loop is 1234.
			Activity a = Robolectric.buildActivity(screen).setup().get();
			for (String[] c : cases) {
				type(a, R.id.etNewPin_off, c[0]);
				type(a, R.id.etConfirmPin_off, c[1]);
				click(a, R.id.btn_savepin_off);
				assertEquals(screen.getSimpleName() + " " + c[0] + "/" + c[1], c[2], dialogMessage());
			}
			// Deleting row 0 clears the saved PIN, so the next screen class runs the same cases
			// against an empty PIN table.
			DatabaseHandler db = new DatabaseHandler(a);
			assertEquals("1234", db.getofflinePinNumber(0).getpinNum());
			db.deleteofflinePinNum(0);
		}
	}
}
