/*
 * Entry screen of the offline tools. Its buttons open the balance transfer, SMS centre number and
 * PIN change screens. The user creation button only logs. Each launch sets
 * FLAG_ACTIVITY_CLEAR_TOP, so if the target already sits in the task, the activities above it are
 * closed rather than a second copy being stacked. Back and the home button both navigate up to the
 * declared parent.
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

import com.mw.mrmrecharge.R;

public class ToolsActivityOff extends Activity {

	String UrlString, pin, balance, errormsg, userid, result;
	Button btnBalTransfer, btnUserCreate,btnSmsNum,btnChangePin;
	EditText etUserid, etPin;
	TextView tvMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.tools_layout_off);

		Log.d("ToolsActivity", "onCreate() start..");

		btnBalTransfer = (Button) findViewById(R.id.btn_tools_balance_off);
		btnUserCreate = (Button) findViewById(R.id.btn_tools_usercreate_off);
		btnSmsNum = (Button) findViewById(R.id.btn_tools_smsnum_off);
		btnChangePin = (Button) findViewById(R.id.btn_tools_changepin_off);

		Log.d("ToolsActivity", "control initialized..");
		btnBalTransfer.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Log.d("ToolsActivity", "Balance Transfer Clicked");
				Intent main = new Intent(getApplicationContext(),
						BalanceTransferActivityOff.class);
				// CLEAR_TOP brings an existing balance transfer screen in the task back to the top
				// instead of creating another one.
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("ToolsActivity", "start act");
			}

		});

		btnUserCreate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Only writes a log line; no screen is opened for user creation.
				Log.d("ToolsActivity", "User Creation Clicked");
			}
		});

		btnSmsNum.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("DashboardActivityOff", "Data Card Clicked");
				// Opens the screen that edits the stored SMS centre number, with the same
				// CLEAR_TOP behaviour as the other buttons.
				Intent main = new Intent(getApplicationContext(),
						SmsServiceCentreNumberActivityOff.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("ToolsActivity", "start act");
			}
		});

		btnChangePin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("DashboardActivityOff", "Change Pin Clicked");
				// Opens the PIN change screen, again clearing any activities above an existing
				// instance.
				Intent main = new Intent(getApplicationContext(),
						PinNumberActivityOff.class);
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("ToolsActivity", "start act");
			}
		});

		Log.d("DashboardActivityOff", "onCreate() end..");
	}

	

	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		// The dialog is built on this activity; status true shows the success icon and false the
		// fail icon.
		Log.d("MainActivity", "showAlertDialog() called");
		AlertDialog alertDialog = new AlertDialog.Builder(
				ToolsActivityOff.this).create();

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
		Log.d("DashboardActivityOff", "showAlertDialog() after show()");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu is inflated, so the action bar shows only the Up arrow.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// A settings item, if one is present, is consumed here with no action.
		if (id == R.id.action_settings) {
			return true;
		}
		switch (item.getItemId()) {
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}
	
	public void onBackPressed() {

		// Back behaves like Up and returns to the declared parent activity.
		NavUtils.navigateUpFromSameTask(this);
	}


}
