/*
 * Distributor menu screen that opens two other screens. On creation it checks connectivity, reads
 * the user id, pin and balance from the application-wide GlobalData, and wires two buttons: one
 * opens the credit-moved screen and the other opens the distributor recharge report. The action
 * bar shows the balance cached in the balance field. Tapping that item asks GlobalData to refresh
 * the balance with the stored user id and pin, and a "SUCCESS" callback rewrites the item title.
 * The Up button and the Back button both go to the parent screen through NavUtils.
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

import com.mw.mrmrecharge.ConnectionDetector;
import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;

public class DistributorActivity extends Activity {
	EditText etUserid,etPin;
	Button btnCreditMoved,btnRechargeRpt;

	String UrlString;
	/**
	 * Holds the outcome of the last checkconnection() call; it starts false until that check runs
	 * in onCreate.
	 */
	Boolean isInternetPresent = false;
	// Connection detector class
	ConnectionDetector cd;
	/**
	 * balance is this screen's copy of the GlobalData balance; the menu title is built from it,
	 * and the refresh callback overwrites it.
	 */
	String result,errormsg, userid, pin,balance;
	TextView tvMsg;
	GlobalData globalVariable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.distributor_layout);
		Log.d("DashboardActivity", "onCreate() start..");
		// A missing connection only raises an alert dialog; onCreate carries on and still wires
		// the buttons.
		checkconnection();

		// Get Global Variable
		globalVariable = (GlobalData) getApplicationContext();
		// userid and pin are read once here and reused for every balance refresh; this screen does
		// not re-read them afterwards.
		userid = globalVariable.getUid(); Log.d("DashboardActivity-Global Data", "Userid " + globalVariable.getUid());
		pin = globalVariable.getPin();
		balance = globalVariable.getBalance(); Log.d("DashboardActivity-Global Data", "Userbalance " + globalVariable.getBalance());


		
		btnCreditMoved = (Button)findViewById(R.id.btn_dist_creditMoved);
		btnRechargeRpt = (Button)findViewById(R.id.btn_dist_RechargeRpt);
		
		btnCreditMoved.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
        		Log.d("ToolsActivity","Change Password Clicked");
        		Intent main = new Intent(getApplicationContext(),	CreditToMovedActivity.class);
        		// If the target activity is already in the task, the activities above it are
        		// cleared instead of another copy being stacked on top.
        		main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(main);
        		Log.d("DashboardActivity", "start act");
            }
        });
		btnRechargeRpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
        		Log.d("ToolsActivity","Data Card Clicked");
        		Intent main = new Intent(getApplicationContext(),	RechargeReportDistributorActivity.class);
        		main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        		startActivity(main);
        		Log.d("DashboardActivity", "start act");
            }
        });

		Log.d("ToolsActivity", "onCreate() end..");
	}

	public void checkconnection() {
		cd = new ConnectionDetector(getApplication());

		// Get Internet status
		isInternetPresent = cd.isConnectingToInternet();

		// Check for internet connection
		if (!isInternetPresent) {
			// Internet Connection is not present
			Log.d("MainActivity", "checkconnection() else");

			// showAlertDialog ignores the context argument and builds the dialog on the activity
			// itself; status false selects the fail icon.
			showAlertDialog(
					DistributorActivity.this.getApplicationContext(),
					"No Internet Connection",
					"You don't have internet connection.", false);

		}
	}
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		Log.d("MainActivity", "showAlertDialog() called");

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting alert dialog icon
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
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The title uses the balance read in onCreate, so it shows the cached value until a
		// refresh succeeds.
		getMenuInflater().inflate(R.menu.customer_actionbar, menu);
		if (menu != null) {
			Log.d("LoginActivity-option meny", "onCreateOptionsMenu() if");
			menu.findItem(R.id.action_balance).setTitle("BALANCE- " + balance);

		} else {
			Log.d("DashboardActivity-option meny", "onCreateOptionsMenu() else");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.action_settings:
			return true;
		case R.id.action_balance:
			Toast.makeText(this, "Wait...Refreshing Balance",
					Toast.LENGTH_SHORT).show();
			// The query fragment looks like "&userid=U1&tpin=1234"; the balance field is reloaded
			// on every callback, but the title changes only when the status equals "SUCCESS",
			// ignoring case.
			globalVariable.refreshBalance("&userid=" + userid
						+ "&tpin=" + pin, newbal -> {
			Log.d("DashboardActivity-onOptionsItemSelected()", "new balance="+newbal);
			Log.d("DashboardActivity-onOptionsItemSelected()", "global balance="+globalVariable.getBalance());
			balance = globalVariable.getBalance();
			if (newbal.equalsIgnoreCase("SUCCESS"))
				item.setTitle("BALANCE- " + balance);
			});

			return true;
		// break leads to the final return true, so the Up press counts as handled.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);

			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// Back is replaced by Up navigation, so pressing it goes to the declared parent activity
		// rather than the previous screen in the stack.
		NavUtils.navigateUpFromSameTask(this);
		
	}
}
