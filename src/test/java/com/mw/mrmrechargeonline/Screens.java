package com.mw.mrmrechargeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.mw.mrmrecharge.GlobalData;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Small steps the online-screen tests share: log in, click, wait for a fetch, read dialogs. */
final class Screens {

	private Screens() {
	}

	/** What LoginActivity stores after a good login. */
	static void loggedIn(String uid, String pin, String balance) {
		GlobalData g = (GlobalData) RuntimeEnvironment.getApplication();
		g.setUid(uid);
		g.setPin(pin);
		g.setBalance(balance);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static <T extends Activity> T start(Class<T> cls) {
		T a = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
		idle();
		return a;
	}

	/** Clicks a button of from and opens the screen it started. */
	static <T extends Activity> T open(Activity from, int button, Class<T> cls) {
		click(from.findViewById(button));
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, next).setup().get();
		idle();
		return a;
	}

	static void click(View v) {
		assertTrue(v.performClick());
		idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the list gets an adapter other than before (a fetch's onPostExecute); returns its row count. */
	static int rowsAfter(ListView list, ListAdapter before) {
		until(() -> list.getAdapter() != null && list.getAdapter() != before);
		shadowOf(list).populateItems();
		return list.getAdapter().getCount();
	}

	/**
	 * Selects a spinner entry (its listener starts a fetch) and returns the rows the list then shows.
	 * setSelection(int) under Robolectric calls the listener at once and again after layout, so two
	 * fetches would race; the two-argument form reports the selection once, after layout, as a phone does.
	 */
	static int select(Spinner spinner, int position, ListView list) {
		ListAdapter before = list.getAdapter();
		spinner.setSelection(position, false);
		return rowsAfter(list, before);
	}

	/** Taps a list row and returns the message of the dialog it shows. */
	static String tap(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
		idle();
		return dialog();
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}
}
