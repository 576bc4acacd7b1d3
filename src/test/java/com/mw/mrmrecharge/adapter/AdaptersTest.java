/*
 * Checks that the five list adapters keep their rows apart. A two-row adapter of each kind is
 * built first. Then an empty adapter of every kind is constructed, and each earlier adapter must
 * still report two rows. A count other than two means that building a second adapter of a class
 * changed what the first one shows.
 */
package com.mw.mrmrecharge.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.BaseAdapter;

import com.mw.mrmrecharge.mwsqlite.RechargeReport;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

	/** A list shown by one screen stays its own when another screen builds an adapter of the same kind. */
	@Test
	public void eachAdapterKeepsItsOwnRows() {
		Context c = RuntimeEnvironment.getApplication();
		BaseAdapter[] shown = {
				new MyHistoryBaseAdapter(c, new ArrayList<>(Arrays.asList(new HistorySearchResults(), new HistorySearchResults()))),
				new MyHistoryBaseAdapterOff(c, new ArrayList<>(Arrays.asList(new HistorySearchResultsOff(), new HistorySearchResultsOff()))),
				new RechargeReportBaseAdapter(c, new ArrayList<>(Arrays.asList(new RechargeReport(), new RechargeReport()))),
				new CreditToMeBaseAdapter(c, new ArrayList<>(Arrays.asList(new CreditToMeSearchResults(), new CreditToMeSearchResults()))),
				new CreditToMovedBaseAdapter(c, new ArrayList<>(Arrays.asList(new CreditToMovedSearchResults(), new CreditToMovedSearchResults()))) };
		// These five instances are never used. Only their construction matters: the loop below
		// must still find two rows in each adapter built earlier.
		new MyHistoryBaseAdapter(c, new ArrayList<HistorySearchResults>());
		new MyHistoryBaseAdapterOff(c, new ArrayList<HistorySearchResultsOff>());
		new RechargeReportBaseAdapter(c, new ArrayList<RechargeReport>());
		new CreditToMeBaseAdapter(c, new ArrayList<CreditToMeSearchResults>());
		new CreditToMovedBaseAdapter(c, new ArrayList<CreditToMovedSearchResults>());
		for (BaseAdapter adapter : shown) {
			// The adapter's simple class name is the failure message, so a failing run names the
			// adapter whose count changed.
			assertEquals(adapter.getClass().getSimpleName(), 2, adapter.getCount());
		}
	}
}
