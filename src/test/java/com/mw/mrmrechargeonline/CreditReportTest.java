/*
 * Logs a user in through OnlineSteps.loggedIn, opens a credit or report screen, and counts the
 * list rows after the screen loads and after a period is chosen in its spinner. The rows expected
 * depend on the server data reset before each test; the line comments give the transfer and
 * recharge ids for each period. Tapping a row returns its details text, which is searched for
 * labelled fields.
 */
package com.mw.mrmrechargeonline;

import static com.mw.mrmrechargeonline.OnlineSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.Spinner;

import com.mw.mrmrecharge.AppServers;
import com.mw.mrmrecharge.R;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Credit to me, credit moved and the distributor's recharge report, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CreditReportTest {

	@Before
	public void servers() throws Exception {
		AppServers.reset();
	}

	@Test
	public void stockListsTransfersToMeForTwoDaysAndAllAndShowsARow() {
		loggedIn("9876543210", "1234", "1000.00");
		DashboardActivity dash = start(DashboardActivity.class);
		CreditToMeActivity ctm = open(dash, R.id.btn_DB_Stock, CreditToMeActivity.class);
		ListView list = ctm.findViewById(R.id.lvCreditToMe);
		Spinner period = ctm.findViewById(R.id.spinCtm_service);

		assertEquals(2, rowsAfter(list, null)); // transfers 504 (today) and 503 (yesterday)
		// Spinner position 1 widens the period, so the transfer from ten days ago is counted too.
		assertEquals(3, select(period, 1, list)); // and 501, ten days ago
		String details = tap(list, 0);
		// The date is matched only up to the T that starts the time, so the check does not depend
		// on the transfer's hour. Row 0 is the newest transfer.
		assertTrue(details, details.contains("Date : " + LocalDate.now() + "T"));
		assertTrue(details, details.contains("Transfer From : 9000000001"));
		assertTrue(details, details.contains("Transfer Balance : 200.00"));
		assertTrue(details, details.contains("Net Balance : 1010.00"));
		// Going back to position 0 narrows the list to two rows again.
		assertEquals(2, select(period, 0, list));
	}

	@Test
	public void distributorSeesCreditMovedAndItsRetailersRecharges() {
		loggedIn("9000000001", "4321", "25000.00");
		DashboardActivity dash = start(DashboardActivity.class);
		DistributorActivity dist = open(dash, R.id.btn_DB_Distributor, DistributorActivity.class);

		CreditToMovedActivity moved = open(dist, R.id.btn_dist_creditMoved, CreditToMovedActivity.class);
		ListView list = moved.findViewById(R.id.lvCreditToMoved);
		assertEquals(2, rowsAfter(list, null)); // 504 and 503
		// Position 1 lists four transfers, with 501, the oldest, last at index 3.
		assertEquals(4, select(moved.findViewById(R.id.spinCtmo_service), 1, list));
		String details = tap(list, 3); // 501, the oldest
		assertTrue(details, details.contains("Transfer To : 9876543210"));
		assertTrue(details, details.contains("Payable Balance : 500.00"));
		assertTrue(details, details.contains("Net Balance : 700.00"));

		RechargeReportDistributorActivity report = open(dist, R.id.btn_dist_RechargeRpt,
				RechargeReportDistributorActivity.class);
		list = report.findViewById(R.id.lvHistoryListView);
		assertEquals(1, rowsAfter(list, null)); // today: 1001 by retailer 9876543210
		assertEquals(5, select(report.findViewById(R.id.spinHis_service), 2, list)); // 1001 to 1005, not 1006
		details = tap(list, 0);
		assertTrue(details, details.contains("Mobile No : 9812345678"));
		assertTrue(details, details.contains("Transactionn ID : OP1001"));
	}

	@Test
	public void creditListsWithoutTransfersSayNoStock() {
		loggedIn("9000000002", "2468", "5000.00"); // has moved credit but received none
		ListView list = start(CreditToMeActivity.class).findViewById(R.id.lvCreditToMe);
		assertEquals(0, rowsAfter(list, null));
		assertEquals("No Stock found.", dialog());

		// Logging in again switches the session to another user before the next screen starts.
		loggedIn("9876543210", "1234", "1000.00"); // has received credit but moved none
		CreditToMovedActivity moved = start(CreditToMovedActivity.class);
		list = moved.findViewById(R.id.lvCreditToMoved);
		assertEquals(0, rowsAfter(list, null));
		assertEquals("No Stock found.", dialog());
		// Widening the period leaves an empty result empty.
		assertEquals(0, select(moved.findViewById(R.id.spinCtmo_service), 1, list));
	}
}
