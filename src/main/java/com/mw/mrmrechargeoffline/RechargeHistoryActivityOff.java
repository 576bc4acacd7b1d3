/*
 * Shows the offline recharges stored in the local database for one day and lets the user pick
 * another day or delete every record of the shown day. onCreate sets rc_date to today. getAlldata
 * then loads that day's rows into parallel lists, and GetSearchResults turns those lists into the
 * items the list adapter shows. The date picker repeats this load with a new rc_date. The delete
 * menu item and deleteHistory act on whatever rc_date currently holds, so rc_date must be set
 * before either runs.
 */
package com.mw.mrmrechargeoffline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;

import com.mw.mrmrecharge.ConnectionDetector;
import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.UserFunctions;
import com.mw.mrmrecharge.adapter.HistorySearchResultsOff;
import com.mw.mrmrecharge.adapter.MyHistoryBaseAdapterOff;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.OffRecharges;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RechargeHistoryActivityOff extends Activity {

	/**
	 * rc_date is the key passed to the database queries and delete, always in MM-dd-yyyy form,
	 * while the button shows the same day as dd-MM-yyyy.
	 */
	String transId, UrlString, pin, balance, errmsg, msg, userid, result, status,
			rc_date, reqid, sub[];

	UserFunctions func;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;

	ListView listview;
	/**
	 * Rows currently bound to the list; the delete menu checks its size to decide whether there is
	 * anything to delete.
	 */
	ArrayList<HistorySearchResultsOff> searchResults;
	/**
	 * Parallel lists where index j in each describes the same record; getAlldata fills rcId,
	 * optImgId, amt, mobNo and date, the rest stay null.
	 */
	ArrayList<String> mobNo_List = null;
	ArrayList<String> reqId_List = null;
	ArrayList<String> amt_List = null;
	ArrayList<String> date_List = null;
	ArrayList<String> rcStatus_List = null;
	ArrayList<Integer> optImgId_List = null;
	ArrayList<Integer> rcId_List = null;
	ArrayList<String> pending_List = null;
	ArrayList<String> newStatus_List = null;

	GlobalData globalVariable;

	Button btnHisDate;

	/**
	 * Picker start values, reset from the current clock each time the date button is tapped.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.history_listview_layout_off);
		Log.d("RechargeHistoryActivity", "onCreate() start..");
		listview = (ListView) findViewById(R.id.lvHistoryListView_off);

		// Two orders of the same day: for day 7 of month 4, sdf yields 04-07-yyyy for rc_date and
		// sdf2 yields 07-04-yyyy for the button.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
		String currentDateandTime = sdf.format(new Date());
		btnHisDate = (Button) findViewById(R.id.btnHis_CurrDate_off);
		btnHisDate.setText(sdf2.format(new Date()));
		rc_date = currentDateandTime;
		Log.d("RechargeHistoryActivity", "rc_date - " + rc_date + " "
				+ currentDateandTime);
		// getAlldata must run first because GetSearchResults reads the lists it creates; without
		// it those lists are still null.
		getAlldata();
		searchResults = GetSearchResults();
		Log.d("RechargeHistoryActivity", "my history base adapter creating 01.");

		// With no rows the adapter is never set, so the list stays blank and only the alert
		// appears.
		if (searchResults.size() == 0) {
			// alert message that no data found
			Log.d("RechargeHistoryActivity", "searchResults.size() inside if");
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setMessage("No Recharge History found.");
			alertDialog.setCancelable(true);
			alertDialog.setButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			alertDialog.show();
		} else {
			Log.d("RechargeHistoryActivity", "searchResults.size() inside else");
			listview.setAdapter(new MyHistoryBaseAdapterOff(
					RechargeHistoryActivityOff.this, searchResults));
		}
		btnHisDate.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View v) {
				Log.d("MainActivity", "Online Clicked");
				// The picker always opens on today, not on the day last chosen.
				final Calendar c = Calendar.getInstance();
				mYear = c.get(Calendar.YEAR);
				mMonth = c.get(Calendar.MONTH);
				mDay = c.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(
						RechargeHistoryActivityOff.this,
						new DatePickerDialog.OnDateSetListener() {

							public void onDateSet(DatePicker view, int year,
									int monthOfYear, int dayOfMonth) {
								// The reload runs only while the picker's view is shown; otherwise
								// the callback does nothing.
								if (view.isShown()) {
									// DatePicker months are zero-based, hence +1; day and month
									// are padded to two digits so the text matches the dd-MM-yyyy
									// form set in onCreate.
									btnHisDate.setText(String.format("%02d",
											view.getDayOfMonth())
											+ "-"
											+ String.format("%02d",
													(view.getMonth() + 1))
											+ "-" + year);
									// Built month-first with the same padding so it matches the
									// MM-dd-yyyy key that onCreate derives from sdf.
									rc_date = String.format("%02d",
											(view.getMonth() + 1))
											+ "-"
											+ String.format("%02d",
													view.getDayOfMonth()) + "-"
											+ view.getYear();
									Log.d("RechargeHistoryActivity", "rc_date1 - "
											+ rc_date);
									getAlldata();
									searchResults = GetSearchResults();
									// Unlike onCreate, the adapter is replaced before the empty
									// check, so choosing an empty day clears the rows of the
									// previous day.
									listview.setAdapter(new MyHistoryBaseAdapterOff(
											RechargeHistoryActivityOff.this,
											searchResults));
									Log.d("RechargeHistoryActivity",
											"my history base adapter creating 2.");

									if (searchResults.size() == 0) {
										// alert message that no data found
										Log.d("RechargeHistoryActivity",
												"searchResults.size() inside if");
										AlertDialog alertDialog = new AlertDialog.Builder(
												RechargeHistoryActivityOff.this)
												.create();
										alertDialog
												.setMessage("No Recharge History found.");
										alertDialog.setCancelable(true);
										alertDialog.setButton("OK",
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												});
										alertDialog.show();
									} else {
										Log.d("RechargeHistoryActivity",
												"searchResults.size() inside else");

									}
								}
							}
						}, mYear, mMonth, mDay);

				dpd.show();
			}
		});
		Log.d("RechargeHistoryActivity", "onCreate() end..");
	}

	/**
	 * Opens a handler, reads every record for rc_date and replaces the five filled lists with
	 * fresh ones, so rows from a previously chosen day never remain. The handler is closed at the
	 * end.
	 */
	public void getAlldata() {
		Log.d("RechargeHistoryActivity", "getAllData() called");
		DatabaseHandler db = new DatabaseHandler(this);
		// Reading all offline recharges of the selected date
		Log.d("Reading: ", "Reading all contacts..");

		List<OffRecharges> rcs = db.getAllRechargesOff(rc_date);
		Log.d("Reading: ", "completed. rcs size : " + rcs.size());
		rcId_List = new ArrayList<Integer>();
		optImgId_List = new ArrayList<Integer>();
		amt_List = new ArrayList<String>();
		mobNo_List = new ArrayList<String>();
		date_List = new ArrayList<String>();
		// An empty result skips the loop and leaves all five lists empty, which GetSearchResults
		// turns into an empty result list.
		if (rcs.size() != 0) {
			for (OffRecharges cn : rcs) {
				rcId_List.add(cn.getID());
				optImgId_List.add(cn.getOptImg());
				amt_List.add(cn.getAmt());
				mobNo_List.add(cn.getNum());
				date_List.add(cn.getDate());
				String log = "ID : " + cn.getID() + " Date : " + cn.getDate()
						+ " ImageId : " + cn.getOptImg() + " Amount: "
						+ cn.getAmt() + " ,number: " + cn.getNum();

				// Writing recharges to log
				Log.d("Name: ", log);
			}
		}
		Log.d("Reading: ", "After If rcs.size()!=0 ");
		if (db != null) {
			db.close();
		}
	}

	/*
	 * creating array list of history items
	 */
	private ArrayList<HistorySearchResultsOff> GetSearchResults() {
		// Builds one item per entry of mobNo_List, copying only the operator image, the amount and
		// the number; ID and date are not carried over. It relies on optImgId_List and amt_List
		// being at least as long as mobNo_List, which getAlldata ensures by adding to all of them
		// in the same loop.
		ArrayList<HistorySearchResultsOff> results = new ArrayList<HistorySearchResultsOff>();
		Log.d("RechargeHistoryActivityOff", "GetSearchResults() called");
		HistorySearchResultsOff sr = new HistorySearchResultsOff();
		for (int j = 0; j < mobNo_List.size(); j++) {
			sr = new HistorySearchResultsOff();
			sr.setHisImage(optImgId_List.get(j));
			sr.setAmt(amt_List.get(j));
			sr.setMobNo(mobNo_List.get(j));
			results.add(sr);
		}
		Log.d("RechargeHistoryActivityOff", "GetSearchResults() Over..");
		return results;
	}

	/*
	 * showing alert dialog messages
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		// The dialog is built on this activity; a true status shows the success icon and false the
		// fail icon.
		Log.d("RechargeHistoryActivity", "showAlertDialog() called");
		AlertDialog alertDialog = new AlertDialog.Builder(RechargeHistoryActivityOff.this).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting Icon to Dialog
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// Showing Alert Message
		alertDialog.show();
		Log.d("RechargeHistoryActivity", "showAlertDialog() after show()");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Supplies the action bar items, including the delete item handled below.
		getMenuInflater().inflate(R.menu.rchistory_off_actionbar, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case R.id.action_delete_his_off:
			Log.d("RechargeHistoryActivity",
					"onOptionsItemSelected() - delete clicked");
			Log.d("RechargeHistoryActivity", "listview size - "
					+ searchResults.size());

			// The decision uses the rows on screen rather than a fresh query, so it reflects the
			// last load or delete.
			if (searchResults.size() > 0) {
				AlertDialog.Builder historyDeleteDialog = new AlertDialog.Builder(
						RechargeHistoryActivityOff.this);
				historyDeleteDialog.setMessage("Are you sure you want delete?")
						.setCancelable(false)
						.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										Log.d("RechargeHistoryActivity-deleteHistory",
												"alertDialog Yes Clicked");
										// Deletion happens only on Yes; No is given a null
										// listener and simply closes the dialog.
										deleteHistory();

									}
								}).setNegativeButton("No", null).show();
			} else {
				new AlertDialog.Builder(RechargeHistoryActivityOff.this)
						.setMessage("No recharges found to delete.")
						.setCancelable(true)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								}).show();

			}
			return true;

		case android.R.id.home:
			// Goes to the parent activity declared for this one instead of just finishing.
			NavUtils.navigateUpFromSameTask(this);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Removes every record for rc_date from the database, then empties searchResults in place and
	 * binds a new adapter, so the list clears without a second query. The parallel lists keep the
	 * old values until getAlldata runs again.
	 */
	public void deleteHistory() {
		Log.d("RechargeHistoryActivity-deleteHistory", "deleteHistory() called");
		DatabaseHandler db = new DatabaseHandler(this);
		Log.d("RechargeHistoryActivity-deleteHistory: ", "Deleting...");
		db.deleteRechargeBydateOff(rc_date);
		Log.d("RechargeHistoryActivity-deleteHistory: ", "Deleted...");
		if (db != null) {
			db.close();
		}

		searchResults.clear();

		Log.d("RechargeHistoryActivity", "my history base adapter creating 1.");
		listview.setAdapter(new MyHistoryBaseAdapterOff(
				RechargeHistoryActivityOff.this, searchResults));
		Log.d("RechargeHistoryActivity-deleteRecord", "deleteHistory() Over");
	}

	/**
	 * Back is routed through the same Up navigation as the home button.
	 */
	public void onBackPressed() {
		NavUtils.navigateUpFromSameTask(this);
	}

}
