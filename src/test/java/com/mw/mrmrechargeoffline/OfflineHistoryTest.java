/*
 * Checks the offline recharge history screen. Recharges go through the real operator grid and
 * recharge form, the history is opened from the dashboard, and rows are read by building item
 * views straight from the list's adapter. Two date formats meet here: the screen's date button
 * shows dd-MM-yyyy, while stored rows carry MM-dd-yyyy HH:mm:ss and are fetched by their first ten
 * characters. Both tests depend on listing and deleting following that stored day.
 */
package com.mw.mrmrechargeoffline;

import static com.mw.mrmrechargeoffline.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mw.mrmrecharge.OperatorListOff;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.OffRecharges;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineHistoryTest {

	/**
	 * Formats the current date with the given pattern. The tests assume the day does not change
	 * between a recharge and this call.
	 */
	private static String today(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	private static void recharge(DashboardActivityOff dash, String mobile, String amount) {
		OperatorListOff list = clickTo(dash, R.id.btn_DB_Mobile_off, OperatorListOff.class);
		// Grid position 1 is picked for every recharge; only the mobile number and the amount
		// differ between calls.
		MobileDataCardRechargeActivityOff form = pick(list, 1, MobileDataCardRechargeActivityOff.class);
		type(form, R.id.etMobRc_mobno_off, mobile);
		type(form, R.id.etMobRc_amount_off, amount);
		click(form, R.id.btn_MobRc_Submit_off);
	}

	private static String row(RechargeHistoryActivityOff history, int position) {
		ListView list = (ListView) history.findViewById(R.id.lvHistoryListView_off);
		// Builds the row view from the adapter with no view to reuse, so the row can be read
		// whether or not the list has laid it out.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.tvHisMobileNo_off)).getText() + " "
				+ ((TextView) row.findViewById(R.id.tvHisAmount_off)).getText();
	}

	private static int rows(RechargeHistoryActivityOff history) {
		ListAdapter adapter = ((ListView) history.findViewById(R.id.lvHistoryListView_off)).getAdapter();
		// A list with no adapter counts as zero rows.
		return adapter == null ? 0 : adapter.getCount();
	}

	private static void delete(RechargeHistoryActivityOff history) {
		// Chooses the delete item from the options menu. idle then lets either the confirmation or
		// the nothing-to-delete dialog appear.
		shadowOf(history).clickMenuItem(R.id.action_delete_his_off);
		idle();
	}

	@Test
	public void todaysOfflineRechargesAreListedAndDeletedForTheDay() {
		DashboardActivityOff dash = dashboard("4321");
		recharge(dash, "9876543210", "100");
		recharge(dash, "9123456780", "250");

		RechargeHistoryActivityOff history = clickTo(dash, R.id.btn_DB_History_off,
				RechargeHistoryActivityOff.class);
		assertEquals(today("dd-MM-yyyy"), text(history, R.id.btnHis_CurrDate_off));
		assertEquals(2, rows(history));
		// Rows are listed newest first: the 250 recharge, made second, sits at position 0.
		assertEquals("9123456780 250", row(history, 0));
		assertEquals("9876543210 100", row(history, 1));

		delete(history);
		assertEquals("Are you sure you want delete?", dialogMessage());
		// The positive button confirms the delete. Afterwards the same screen's list is empty, and
		// a history opened fresh reports that nothing is left.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(0, rows(history));

		history = clickTo(dash, R.id.btn_DB_History_off, RechargeHistoryActivityOff.class);
		assertEquals("No Recharge History found.", dialogMessage());
		assertEquals(0, rows(history));
	}

	/** The list and the delete both cover only the rows stamped with the shown day. */
	@Test
	public void historyAndDeleteKeepToTheDay() {
		DashboardActivityOff dash = dashboard("4321");
		DatabaseHandler db = new DatabaseHandler(dash);
		// Builds a timestamp exactly 24 hours earlier in the stored format. Its first ten
		// characters give yesterday's day, which getAllRechargesOff uses below.
		String yesterday = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss")
				.format(new Date(System.currentTimeMillis() - 24L * 3600 * 1000));
		db.insertRechargeOff(new OffRecharges(yesterday, "Mobile", "PENDING", "9000011111", "70", "3",
				"AIRTEL", R.drawable.m_airtel, null, "-"));

		RechargeHistoryActivityOff history = clickTo(dash, R.id.btn_DB_History_off,
				RechargeHistoryActivityOff.class);
		// With only yesterday's row stored, today's history is empty and delete finds nothing to
		// remove.
		assertEquals("No Recharge History found.", dialogMessage());
		delete(history);
		assertEquals("No recharges found to delete.", dialogMessage());

		recharge(dash, "9876543210", "100");
		history = clickTo(dash, R.id.btn_DB_History_off, RechargeHistoryActivityOff.class);
		assertEquals(1, rows(history));
		assertEquals("9876543210 100", row(history, 0));
		delete(history);
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		// Today's delete removed only today's row. The row inserted directly for yesterday is
		// still found under its own day.
		assertEquals(0, db.getAllRechargesOff(today("MM-dd-yyyy")).size());
		assertEquals(1, db.getAllRechargesOff(yesterday.substring(0, 10)).size());
	}
}
