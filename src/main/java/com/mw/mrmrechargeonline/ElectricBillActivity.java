/*
 * Electricity bill payment form with a fixed provider, set in onCreate. On submit, the bill number
 * and amount are URL-encoded into a query fragment together with the stored user id and pin; after
 * the fields pass validation, UserFunctions.makeRecharge sends the request on an AsyncTask behind
 * a progress dialog the user cannot cancel. The fields result, reqid, errMsg, elec_no and rc_amt
 * carry state between the click handler, the background task, checkResult and addToTable.
 * checkResult parses the space-separated response: on success the request is saved as a PENDING
 * row in SQLite and the form is cleared; on failure a mapped error message is shown. onDestroy
 * cancels any running task and closes the progress dialog.
 */
package com.mw.mrmrechargeonline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.UserFunctions;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.Recharges;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ElectricBillActivity extends Activity {

	EditText etElectricNo, etRecehargAmt;
	Button btnSubmit;
	/**
	 * elec_no and rc_amt keep the submitted values until onPostExecute, which uses them for the
	 * SQLite row and the success message.
	 */
	String rc_type = null, elec_no, opt_name = null, opt_code = null, rc_amt,
			result;
	String url_string, userid, pin, balance, reqid;
	int opt_img;
	TextView tvMsg, tvOptName;
	UserFunctions user_func;
	ImageView ivRcLogo;
	GlobalData globalVariable;
	ProgressDialog pd;
	/**
	 * Keeps the latest request so that onDestroy can cancel it.
	 */
	AsyncTask<Void, Void, Void> task;
	/**
	 * Filled by checkResult on failure and shown in the alert dialog.
	 */
	String errMsg;
	String message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.electric_bill_layout);
		Log.d("DashboardActivity", "onCreate() start..");

		// Get Global Variable
		globalVariable = (GlobalData) getApplicationContext();
		userid = globalVariable.getUid(); Log.d("MobileRechargeActivity-Global Data", "Userid " + globalVariable.getUid());
		pin = globalVariable.getPin();
		balance = globalVariable.getBalance(); Log.d("MobileRechargeActivity-Global Data", "Userbalance " + globalVariable.getBalance());

		// Fixed recharge parameters for electricity bills
		rc_type="Utility";
		opt_name="NA";
		// Sent as the prov value in every request from this screen and stored with each row.
		opt_code="50";
		opt_img= R.drawable.m_utility;
		Log.d("MobRechargeActivity-Passed Args", "rc_type : " + rc_type);
		Log.d("MobRechargeActivity-Passed Args", "opt_name : " + opt_name);
		Log.d("MobRechargeActivity-Passed Args", "opt_code : " + opt_code);

		// Get All Screen Components
		etElectricNo = (EditText) findViewById(R.id.etElecBill_no);
		etRecehargAmt = (EditText) findViewById(R.id.etElecBill_amount);
		tvMsg = (TextView) findViewById(R.id.tvElecBill_Msg);

		btnSubmit = (Button) findViewById(R.id.btn_ElecBill_Submit);

		// On SUbmit Button Click
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("electricbillactivity", "Racharge buttone clicked... ");

				elec_no = etElectricNo.getText().toString();
				rc_amt = etRecehargAmt.getText().toString();

				Log.d("electricbillactivity", elec_no + " " + rc_amt + " "
						+ opt_name + " " + opt_code + " ");

				// The query is built before validation runs. URLEncoder turns a number such as "12
				// 34" into "12+34", while userid and pin are appended without encoding.
				url_string = "&mob=" + encodeParam(elec_no) 
						+ "&prov=" + opt_code
						+ "&amt=" + encodeParam(rc_amt) 
						+ "&userid=" + userid 
						+ "&tpin=" + pin;

				// Call validation method
				if (chkValidation()) {
					Log.d("electricbillactivity", "chkValidation() if... ");
					// Make RD Call
					user_func = new UserFunctions();

					// The request goes out off the main thread; the dialog keeps the form from a second tap.
					pd = ProgressDialog.show(ElectricBillActivity.this, null, "Processing...", true, false);
					// doInBackground writes result on a worker thread; onPostExecute reads it on
					// the UI thread after the request returns.
					task = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
					result = user_func.makeRecharge(url_string);
					return null;
					}
					@Override
					protected void onPostExecute(Void v) {
					pd.dismiss();
					Log.d("electricbillactivity - chkValidation() ", "Returned Result - " + result);

					// checkResult must run before addToTable because it sets reqid, which the
					// inserted row uses.
					if (checkResult()) {
						// add data to sqlite database
						addToTable();
						// Show message for successfull transaction
						String m = "This Request Has Been Registered With No – "
								+ elec_no
								+ " Amt - "
								+ rc_amt + " ! Check History For Status.";
						Log.d("MobRechargeActivity ", "chkresult() if : " + m);

						// The fields are cleared only after the message has been built from
						// elec_no and rc_amt, which still hold the submitted values.
						etElectricNo.setText("");

						etRecehargAmt.setText("");
						tvMsg.setText("");
						
						showAlertDialog("Message : ", m, true);
					} else {
						
						Log.d("MobRechargeActivity ", "chkresult() else : " + errMsg);
						showAlertDialog("Message : ", errMsg, true);
					}

					}
					}.execute();
				}
			}
		});

		Log.d("MobRechargeActivity", "onCreate() end..");
	}

	/**
	 * Java guarantees UTF-8 support, so the checked exception is turned into an unchecked one
	 * rather than passed on to callers.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * status is accepted but never read here; every dialog from this screen looks the same apart
	 * from its text.
	 */
	public void showAlertDialog(String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		// Setting Dialog Title
		alertDialog.setTitle(title);

		// Setting Dialog Message
		alertDialog.setMessage(message);

		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		// Showing Alert Message
		alertDialog.show();
	}

	// Validation method
	public Boolean chkValidation() {
		// Checks run in order and only the first failure is shown. For example, number "12" with
		// amount "500" gives "Enter Valid Number.". The amount is checked only for being
		// non-empty, not for being numeric.
		Boolean Verified = false;

		if (etElectricNo.getText().length() < 3) {
			showAlertDialog("Message : ", "Enter Valid Number.", true);
			
		} else if (etRecehargAmt.getText().length() < 1) {
			showAlertDialog("Message : ", "Enter Bill Amount.", true);
			
		}
		else {
			tvMsg.setText("");

			Verified = true;
		}
		return Verified;
	}

	public Boolean checkResult() {
		errMsg="";
		Boolean Verified = false;
		// Splits on single spaces, so a success such as "SUCC a b c d e R123" yields reqid "R123".
		String[] sub = result.split(" ");
		// Response is space separated; a success carries the request id in its seventh word
		if (sub[0].trim().equalsIgnoreCase("SUCC")) {
			// A success response needs at least seven words, or this index is out of range.
			reqid = sub[6].trim();
			Verified = true;

		} else {
			String nw = "";
			// nw holds the first four words only when the response has more than four. "ERROR
			// Please try after. 15 min" matches below and reports "After 15 Minutes".
			if (sub.length > 4) {
				nw = sub[0] + " " + sub[1] + " " + sub[2] + " " + sub[3];
				Log.d("mobilerecharge", nw);
			}
			// Each whole response is compared after trimming and ignoring case; the first match
			// sets errMsg.
			if (result.trim().equalsIgnoreCase("ERROR Recharge can't be processed.")) {
				errMsg = "Boss This Provider Is Down Please Try After Some Time!";
			} else if (result.trim().equalsIgnoreCase("ERROR Insufficient balance.")) {
				errMsg = "Boss Your Account Balance Is Low ! Please Contact Your Distributor ";
			} else if (nw.trim().equalsIgnoreCase("ERROR Please try after.")) {
				errMsg = "Boss This Recharge Already Success!  You Can Recharge On This After "
						+ sub[4].trim() + " Minutes.";
			} else if (result.trim().equalsIgnoreCase("ERROR Recharge can't be processed.")) {
				errMsg = "Boss This Provider Is Down Please Try After Some Time!";
			} else if (result.trim().equalsIgnoreCase("ERROR Provider code is worng.")) {
				errMsg = "Boss This Provider Is Down Please Try After Some Time!";
			} else if (result.trim().equalsIgnoreCase("ERROR Invalid Pin.")) {
				errMsg = "Boss You Entered Wrong Pin! Plz Check Again Login!";
			} else if (result.trim().equalsIgnoreCase("ERROR Invalid User Id.")) {
				errMsg = "Boss Your Login Mobile no and Pin Not Matching!";
			} else if (result.trim().equalsIgnoreCase("ERROR Got nothing at all.")) {
				errMsg = "ERROR Got nothing at all.";
			} else {
				// Any response not matched above is shown raw after the prefix.
				errMsg = "Something Wrong : " + result;
			}
		}
		Log.d("MobileRechargeActivity", "checkResult() over");
		return Verified;
	}

	// add values to sqlite table
	@SuppressLint("SimpleDateFormat")
	public void addToTable() {
		Log.d("MobileRechargeActivity", "addToTable () called");

		// get curren time
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		String currentDateandTime = sdf.format(new Date());

		DatabaseHandler db = new DatabaseHandler(getApplicationContext());
		Log.d("MobileRechargeActivity - addToTable(): ", "Inserting ..");
		// Each accepted request is recorded as PENDING with the request id parsed from the
		// response.
		db.insertRecharge(new Recharges(
				currentDateandTime, "PENDING", rc_type, elec_no, rc_amt,
				reqid, opt_name, opt_code, opt_img, userid, "-"));

		Log.d("MobileRechargeActivity - addToTable(): ", "inseted.");
		Log.d("MobileRechargeActivity", "addToTable () over");
	}

	// option menu code
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.customer_actionbar, menu);
		if (menu != null) {
			Log.d("LoginActivity-option meny", "onCreateOptionsMenu() if");
			menu.findItem(R.id.action_balance).setTitle("BALANCE- " + balance);

		} else {
			Log.d("LoginActivity-option meny", "onCreateOptionsMenu() else");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {

		case R.id.action_balance:
			Toast.makeText(this, "Wait...Refreshing Balance",
					Toast.LENGTH_SHORT).show();
			// Unlike the distributor screen, this callback also reloads userid and pin from
			// GlobalData, so later submits use the refreshed values.
			globalVariable.refreshBalance("&userid=" + userid
						+ "&tpin=" + pin, newbal -> {
			Log.d("DashboardActivity-onOptionsItemSelected()", "new balance="+ newbal);
			Log.d("DashboardActivity-onOptionsItemSelected()", "global balance="+ globalVariable.getBalance());
			balance = globalVariable.getBalance();
			userid = globalVariable.getUid();
			pin = globalVariable.getPin();

			if (newbal.equalsIgnoreCase("SUCCESS")) {
				item.setTitle("BALANCE- " + balance);
			}
			});
			break;

		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			break;
		default:

			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// A request still running must not touch this screen's dialogs once the screen is gone.
		if (task != null) {
			// cancel(false) does not interrupt a request already in flight, but AsyncTask then
			// calls onCancelled instead of onPostExecute, so no dialog opens on a destroyed
			// screen.
			task.cancel(false);
		}
		if (pd != null) {
			// Closes the progress window so it is not left attached to an activity that is being
			// destroyed.
			pd.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		NavUtils.navigateUpFromSameTask(this);
		
	}
}
