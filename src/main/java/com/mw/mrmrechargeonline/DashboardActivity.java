/*
 * Home screen after login. It checks connectivity, loads the session values from GlobalData, and
 * makes each button open another screen. The four recharge buttons open OperatorList with a
 * recharge_type extra ("Mobile", "DTH", "DataCard", "PostPaid"); the other buttons open their own
 * activities with no extras. Logout asks for confirmation, deletes the stored login record from
 * the local database, starts LoginActivity and finishes this screen. The action bar shows the
 * cached balance and refreshes it on tap.
 */
package com.mw.mrmrechargeonline;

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
import android.widget.Toast;

import com.mw.mrmrecharge.AboutUsActivity;
import com.mw.mrmrecharge.ConnectionDetector;
import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.OperatorList;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;

public class DashboardActivity extends Activity {
	Button btnMobile, btnDTH, btnDataCard, btnPostPaid, btnUtility, btnStock,
			btnTools, btnDistributor, btnHistory, btnSupport, btnAboutus,
			btnLogout;

	// Connection detector class
	ConnectionDetector cd;
	/**
	 * checkconnection sets this; it stays false until that check runs.
	 */
	Boolean isInternetPresent = false;

	// variables
	String userid, pin, balance;
	GlobalData globalVariable;
	EditText etUserid, etPin;
	TextView tvMsg;
	String UrlString;
	String result, errormsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.dashboard_layout);
		Log.d("DashboardActivity", "onCreate() start..");

		// This runs before the views are bound. The warning dialog is built on this activity, so
		// it can be shown from here.
		checkconnection(); /* call checkonnection() to check the internet connection. */

		/* global data transfer data between activity */
		globalVariable = (GlobalData) getApplicationContext();
		userid = globalVariable.getUid();
		Log.d("DashboardActivity-Global Data",
				"Userid " + globalVariable.getUid());
		pin = globalVariable.getPin();
		Log.d("DashboardActivity-Global Data",
				"Userpin " + (pin != null ? "****" : "null"));
		balance = globalVariable.getBalance();
		Log.d("DashboardActivity-Global Data",
				"Userbalance " + globalVariable.getBalance());

		// Button / ui / Views
		btnMobile = (Button) findViewById(R.id.btn_DB_Mobile);
		btnDTH = (Button) findViewById(R.id.btn_DB_DTH);
		btnDataCard = (Button) findViewById(R.id.btn_DB_DataCard);
		btnPostPaid = (Button) findViewById(R.id.btn_DB_PostPaid);
		btnUtility = (Button) findViewById(R.id.btn_DB_Utility);
		btnStock = (Button) findViewById(R.id.btn_DB_Stock);
		btnTools = (Button) findViewById(R.id.btn_DB_Tools);
		btnDistributor = (Button) findViewById(R.id.btn_DB_Distributor);
		btnHistory = (Button) findViewById(R.id.btn_DB_History);
		btnSupport = (Button) findViewById(R.id.btn_DB_Support);
		btnAboutus = (Button) findViewById(R.id.btn_DB_Aboutus);
		btnLogout = (Button) findViewById(R.id.btn_DB_Logout);

		btnMobile.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "Mobile Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), OperatorList.class);
				// If the target activity already has an instance in the task, CLEAR_TOP closes the
				// activities above it and reuses it instead of stacking a duplicate. Every button
				// here uses the flag.
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// OperatorList receives this type. DTHRechargeActivity reads an extra with the
				// same "recharge_type" key to label the history rows it stores.
				main.putExtra("recharge_type", "Mobile");
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		btnDTH.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "DTH Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), OperatorList.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				main.putExtra("recharge_type", "DTH");
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		btnDataCard.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "Data Card Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), OperatorList.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				main.putExtra("recharge_type", "DataCard");
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		btnPostPaid.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "Post Paid Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), OperatorList.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				main.putExtra("recharge_type", "PostPaid");
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		// Utility opens ElectricBillActivity directly and passes no recharge type.
		btnUtility.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "History Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), ElectricBillActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		btnStock.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "History Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), CreditToMeActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		btnTools.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "History Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), ToolsActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		btnDistributor.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "History Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), DistributorActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		btnHistory.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "History Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), RechargeReportActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		btnSupport.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "History Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), SupportActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		btnAboutus.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DashboardActivity", "History Clicked");
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), AboutUsActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("DashboardActivity", "start act");
			}

		});
		btnLogout.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("MainActivity", "Logout Clicked");
				logoutProcessFunc();
			}

		});

		Log.d("LoginActivity", "onCreate() end..");

	}

	/**
	 * Only warns when there is no connection; the dashboard still loads and every button stays
	 * active.
	 */
	public void checkconnection() {
		cd = new ConnectionDetector(getApplication());
		isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent) {
			Log.d("MainActivity", "checkconnection() else");
			// Internet connection is not present
			// Asking user to check connection
			showAlertDialog(getApplicationContext(),
					"No Internet Connection",
					"You don't have internet connection.", false);
		}
	}

	/**
	 * The icon follows status: true shows the success drawable and false shows the fail drawable.
	 * The dialog is always built on this activity.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		Log.d("MainActivity", "showAlertDialog() called");
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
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
		Log.d("MainActivity", "showAlertDialog() after show()");
	}

	/**
	 * setButton fills the positive slot and setButton2 the negative slot. So here NO takes the
	 * positive slot and YES the negative one.
	 */
	public void logoutProcessFunc() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// Setting Dialog Title
		alertDialog.setTitle("Confirm Logout...");
		// Setting Dialog Message
		alertDialog.setMessage("Are you sure you want logout?");
		// Setting YES Button
		alertDialog.setButton2("YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.d("DashboardActivity", "alertDialog Yes Clicked");
				// The login record is deleted before LoginActivity starts. finish then removes the
				// dashboard from the back stack, so Back cannot return to it.
				deleteRecord(); // delete all login table data ,only one record
				Intent main = new Intent(DashboardActivity.this
						.getApplicationContext(), LoginActivity.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main); // call the login page
				Log.d("DashboardActivity", "start act");
				finish();
			}
		});

		alertDialog.setButton("NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Log.d("DashboardActivity", "alertDialog No Clicked");
				dialog.dismiss();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	// Delete the stored login record
	public void deleteRecord() {
		Log.d("LoginActivity-deleteRecord", "deleteRecord() called");
		DatabaseHandler db = new DatabaseHandler(DashboardActivity.this);
		// Deleting -Delete All
		Log.d("LoginActivity-deleteRecord: ", "Deleting...");
		db.deleteLogin(0);
		Log.d("LoginActivity-deleteRecord: ", "Deleted...");
		if (db != null) {
			db.close();
		}
		Log.d("LoginActivity-deleteRecord", "deleteRecord() Over");
	}

	// Actionbar start
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.customer_actionbar, menu);
		if (menu != null) {
			Log.d("LoginActivity-option meny", "onCreateOptionsMenu() if");
			// The title shows the balance read from GlobalData in onCreate until a refresh
			// replaces it.
			menu.findItem(R.id.action_balance).setTitle(
					"BALANCE- " + balance);
		} else {
			Log.d("DashboardActivity-option meny", "onCreateOptionsMenu() else");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without doing anything.
		if (id == R.id.action_settings) {
			return true;
		}
		switch (item.getItemId()) {
		case R.id.action_balance:
			Toast.makeText(this, "Wait...Refreshing Balance",
					Toast.LENGTH_SHORT).show();
			// Unlike the DTH screen, this callback re-reads only the balance, not userid or pin.
			// The title changes only when the reported status is "SUCCESS".
			globalVariable.refreshBalance("&userid="
						+ userid + "&tpin=" + pin, newbal -> {
			Log.d("DashboardActivity-onOptionsItemSelected()", "new balance="
					+ newbal);
			Log.d("DashboardActivity-onOptionsItemSelected()",
					"global balance=" + globalVariable.getBalance());
			balance = globalVariable.getBalance();
			if (newbal.equalsIgnoreCase("SUCCESS")) {
				item.setTitle("BALANCE- " + balance);
			}
			});

			return true;

		case android.R.id.home:
			// app icon in action bar clicked; goto parent activity.
			NavUtils.navigateUpFromSameTask(this);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	// ActionBar end

	@Override
	public void onBackPressed() {
		// Back navigates up to the manifest parent instead of closing the dashboard.
		NavUtils.navigateUpFromSameTask(this);
	}

}
