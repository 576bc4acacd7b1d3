/*
 * Drives the start screen under Robolectric. Each check builds MainActivity, clicks one button
 * through opened and compares the class named by the next started intent with the screen that
 * button must open. The Offline button is checked twice, before and after a PIN is stored, so
 * where it leads depends on what the database holds at the moment of the click.
 */
package com.mw.mrmrecharge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.OfflinePin;
import com.mw.mrmrechargeoffline.DashboardActivityOff;
import com.mw.mrmrechargeoffline.PinNumberActivityMainOff;
import com.mw.mrmrechargeonline.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Clicks the button and reads the intent that Robolectric recorded for it.
	 * getNextStartedActivity takes that intent off the queue, so each click is checked once. A
	 * click that starts nothing leaves next null, and the test fails here with an exception.
	 */
	private static String opened(MainActivity main, int button) {
		main.findViewById(button).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		return next.getComponent().getClassName();
	}

	@Test
	public void eachStartButtonReachesItsScreen() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(LoginActivity.class.getName(), opened(main, R.id.btnOnline));
		assertEquals(RegisterActivity.class.getName(), opened(main, R.id.btnRegister));
		assertEquals(ContactUsActivity.class.getName(), opened(main, R.id.btnContactUs));
	}

	@Test
	public void offlineAsksForAPinUntilOneIsStored() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals(PinNumberActivityMainOff.class.getName(), opened(main, R.id.btnOffline));

		// The same activity is clicked again after the PIN is written, so the test expects the
		// stored PIN to be read at click time rather than when MainActivity was set up.
		DatabaseHandler db = new DatabaseHandler(main);
		db.addOfflinePin(new OfflinePin(0, "4321"));
		db.close();
		assertEquals(DashboardActivityOff.class.getName(), opened(main, R.id.btnOffline));
	}
}
