/*
 * Robolectric tests of the change password and change PIN screens. The tools screen is reached
 * from the dashboard, and each form's fields are checked on the screen before anything is sent.
 * Both helpers take an id array ordered old, new, confirm, submit button, so one fill and one
 * submit serve both forms. After a successful change, repeating it with the same old value is
 * refused, and a login with the new PIN succeeds. When the field checks refuse an entry, the old
 * values still work afterwards, which shows the refused attempts never changed anything on the
 * server.
 */
package com.mw.mrmrechargeonline;

import static com.mw.mrmrechargeonline.OnlineSteps.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.mw.mrmrecharge.AppServers;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.UserFunctions;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tools: change password and change PIN, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	@Before
	public void servers() throws Exception {
		AppServers.reset();
		// Screens started directly need a logged-in user in the application.
		loggedIn("9876543210", "1234", "1000.00");
	}

	/** Fills old, new and confirm and returns the submit button. */
	private static View fill(Activity a, int[] ids, String old, String neu, String confirm) {
		type(a, ids[0], old);
		type(a, ids[1], neu);
		type(a, ids[2], confirm);
		return a.findViewById(ids[3]);
	}

	/** Fills the form, submits, and returns the dialog's message. */
	private static String submit(Activity a, int[] ids, String old, String neu, String confirm) {
		click(fill(a, ids, old, neu, confirm));
		return dialog();
	}

	private static final int[] PASS = {R.id.etOldPassword, R.id.etNewPassword, R.id.etConfirmPassword, R.id.btn_ChangePassword};
	private static final int[] PIN = {R.id.etOldPin, R.id.etNewPin, R.id.etConfirmPin, R.id.btn_ChangePin};

	@Test
	public void changePasswordAndPinWithRightAndWrongOldValue() {
		ToolsActivity tools = open(start(DashboardActivity.class), R.id.btn_DB_Tools, ToolsActivity.class);

		ChangePasswordActivity pass = open(tools, R.id.btn_tools_changepassword, ChangePasswordActivity.class);
		// send waits behind the progress dialog for the server's reply before reading the message.
		assertEquals("Password updated successfully", send(fill(pass, PASS, "pass123", "newpass1", "newpass1")));
		// pass123 is no longer the old password after the first change, so the second change is
		// refused.
		assertEquals("Please verify your old password.", send(fill(pass, PASS, "pass123", "other12", "other12")));

		ChangePinActivity pin = open(tools, R.id.btn_tools_changepin, ChangePinActivity.class);
		assertEquals("Pin updated successfully", send(fill(pin, PIN, "1234", "9090", "9090")));
		assertEquals("Please verify your old Pin.", send(fill(pin, PIN, "1234", "8080", "8080")));
		// A login with the new PIN returns SUCCESS with the account id and an unchanged balance.
		assertEquals("SUCCESS 9876543210 1000.00", new UserFunctions().login("&userid=9876543210&tpin=9090"));
	}

	@Test
	public void fieldChecksStopAChangeBeforeTheServer() {
		ChangePasswordActivity pass = start(ChangePasswordActivity.class);
		// A three-character old password is refused. Next come a new password that is too short,
		// an empty confirm, and a confirm that differs only in case.
		assertEquals("Enter valid old password.", submit(pass, PASS, "abc", "newpass1", "newpass1"));
		assertEquals("Enter valid new and confirm password.", submit(pass, PASS, "pass123", "abc", "abc"));
		assertEquals("Enter valid new and confirm password.", submit(pass, PASS, "pass123", "newpass1", ""));
		assertEquals("New and Confirm password not matched.", submit(pass, PASS, "pass123", "newpass1", "Newpass1"));

		ChangePinActivity pin = start(ChangePinActivity.class);
		// A two-digit old PIN, then a three-digit new PIN, are refused before the mismatch check.
		assertEquals("Enter valid old Pin.", submit(pin, PIN, "12", "9090", "9090"));
		assertEquals("Enter valid new and confirm Pin.", submit(pin, PIN, "1234", "909", "909"));
		assertEquals("New and Confirm Pinnot matched.", submit(pin, PIN, "1234", "9090", "9091"));

		// nothing reached the server: the old values still work
		assertEquals("Password updated successfully", submit(pass, PASS, "pass123", "newpass1", "newpass1"));
		// The PIN change still works with 1234 as the old PIN, so the refused attempts sent
		// nothing.
		assertEquals("Pin updated successfully", submit(pin, PIN, "1234", "9090", "9090"));
	}
}
