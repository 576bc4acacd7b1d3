package com.mw.mrmrechargeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.mw.mrmrecharge.AppServers;
import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.UserFunctions;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.Recharges;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps through the online screens that the online tests share: log in, click, wait for a fetch, read dialogs. */
final class OnlineSteps {

	static final String USER = "9876543210", PIN = "1234";

	private OnlineSteps() {
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void type(Activity a, int field, String text) {
		((EditText) a.findViewById(field)).setText(text);
	}

	static void click(Activity a, int button) {
		click(a.findViewById(button));
	}

	static void click(View v) {
		tap(v);
		idle();
	}

	/** Taps v. A task the tap starts does its background work at once; its result waits for the main looper. */
	private static void tap(View v) {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			assertTrue(v.performClick());
		} finally {
			ShadowPausedAsyncTask.reset();
		}
	}

	/**
	 * Taps a button that sends a request and returns the reply's message. Until the reply is handled,
	 * after the tap, off the main thread, the screen waits behind its progress dialog.
	 */
	static String send(View button) {
		ShadowAlertDialog.reset();
		tap(button);
		assertTrue("reply handled during the tap", ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		idle();
		return dialog();
	}

	/** Types the id and PIN and taps Login; the login is done when this returns. */
	static LoginActivity login(String user, String pin) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.loginUserID, user);
		type(login, R.id.loginPin, pin);
		click(login, R.id.btnLogin);
		return login;
	}

	static DashboardActivity dashboard() {
		return next(login(USER, PIN), DashboardActivity.class);
	}

	/** Opens the screen the given activity started last, as Android would. */
	static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		T opened = Robolectric.buildActivity(screen, intent).setup().get();
		idle();
		return opened;
	}

	static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		click(from, button);
		return next(from, screen);
	}

	/** Taps the named operator in the operator grid and opens the recharge screen it starts. */
	static <T extends Activity> T pick(Activity grid, String operator, Class<T> screen) {
		GridView g = (GridView) grid.findViewById(R.id.gv_opertor_grid);
		for (int i = 0; i < g.getAdapter().getCount(); i++) {
			if (g.getAdapter().getItem(i).equals(operator)) {
				g.performItemClick(g.getAdapter().getView(i, null, g), i, i);
				return next(grid, screen);
			}
		}
		throw new AssertionError("no operator " + operator);
	}

	static String dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	static <T extends Activity> T start(Class<T> cls) {
		T a = Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
		idle();
		return a;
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

	/** Taps the action bar's balance item and returns the title it shows once the reply, handled after the tap, is in. */
	static String refreshBalance(Activity a) {
		RoboMenu menu = new RoboMenu(a);
		a.onCreateOptionsMenu(menu);
		MenuItem item = menu.findItem(R.id.action_balance);
		String before = item.getTitle().toString();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		try {
			a.onOptionsItemSelected(item);
		} finally {
			ShadowPausedAsyncTask.reset();
		}
		assertEquals("reply handled during the tap", before, item.getTitle().toString());
		idle();
		return item.getTitle().toString();
	}

	/** The balance the server holds for the test account. */
	static String serverBalance() {
		return new UserFunctions().login("&userid=" + USER + "&tpin=" + PIN).split(" ")[2];
	}

	/** What LoginActivity stores after a good login, for screens opened directly. */
	static void loggedIn(String uid, String pin, String balance) {
		GlobalData g = (GlobalData) RuntimeEnvironment.getApplication();
		g.setUid(uid);
		g.setPin(pin);
		g.setBalance(balance);
	}

	static int storedLogins() {
		try (Cursor c = new DatabaseHandler(RuntimeEnvironment.getApplication()).getReadableDatabase()
				.rawQuery("SELECT * FROM tbllogin", null)) {
			return c.getCount();
		}
	}

	static List<Recharges> todaysRows() {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		return db.getAllRecharges(new SimpleDateFormat("MM-dd-yyyy").format(new Date()));
	}

	/** Runs the steps with the recharge server stopped (nothing answers). */
	static void withServerDown(Runnable steps) throws Exception {
		AppServers.stopServer();
		try {
			steps.run();
		} finally {
			AppServers.reset();
		}
	}
}
