/*
 * Checks online screens against the app's servers, which AppServers.reset returns to a known state
 * before each test. The first test makes a recharge before every balance refresh, so each refresh
 * must show a balance that has just changed on the server. The second checks that the link buttons
 * of the online About Us screen open their pages.
 */
package com.mw.mrmrechargeonline;

import static com.mw.mrmrechargeonline.OnlineSteps.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mw.mrmrecharge.AboutUsActivity;
import com.mw.mrmrecharge.AboutUsActivityOff;
import com.mw.mrmrecharge.AppServers;
import com.mw.mrmrecharge.OperatorList;
import com.mw.mrmrecharge.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BalanceAndAboutTest {

	@Before
	public void servers() throws Exception {
		AppServers.reset();
	}

	@Test
	public void eachOnlineScreensBalanceItemShowsTheServersNewBalance() throws Exception {
		DashboardActivity dash = dashboard();
		Activity mobile = pick(open(dash, R.id.btn_DB_Mobile, OperatorList.class), "AIRTEL",
				MobileDataCardRechargeActivity.class);
		// Covers the dashboard, the mobile and DTH recharge forms, the electricity bill screen and
		// both About Us screens. Each one gets its own refresh after its own recharge.
		Activity[] screens = { dash, mobile, pick(open(dash, R.id.btn_DB_DTH, OperatorList.class), "DISHTV",
				DTHRechargeActivity.class), open(dash, R.id.btn_DB_Utility, ElectricBillActivity.class),
				open(dash, R.id.btn_DB_Aboutus, AboutUsActivity.class), start(AboutUsActivityOff.class) };
		for (Activity screen : screens) {
			// a recharge lowers the server's balance; the screen's refresh must show the new one
			type(mobile, R.id.etMobRc_mobno, "9812345678");
			type(mobile, R.id.etMobRc_amount, "25");
			click(mobile, R.id.btn_MobRc_Submit);
			// The refresh must show BALANCE- followed by the balance the server holds after this
			// recharge.
			assertEquals(screen.getClass().getSimpleName(), "BALANCE- " + serverBalance(), refreshBalance(screen));
		}
		// Six recharges of 25 take away 150, so 850.00 means the reset state starts this user at
		// 1000.00.
		assertEquals("850.00", serverBalance());
	}

	@Test
	public void aboutUsLinkButtonsOpenTheirPages() throws Exception {
		AboutUsActivity about = open(dashboard(), R.id.btn_DB_Aboutus, AboutUsActivity.class);
		Object[][] links = { { R.id.btn_googleplus, "https://plus.google.com/+samplestore" },
				{ R.id.btn_facebook, "https://facebook.com/samplestore" },
				{ R.id.btn_Contact, "http://samplestore.example/" } };
		// Each entry pairs a button id with the page its view intent must carry.
		for (Object[] link : links) {
			click(about, (Integer) link[0]);
			Intent page = shadowOf(about).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(link[1], page.getDataString());
		}
	}
}
