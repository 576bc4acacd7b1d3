/*
 * Robolectric tests of two kinds of screen: the recharge report, which fetches rows for a chosen
 * period and filters them by mobile number and status, and the two local history screens, which
 * list one day's recharges from the SQLite table, ask the server about PENDING rows and delete a
 * day's rows. Each test puts the login values in the application with loggedIn and seeds rows
 * through serverRecharge and stored. It then drives the screen with the OnlineSteps helpers and
 * checks what the list shows against what storedOn reads back from the database.
 */
package com.mw.mrmrechargeonline;

import static com.mw.mrmrechargeonline.OnlineSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Spinner;

import com.mw.mrmrecharge.AppServers;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.UserFunctions;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.Recharges;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The recharge report (History) and the local recharge history of a day. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Before
	public void servers() throws Exception {
		// Runs before every test so that each test's expected counts, statuses and request ids
		// start from the same server state.
		AppServers.reset();
	}

	/**
	 * Sets the mobile filter and the status spinner, taps Search and returns how many rows the
	 * list then holds. Status positions 1, 2 and 3 are SUCCESS, FAILED and PENDING, as the test
	 * comments mark them. Unlike select, this does not wait for a new adapter; it relies on the
	 * idle inside click to finish the search.
	 */
	private static int search(RechargeReportActivity report, String mobile, int status) {
		ListView list = report.findViewById(R.id.lvHistoryListView);
		type(report, R.id.etHis_mobno, mobile);
		((Spinner) report.findViewById(R.id.spinHis_Status)).setSelection(status);
		click(report.findViewById(R.id.btnHis_Search));
		// Lays out the rows before the count is read, as rowsAfter does.
		shadowOf(list).populateItems();
		return list.getAdapter().getCount();
	}

	@Test
	public void reportFetchesEachPeriodThenSearchesByMobileAndStatus() {
		// Period positions 0, 1 and 2 widen the fetch to today, to yesterday as well, and to seven
		// days back, so the counts grow 1, 2, 3.
		loggedIn("9876543210", "1234", "1000.00");
		RechargeReportActivity report = open(start(DashboardActivity.class), R.id.btn_DB_History,
				RechargeReportActivity.class);
		ListView list = report.findViewById(R.id.lvHistoryListView);
		Spinner period = report.findViewById(R.id.spinHis_service);

		// Passing null waits for the first adapter, the one set by the fetch the screen starts
		// when it opens.
		assertEquals(1, rowsAfter(list, null)); // today: 1001
		assertEquals(2, select(period, 1, list)); // and 1002, yesterday
		assertEquals(3, select(period, 2, list)); // and 1004, seven days ago
		// Position 0 with "9823" leaves a single row, and tapping it shows that this row is
		// FAILED.
		assertEquals(1, search(report, "9823", 0));
		assertTrue(tap(list, 0).contains("Status : FAILED"));
		assertEquals(2, search(report, "", 1)); // SUCCESS: 1001 and 1004
		assertEquals(1, search(report, "", 2)); // FAILED
	}

	/**
	 * Moves the current moment back by whole days and keeps the time of day; Calendar carries
	 * across month and year ends, so one day before March 1 is the last day of February.
	 */
	private static Date daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		return c.getTime();
	}

	/** A recharge the server accepts (PENDING there); returns its request id. */
	private static String serverRecharge(String provider, String mobile) {
		// Sends a 10-unit recharge for the test account through the same request path the app
		// uses.
		String reply = new UserFunctions().makeRecharge("&userid=9876543210&tpin=1234&prov=" + provider
				+ "&amt=10&mob=" + mobile);
		// The request id is the seventh space-separated word of the reply; a reply with fewer
		// words throws ArrayIndexOutOfBoundsException.
		return reply.split(" ")[6];
	}

	/** Stores a PENDING row as MobileDataCardRechargeActivity does, daysAgo days back. */
	private static void stored(String reqid, String mobile, int daysAgo) {
		// Stores the full timestamp; storedOn later looks rows up by the same day in MM-dd-yyyy
		// form.
		String date = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(daysAgo(daysAgo));
		new DatabaseHandler(RuntimeEnvironment.getApplication()).insertRecharge(new Recharges(date, "PENDING",
				"Mobile", mobile, "10", reqid, "AIRTEL", "3", R.drawable.m_airtel, "9876543210", "-"));
	}

	private static List<Recharges> storedOn(int daysAgo) {
		return new DatabaseHandler(RuntimeEnvironment.getApplication())
				.getAllRecharges(new SimpleDateFormat("MM-dd-yyyy").format(daysAgo(daysAgo)));
	}

	/**
	 * Builds a fresh view for the given row and reads the text of one of its TextViews, so the
	 * result is what the adapter would render now.
	 */
	private static String shown(ListView list, int row, int view) {
		shadowOf(list).populateItems();
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(view)).getText().toString();
	}

	private static String statusShown(ListView list, int row) {
		return shown(list, row, R.id.tvHisStatus);
	}

	/**
	 * Presses the positive button of the latest dialog, then idles so the work it starts, a delete
	 * or a date change, is finished before the next assertion.
	 */
	private static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void historyRefreshesPendingRowsFromTheServerAndDeletesTheDay() {
		loggedIn("9876543210", "1234", "1000.00");
		// Provider 3 is the request that later reports SUCCESS; provider 12 is the one the server
		// marks as down, which ends FAILED.
		String up = serverRecharge("3", "9811111111");
		String down = serverRecharge("12", "9822222222");
		stored(up, "9811111111", 0);
		stored(down, "9822222222", 0);

		RechargeHistoryActivity history = start(RechargeHistoryActivity.class);
		ListView list = history.findViewById(R.id.lvHistoryListView);
		// Row 1 is the older row, up, because the list shows the newest row first.
		String shown = tap(list, 1); // newest first: row 1 is the first stored
		// Tapping a PENDING row queries the server; the dialog shows the new status and the
		// transaction id "OP" followed by the request id.
		assertTrue(shown, shown.contains("Status : SUCCESS") && shown.contains("Transactionn ID : OP" + up));
		assertEquals("SUCCESS", statusShown(list, 1));
		// The refreshed transaction id is written back to the database, not only shown on screen.
		assertEquals("OP" + up, storedOn(0).get(1).getTransId());

		RechargeHistoryActivityNew historyNew = start(RechargeHistoryActivityNew.class);
		list = historyNew.findViewById(R.id.lvHistoryListView);
		// The second history screen lists both rows once its server query for the remaining
		// PENDING row is done.
		assertEquals(2, rowsAfter(list, null)); // after the PENDING row was asked about
		assertEquals("FAILED", statusShown(list, 0));
		assertEquals("FAILED", storedOn(0).get(0).getStatus());

		// Delete asks for confirmation first; only after confirm are the list and today's stored
		// rows both empty.
		shadowOf(historyNew).clickMenuItem(R.id.action_delete_his);
		idle();
		assertEquals("Are you sure you want delete?", dialog());
		confirm();
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(0, storedOn(0).size());
	}

	@Test
	public void reportWithNoRowsAndSearchWithNoMatchSayNoRecharges() {
		// Uses a different account with no recharges today, so the first fetch returns nothing and
		// the report says so in a dialog.
		loggedIn("9876500002", "5678", "50.00");
		RechargeReportActivity report = start(RechargeReportActivity.class);
		ListView list = report.findViewById(R.id.lvHistoryListView);
		Spinner period = report.findViewById(R.id.spinHis_service);

		assertEquals(0, rowsAfter(list, null)); // nothing today: the server's result is empty
		assertEquals("No Recharges Found.", dialog());
		// The seven-day period brings in this account's single PENDING request, 1003.
		assertEquals(1, select(period, 2, list)); // 1003, PENDING
		// A SUCCESS filter hides the PENDING row and shows the empty-result dialog again; the
		// PENDING filter at position 3 finds it.
		assertEquals(0, search(report, "3012", 1)); // SUCCESS
		assertEquals("No Recharges Found.", dialog());
		assertEquals(1, search(report, "3012", 3)); // PENDING
		assertEquals(0, search(report, "9999", 0));
		// Going back to today's period gives no rows, so the final unfiltered search also finds
		// nothing.
		assertEquals(0, select(period, 0, list)); // the rows stored for all days are gone
		assertEquals(0, search(report, "", 0));
	}

	@Test
	public void pendingRowTakesFailedPendingOrErrorReply() {
		loggedIn("9876543210", "1234", "1000.00");
		// The row order is unknown, slow, down, newest first. The unknown request id gets an error
		// message, the slow provider stays PENDING, and the down provider turns FAILED.
		stored(serverRecharge("12", "9822222222"), "9822222222", 0); // down
		stored(serverRecharge("4", "9833333333"), "9833333333", 0); // slow
		stored("99999", "9844444444", 0); // unknown to the server

		RechargeHistoryActivity history = start(RechargeHistoryActivity.class);
		ListView list = history.findViewById(R.id.lvHistoryListView);
		assertEquals("Boss Your Request ID is Invalid!", tap(list, 0));
		assertTrue(tap(list, 1).contains("Status : PENDING"));
		assertTrue(tap(list, 2).contains("Status : FAILED"));
		List<Recharges> rows = storedOn(0);
		assertEquals("PENDING PENDING FAILED", rows.get(0).getStatus() + " " + rows.get(1).getStatus() + " " + rows.get(2).getStatus());
		// A FAILED row keeps "-" as its transaction id, unlike a SUCCESS row, which gets "OP" plus
		// the request id.
		assertEquals("-", rows.get(2).getTransId());

		list = start(RechargeHistoryActivityNew.class).findViewById(R.id.lvHistoryListView);
		// The second history screen shows the same three statuses in the same order as the stored
		// rows.
		assertEquals(3, rowsAfter(list, null));
		assertEquals("PENDING PENDING FAILED", statusShown(list, 0) + " " + statusShown(list, 1) + " " + statusShown(list, 2));
	}

	@Test
	public void anotherDayIsListedAndDeletedAlone() {
		loggedIn("9876543210", "1234", "1000.00");
		// One row today and one yesterday, so each day lists exactly one row.
		stored("1", "9811111111", 0);
		stored("2", "9822222222", 1);
		RechargeHistoryActivity history = start(RechargeHistoryActivity.class);
		ListView list = history.findViewById(R.id.lvHistoryListView);
		shadowOf(list).populateItems();
		assertEquals(1, list.getAdapter().getCount());

		// Tapping the date button opens a DatePickerDialog; choosing yesterday and confirming
		// reloads the list for that day.
		click(history.findViewById(R.id.btnHis_CurrDate));
		DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
		Calendar yesterday = Calendar.getInstance();
		yesterday.setTime(daysAgo(1));
		picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
		confirm();
		// The button shows the day as dd-MM-yyyy, while the stored rows are keyed by MM-dd-yyyy.
		assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(yesterday.getTime()),
				((TextView) history.findViewById(R.id.btnHis_CurrDate)).getText().toString());
		shadowOf(list).populateItems();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("9822222222", shown(list, 0, R.id.tvHisMobileNo));

		// Delete removes only the chosen day: yesterday's row is gone and today's row is kept.
		shadowOf(history).clickMenuItem(R.id.action_delete_his);
		idle();
		confirm();
		assertEquals(0, storedOn(1).size());
		assertEquals(1, storedOn(0).size());
		// A second delete on the now empty day shows a message instead of the confirmation dialog.
		shadowOf(history).clickMenuItem(R.id.action_delete_his);
		idle();
		assertEquals("No recharges found to delete.", dialog());
	}
}
