/*
 * Exercises the SQLite helpers on the Robolectric application context. The first test opens the
 * offline helper before the others and expects every helper to read and write its own tables. The
 * second calls onUpgrade directly on two helpers. It then expects the offline recharge count to be
 * zero and the offline PIN table to take a new row.
 */
package com.mw.mrmrecharge.mwsqlite;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SQLite helpers on a fresh install and on an upgrade. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlersTest {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void eachHelperHasItsTablesWhicheverOpensFirst() {
		// The offline helper is opened first, so its table creation runs before any other
		// helper's. Its reads and writes must succeed without help from the others.
		DatabaseHandlerOff off = new DatabaseHandlerOff(app);
		assertEquals(0, off.getRechargesCount());
		off.addLogin(new Login(1, null, "4321"));
		assertEquals("4321", off.getLoginDetails(1).getPin());
		off.addSmsNum(new SMSCentre(0, "9000000000"));
		assertEquals("9000000000", off.getSmsNumber(0).getsmsNum());

		DatabaseHandler2 logins = new DatabaseHandler2(app);
		logins.addLogin(new Login(0, "9876543210", "1234"));
		assertEquals("1234", logins.getLoginDetails(0).getPin());

		DatabaseHandler db = new DatabaseHandler(app);
		assertEquals(0, db.getAllRechargesReport(false, "", "").size());
		assertEquals(0, db.getRechargesCountOff());
	}

	@Test
	public void upgradeRebuildsEveryTable() {
		DatabaseHandler db = new DatabaseHandler(app);
		db.addOfflinePin(new OfflinePin(0, "4321"));
		SQLiteOpenHelper[] helpers = { db, new DatabaseHandler_Backup(app) };
		for (SQLiteOpenHelper helper : helpers) {
			// Calls onUpgrade by hand from version 1 to 2, because the test never changes the
			// schema version. Each helper is handed its own writable database.
			helper.onUpgrade(helper.getWritableDatabase(), 1, 2);
		}
		assertEquals(0, db.getRechargesCountOff());
		db.addOfflinePin(new OfflinePin(0, "8642"));
		assertEquals("8642", db.getofflinePinNumber(0).getpinNum());
	}
}
