/*
 * Covers the offline About Us and Exit screens, both reached from the dashboard that
 * Screens.dashboard opens. The first test clicks three link buttons and checks that each queued
 * intent is a view action carrying the expected page. The second opens the exit confirmation
 * twice, once answering NO and once YES. It uses Robolectric's process shadow to see whether the
 * app asked for its own process to be killed.
 */
package com.mw.mrmrechargeoffline;

import static com.mw.mrmrechargeoffline.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;

import com.mw.mrmrecharge.AboutUsActivityOff;
import com.mw.mrmrecharge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class OfflineAboutExitTest {

	@Test
	public void aboutUsLinksOpenTheirPages() {
		AboutUsActivityOff about = clickTo(dashboard("4321"), R.id.btn_DB_Aboutus_off, AboutUsActivityOff.class);
		int[] buttons = { R.id.btn_googleplus, R.id.btn_facebook, R.id.btn_Contact };
		String[] pages = { "https://plus.google.com/+samplestore", "https://facebook.com/samplestore",
				"http://samplestore.example/" };
		// buttons and pages are parallel arrays matched by index. Each click's intent is taken off
		// the queue before the next click.
		for (int i = 0; i < 3; i++) {
			click(about, buttons[i]);
			Intent opened = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, opened.getAction());
			assertEquals(pages[i], opened.getDataString());
		}
	}

	/** YES ends the process; Robolectric's Process.killProcess only records the pid. */
	@Test
	public void exitAsksFirstAndEndsTheAppOnlyOnYes() {
		DashboardActivityOff dash = dashboard("4321");
		click(dash, R.id.btn_DB_Exit_off);
		AlertDialog ask = dialog();
		assertTrue(ask.isShowing());
		assertEquals("Confirm Exit", shadowOf(ask).getTitle().toString());
		// setButton2 puts YES in the negative slot, setButton puts NO in the positive one.
		assertEquals("YES", ask.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		assertEquals("NO", ask.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Pressing NO must only dismiss the dialog. idle runs the queued click handling on the
		// main looper before the dialog and the process state are checked.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(ask.isShowing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// Clears the recorded dialogs, so dialog() returns the second confirmation rather than the
		// one already dismissed.
		ShadowAlertDialog.reset();
		click(dash, R.id.btn_DB_Exit_off);
		dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
