/*
 * Robolectric tests of the mobile, data card, postpaid, DTH and electricity bill forms. An
 * accepted submit gets the server's registered reply, lowers the server balance by the amount and
 * stores a PENDING row for today. Field checks refuse bad entries before any request is sent. A
 * low balance, a wrong PIN, an unknown operator code or a silent server shows that screen's
 * message and stores nothing. fill chooses the field ids by form class, form opens a screen with
 * the extras OperatorList passes, and rows turns today's stored rows into strings so a whole list
 * can be compared at once.
 */
package com.mw.mrmrechargeonline;

import static com.mw.mrmrechargeonline.OnlineSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mw.mrmrecharge.AppServers;
import com.mw.mrmrecharge.OperatorList;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.Recharges;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

	/**
	 * The start of the accepted reply; the electricity test checks a longer start of the same
	 * text.
	 */
	private static final String ACCEPTED = "This Request Has Been Registered";

	@Before
	public void servers() throws Exception {
		// The balance checks assume each test starts from 1000.00 on the server.
		AppServers.reset();
	}

	/** Types number and amount into a recharge form and returns its submit button. */
	private static View fill(Activity form, String number, String amount) {
		// Any form that is neither DTH nor electricity is treated as the shared mobile, data card
		// and postpaid form.
		boolean dth = form instanceof DTHRechargeActivity, elec = form instanceof ElectricBillActivity;
		type(form, dth ? R.id.etDTHRc_SubNo : elec ? R.id.etElecBill_no : R.id.etMobRc_mobno, number);
		type(form, dth ? R.id.etDTHRc_amount : elec ? R.id.etElecBill_amount : R.id.etMobRc_amount, amount);
		return form.findViewById(dth ? R.id.btn_DTHRc_Submit : elec ? R.id.btn_ElecBill_Submit : R.id.btn_MobRc_Submit);
	}

	/** Fills a recharge form, taps its submit button, returns the dialog's message. */
	private static String submit(Activity form, String number, String amount) {
		click(fill(form, number, amount));
		return dialog();
	}

	/** A recharge form opened with the extras OperatorList gives it. */
	private static Activity form(Class<? extends Activity> screen, String type, String code) {
		// The operator code chooses the provider, which also sets the DTH subscriber number length
		// rule.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("recharge_type", type)
				.putExtra("selectedOptName", "OPERATOR " + code).putExtra("selectedOptCode", code)
				.putExtra("selectedOptImgId", R.drawable.icon_defaultopt);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Today's stored rows as "status type number amount reqid code", newest first. */
	private static List<String> rows() {
		List<String> out = new ArrayList<>();
		// Keeps the order todaysRows returns, which the expected lists give newest first.
		for (Recharges r : todaysRows()) {
			out.add(r.getStatus() + " " + r.getRcType() + " " + r.getNum() + " " + r.getAmt() + " " + r.getReqID()
					+ " " + r.getOptId());
		}
		return out;
	}

	@Test
	public void mobileDataCardAndPostPaidRechargesAreAcceptedAndStoredPending() throws Exception {
		DashboardActivity dash = dashboard();
		// Each case is a dashboard button, the operator name in the grid and an amount.
		Object[][] cases = { { R.id.btn_DB_Mobile, "AIRTEL", "10" }, { R.id.btn_DB_DataCard, "MTS MBLAZE", "20" },
				{ R.id.btn_DB_PostPaid, "AIRTEL POSTPAID", "30" } };
		for (Object[] c : cases) {
			OperatorList grid = open(dash, (Integer) c[0], OperatorList.class);
			Activity form = pick(grid, (String) c[1], MobileDataCardRechargeActivity.class);
			// send also checks that the reply is handled only after the progress dialog appears.
			assertTrue(send(fill(form, "9812345678", (String) c[2])).startsWith(ACCEPTED));
		}
		// Here 1000.00 − 10 − 20 − 30 = 940.00.
		assertEquals("940.00", serverBalance());
		// No log line may contain the PIN as it appears in the request.
		for (ShadowLog.LogItem line : ShadowLog.getLogs()) {
			assertFalse(line.msg, line.msg.contains("tpin=" + PIN));
		}
		// Request ids 1007 to 1009 follow the submit order; the last column is the operator code
		// of each pick.
		assertEquals(List.of("PENDING PostPaid 9812345678 30 1009 78", "PENDING DataCard 9812345678 20 1008 81",
				"PENDING Mobile 9812345678 10 1007 3"), rows());
	}

	@Test
	public void dthRechargeIsAcceptedAndStoredPending() throws Exception {
		OperatorList grid = open(dashboard(), R.id.btn_DB_DTH, OperatorList.class);
		Activity form = pick(grid, "DISHTV", DTHRechargeActivity.class);
		assertTrue(send(fill(form, "01234567890", "150")).startsWith(ACCEPTED));
		assertEquals("850.00", serverBalance());
		assertEquals(List.of("PENDING DTH 01234567890 150 1007 53"), rows());
	}

	@Test
	public void electricityBillIsAcceptedAndStoredPending() throws Exception {
		Activity form = open(dashboard(), R.id.btn_DB_Utility, ElectricBillActivity.class);
		assertTrue(send(fill(form, "4400123", "275")).startsWith("This Request Has Been Registered With No"));
		assertEquals("725.00", serverBalance());
		assertEquals(List.of("PENDING Utility 4400123 275 1007 50"), rows());
	}

	@Test
	public void formsRefuseShortEntriesBeforeAnyRequest() {
		// Sets the login values directly, because these forms open without going through the login
		// screen.
		loggedIn(USER, PIN, "1000.00");
		Activity mobile = form(MobileDataCardRechargeActivity.class, "Mobile", "3");
		// A nine-digit mobile number is refused; with a valid number, an empty amount is refused
		// next.
		assertEquals("Enter Valid Mobile Number.", submit(mobile, "981234567", "10"));
		assertEquals("Enter Recharge Amount.", submit(mobile, "9812345678", ""));
		Activity elec = form(ElectricBillActivity.class, null, null);
		// A two-digit bill number is refused, while a three-digit one passes on to the amount
		// check.
		assertEquals("Enter Valid Number.", submit(elec, "44", "10"));
		assertEquals("Enter Bill Amount.", submit(elec, "440", ""));
		assertEquals("Enter Recharge Amount.", submit(form(DTHRechargeActivity.class, "DTH", "53"), "01234567890", ""));
		assertEquals("1000.00", serverBalance());
		assertEquals(0, rows().size());
	}

	@Test
	public void dthSubscriberNumberLengthFollowsTheOperator() {
		loggedIn(USER, PIN, "1000.00");
		// Each case holds an operator code, a subscriber number and the expected length rule, or
		// null when the request is accepted. For example, code 53 needs 11 digits, so ten digits
		// are refused and eleven are accepted. Code 56 allows 5 to 10 digits, so 4 and 11 digits
		// are refused and 5 and 10 are accepted.
		String[][] cases = { { "53", "0123456789", "11" }, { "53", "01234567890", null },
				{ "54", "012345678901", "11" }, { "54", "01234567890", null },
				{ "55", "01234567890", "10" }, { "55", "0123456789", null },
				{ "51", "012345678", "10" }, { "51", "0123456789", null },
				{ "57", "01234567890", "12" }, { "57", "012345678901", null },
				{ "56", "0123", "5 to 10" }, { "56", "01234567890", "5 to 10" },
				{ "56", "01234", null }, { "56", "0123456789", null } };
		for (String[] c : cases) {
			String shown = submit(form(DTHRechargeActivity.class, "DTH", c[0]), c[1], "10");
			String expected = c[2] == null ? ACCEPTED
					: c[2].contains("to") ? "Subscriber No. must between " + c[2] + " digit."
					: "Subscriber No. must be " + c[2] + " digit.";
			assertTrue(c[0] + " " + c[1] + ": " + shown, shown.startsWith(expected));
		}
		// Seven cases have null, and 1000.00 − 7 × 10 = 930.00.
		assertEquals("930.00", serverBalance()); // seven accepted requests of 10
	}

	@Test
	public void refusedOrUnansweredRequestsShowTheScreensMessageAndStoreNothing() throws Exception {
		// The numbers line up with the order of the forms in threeForms.
		String[] numbers = { "9812345678", "01234567890", "4400123" };
		loggedIn(USER, PIN, "1000.00");
		Activity[] forms = threeForms();
		for (int i = 0; i < 3; i++) {
			// 5000 is more than the 1000.00 balance, so each form shows the low-balance reply.
			assertEquals("Boss Your Account Balance Is Low ! Please Contact Your Distributor ",
					submit(forms[i], numbers[i], "5000"));
		}
		// With nothing answering, each form shows the same error text, and the server is reset
		// again afterwards.
		withServerDown(() -> {
			for (int i = 0; i < 3; i++) {
				assertEquals("ERROR Got nothing at all.", submit(forms[i], numbers[i], "10"));
			}
		});
		// Code 99 is tried on the two forms that take an operator code; the electricity form is
		// opened without one.
		for (Class<? extends Activity> screen : List.of(MobileDataCardRechargeActivity.class, DTHRechargeActivity.class)) {
			assertEquals("Boss This Provider Is Down Please Try After Some Time!",
					submit(form(screen, "Mobile", "99"), "9812345678", "10")); // a code the server does not know
		}
		// A wrong PIN in the login values makes every form show the wrong-PIN reply.
		loggedIn(USER, "9999", "1000.00");
		Activity[] wrongPin = threeForms();
		for (int i = 0; i < 3; i++) {
			assertEquals("Boss You Entered Wrong Pin! Plz Check Again Login!", submit(wrongPin[i], numbers[i], "10"));
		}
		// After refusals only, the balance is unchanged and no row is stored.
		assertEquals("1000.00", serverBalance());
		assertEquals(0, rows().size());
	}

	private static Activity[] threeForms() {
		return new Activity[] { form(MobileDataCardRechargeActivity.class, "Mobile", "3"),
				form(DTHRechargeActivity.class, "DTH", "53"), form(ElectricBillActivity.class, null, null) };
	}
}
