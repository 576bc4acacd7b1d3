/*
 * Robolectric tests of login and logout. A good login opens the dashboard and stores the user id
 * and PIN in the login table. Logout, confirmed in a dialog, returns to LoginActivity and removes
 * the stored login. Short fields are refused on the screen before any login task starts, and a
 * wrong PIN ends in a "Login Failed" dialog with no next screen and nothing stored.
 */
package com.mw.mrmrechargeonline;

import static com.mw.mrmrechargeonline.OnlineSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.TextView;

import com.mw.mrmrecharge.AppServers;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void servers() throws Exception {
		AppServers.reset();
	}

	@Test
	public void goodPinOpensDashboardAndLogoutForgetsTheLogin() throws Exception {
		DashboardActivity dash = dashboard();
		assertEquals(USER, new DatabaseHandler(dash).getLoginDetails(0).getUID());
		assertEquals(PIN, new DatabaseHandler(dash).getLoginDetails(0).getPin());

		click(dash, R.id.btn_DB_Logout);
		// The YES choice of the logout dialog sits on its negative button.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // YES
		idle();
		next(dash, LoginActivity.class);
		assertTrue(dash.isFinishing());
		assertEquals(0, storedLogins());
	}

	@Test
	public void loginRefusesShortFieldsAndWrongPin() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		TextView msg = (TextView) login.findViewById(R.id.login_err_msg);
		// A nine-digit login id is refused before any task starts, which the null latest dialog
		// confirms.
		type(login, R.id.loginUserID, "987654321");
		type(login, R.id.loginPin, PIN);
		click(login, R.id.btnLogin);
		assertEquals("Enter Valid Login Id.", msg.getText().toString());
		assertNull(ShadowDialog.getLatestDialog()); // no login task started

		type(login, R.id.loginUserID, USER);
		// A three-digit PIN is refused, and the message is shown both in the error TextView and in
		// a dialog.
		type(login, R.id.loginPin, "123");
		click(login, R.id.btnLogin);
		assertEquals("Enter Valid Pin.", msg.getText().toString());
		assertEquals("Enter Valid Pin.", dialog());

		// The wrong PIN reaches the server, which refuses it; no dashboard starts and no login row
		// is kept.
		LoginActivity wrong = login(USER, "4321");
		assertEquals("Login Failed : ", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertNull(shadowOf(wrong).getNextStartedActivity());
		assertEquals(0, storedLogins());
	}
}
