/*
 * Serves as the offline dashboard. On creation it reads the SMS-centre number and the offline PIN
 * from the local SQLite store through DatabaseHandler, keeps them in fields, and copies both into
 * the application-wide GlobalData so later screens can read them. The Mobile, DTH, DataCard and
 * PostPaid buttons each open OperatorListOff with a recharge_type extra naming the category. The
 * other buttons open the history, tools or about screens, or ask to end the app. The two database
 * reads must run before the GlobalData setters, because the setters take the fields those reads
 * fill. Back and the action-bar home both navigate up instead of finishing the activity.
 */
package com.mw.mrmrechargeoffline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mw.mrmrecharge.AboutUsActivityOff;
import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.OperatorListOff;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.OfflinePin;
import com.mw.mrmrecharge.mwsqlite.SMSCentre;

public class DashboardActivityOff extends Activity {

	Button btnMobile, btnDTH, btnDataCard, btnPostPaid, btnTools, btnHistory,
			btnAboutus, btnExit;

	/**
	 * Of these fields, sms_num and pin_off are filled by getSmsCentreNumber and
	 * getofflinePinNumber during onCreate and then handed to GlobalData.
	 */
	String UrlString, result, errormsg, userid, pin, balance, sms_num, pin_off;

	EditText etUserid, etPin;
	TextView tvMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.dashboard_layout_off);

		Log.d("DashboardActivity", "onCreate() start..");

		// method for find Sms-center number and Offline pin number
		getSmsCentreNumber();
		// Both reads must finish before the setters below, since they fill sms_num and pin_off. A
		// failed read leaves a fallback value in the field rather than null.
		getofflinePinNumber();
		// To set sms_no and pin in Global Data which will be accessible to all
		// Activities.
		GlobalData globalVariable = (GlobalData) getApplicationContext();
		// The cast succeeds only when the manifest declares GlobalData as the application class;
		// otherwise it throws ClassCastException before any button is wired.
		globalVariable.setSmsNum(sms_num);
		globalVariable.setoffPin(pin_off);
		Log.d("DashboardActivity-Global Data", "setting smsnum + userpin " + sms_num + " + ****");

		btnMobile = (Button) findViewById(R.id.btn_DB_Mobile_off);
		btnDTH = (Button) findViewById(R.id.btn_DB_DTH_off);
		btnDataCard = (Button) findViewById(R.id.btn_DB_DataCard_off);
		btnPostPaid = (Button) findViewById(R.id.btn_DB_PostPaid_off);
		btnTools = (Button) findViewById(R.id.btn_DB_Tools_off);
		btnHistory = (Button) findViewById(R.id.btn_DB_History_off);
		btnAboutus = (Button) findViewById(R.id.btn_DB_Aboutus_off);
		btnExit = (Button) findViewById(R.id.btn_DB_Exit_off);

		btnMobile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("DashboardActivity", "Mobile Clicked");
				Intent main = new Intent(getApplicationContext(),
						OperatorListOff.class);
				// With CLEAR_TOP, an OperatorListOff already in the task is brought forward and
				// every activity above it is removed, instead of a second copy being stacked.
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The category string is sent under the key recharge_type, the same key
				// MobileDataCardRechargeActivityOff reads and saves as the type in its history
				// row.
				main.putExtra("recharge_type", "Mobile");
				
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}
		});
		btnDTH.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("DashboardActivity", "DTH Clicked");
				Intent main = new Intent(getApplicationContext(),
						OperatorListOff.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				main.putExtra("recharge_type", "DTH");
				
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}
		});
		btnDataCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.d("DashboardActivityOff", "Data Card Clicked");
				Intent main = new Intent(getApplicationContext(),
						OperatorListOff.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				main.putExtra("recharge_type", "DataCard");
				
				startActivity(main);
				Log.d("DashboardActivityOff", "start act");
			}
		});
		btnPostPaid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.d("DashboardActivityOff", "Post Paid Clicked");
				Intent main = new Intent(getApplicationContext(),
						OperatorListOff.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				main.putExtra("recharge_type", "PostPaid");
				
				startActivity(main);
				Log.d("DashboardActivityOff", "start act");
			}
		});

		// *****History******//
		btnHistory.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.d("DashboardActivityOff", "Post Paid Clicked");
				Intent main = new Intent(getApplicationContext(),
						RechargeHistoryActivityOff.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(main);
				Log.d("DashboardActivityOff", "start act");
			}
		});

		btnTools.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Log.d("DashboardActivityOff", "Tools Clicked");
				Intent main = new Intent(getApplicationContext(),
						ToolsActivityOff.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				startActivity(main);
				Log.d("DashboardActivityOff", "start act");
			}
		});

		/**
		 * About US Clicked
		 * */
		btnAboutus.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("DashboardActivityOff", "About Clicked");
				Intent main = new Intent(getApplicationContext(),
						AboutUsActivityOff.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
				startActivity(main);
				Log.d("DashboardActivityOff", "start act");
			}
		});

		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("DashboardActivityOff", "Logout Clicked");

				AlertDialog alertDialog = new AlertDialog.Builder(
						DashboardActivityOff.this).create();
				alertDialog.setTitle("Confirm Exit");
				alertDialog.setMessage("Are you sure you want exit?");
				// Setting YES Button
				alertDialog.setButton2("YES",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Log.d("DashboardActivityOff",
										"alertDialog Yes Clicked");
								
								// Ends the whole app process at once, so no activity gets onPause
								// or onDestroy and nothing is saved beforehand.
								android.os.Process.killProcess(android.os.Process.myPid());
								
							}
						});
				alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Log.d("DashboardActivityOff", "alertDialog No Clicked");
						dialog.dismiss();
					}
				});
				
					
				alertDialog.show();
			}
		});

		Log.d("DashboardActivityOff", "onCreate() end..");
	}

	/**
	 * The status flag picks the icon, success when true and fail when false. The builder uses this
	 * activity rather than the context argument.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {

		Log.d("MainActivity", "showAlertDialog() called");
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog
				.setIcon((status) ? R.drawable.success : R.drawable.fail);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});

		alertDialog.show();
		Log.d("DashboardActivityOff", "showAlertDialog() after show()");
	}

	// To find is table exist or not
	public Boolean getSmsCentreNumber() {

		DatabaseHandler db = new DatabaseHandler(this);
		Boolean tableExists = false;
		try {

			// Reading SMS Centre Number
			SMSCentre smsc = db.getSmsNumber(0);
			Log.d("SMS data : ", smsc.getsmsId() + " " + smsc.getsmsNum());
			sms_num = smsc.getsmsNum();

			tableExists = true;

		} catch (Exception e) {

			Log.d("SMSActivity", " doesn't exist :(((");
			// The fallback is written to the table by addToTable and also kept in sms_num for this
			// run.
			sms_num = "9000000000";
			// Add new SMS number
			addToTable(sms_num);
		}

		db.close();
		return tableExists;
		
	}

	/**
	 * Opens its own DatabaseHandler, inserts one SMSCentre with id 0 and the given number, then
	 * closes it. It is called from the catch in getSmsCentreNumber while that method's own handler
	 * is still open.
	 */
	public void addToTable(String num) {
		Log.d("SMSActivity-addToTable", "add to method () called");
		DatabaseHandler db = new DatabaseHandler(this);

		// Add new SMS number
		Log.d("SMSActivity-addToTable: ", "Inserting ..");
		db.addSmsNum(new SMSCentre(0, num));
		Log.d("SMSActivity-addToTable: ", "inseted.");
		if (db != null) {
			db.close();
		}

		Log.d("SMSActivity-addToTable: ", "inseted. closed");

		Log.d("SMSActivity-addToTable", "add to method () Over");
	}

	/**
	 * Follows the same pattern as getSmsCentreNumber for the offline PIN row with id 0. The
	 * fallback "0" is not stored, so each launch without a saved PIN reads again and falls back
	 * again.
	 */
	public Boolean getofflinePinNumber() {

		DatabaseHandler db = new DatabaseHandler(this);
		Boolean tableExists = false;
		try {

			// Reading offline PIN
			OfflinePin offpin = db.getofflinePinNumber(0);
			Log.d("Offline Pin data : ", offpin.getpinId() + " ****");
			pin_off = offpin.getpinNum();

			tableExists = true;

		} catch (Exception e) {

			Log.d("Offline Pin", " doesn't exist :(((");
			pin_off = "0";

		}

		db.close();
		return tableExists;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		// noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}
		switch (item.getItemId()) {
	
		// Home navigates to the parent activity declared for this one, the same as the back key.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed()
	{
		// Replaces the default finish with navigate-up. NavUtils needs a parent activity declared
		// in the manifest and throws IllegalArgumentException when none is found.
		NavUtils.navigateUpFromSameTask(this);
	}
}
