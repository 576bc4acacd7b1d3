package com.mw.mrmrechargeoffline;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.mw.mrmrecharge.MainActivity;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.OfflinePin;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSmsManager.TextSmsParams;

/** Walks the offline screens as a user does: clicks, typing, and the screen each click opens. */
final class Screens {

	private Screens() {
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The screen the last click started, which must be cls, opened with that click's intent. */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	static <T extends Activity> T clickTo(Activity a, int button, Class<T> cls) {
		click(a, button);
		return next(a, cls);
	}

	/** Start screen's Offline button with a PIN already stored: the offline dashboard. */
	static DashboardActivityOff dashboard(String pin) {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		DatabaseHandler db = new DatabaseHandler(main);
		db.addOfflinePin(new OfflinePin(0, pin));
		db.close();
		return clickTo(main, R.id.btnOffline, DashboardActivityOff.class);
	}

	/** Taps the operator at position in the grid and opens the screen it starts. */
	static <T extends Activity> T pick(Activity list, int position, Class<T> cls) {
		GridView grid = (GridView) list.findViewById(R.id.gv_opertor_grid);
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		idle();
		return next(list, cls);
	}

	static TextSmsParams lastSms() {
		return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
	}

	static void clearSms() {
		shadowOf(SmsManager.getDefault()).clearLastSentTextMessageParams();
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String dialogMessage() {
		return shadowOf(dialog()).getMessage().toString();
	}
}
