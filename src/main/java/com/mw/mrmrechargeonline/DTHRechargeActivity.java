/*
 * Collects a DTH subscriber number and amount for the operator chosen on the previous screen,
 * checks the number's length for that operator, and sends the recharge request off the main
 * thread. onCreate reads the session values from the application-wide GlobalData and the operator
 * details from the launching Intent. The submit handler builds a query fragment and runs
 * chkValidation, then starts an AsyncTask that calls makeRecharge. onPostExecute parses the reply
 * with checkResult, which fills reqid or errMsg in shared fields. On success, addToTable stores a
 * PENDING row in the local recharge history. The action bar shows the balance and can refresh it.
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

import java.text.SimpleDateFormat;
import java.util.Date;

public class DTHRechargeActivity extends Activity {
	
	TextView tvMsg, tvOptName;
	EditText etSubscriberNo, etRecehargAmt;
	Button btnSubmit;
	ImageView ivRcLogo;
	
	GlobalData globalVariable;
	ProgressDialog pd;
	AsyncTask<Void, Void, Void> task;
	/**
	 * Session values are copied from GlobalData in onCreate, and the balance refresh callback
	 * copies them again, so later requests use the current ones.
	 */
	String userid, pin, balance;
	/**
	 * These come from the launching screen; opt_code picks the length rule in chkValidation and is
	 * sent as the prov parameter.
	 */
	String rc_type=null,opt_name=null, opt_code=null;
	/**
	 * Drawable resource id for the operator logo; it is 0 when the extra is missing.
	 */
	int opt_img;
	UserFunctions user_func;
	
	/**
	 * These fields are shared by the click handler, the background task, checkResult and
	 * addToTable. result is written in doInBackground and read in onPostExecute, and checkResult
	 * sets reqid and errMsg.
	 */
	String sub_no, rc_amt;  
	String url_string, result;
	String message, errMsg, reqid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.dth_recharge_layout);
		Log.d("DashboardActivity", "onCreate() start..");
		
		// Global data to get variables
		globalVariable = (GlobalData) getApplicationContext();
		userid = globalVariable.getUid();
		pin = globalVariable.getPin();
		balance = globalVariable.getBalance();

		// get Extra Intent To show Current Recharge Type
		rc_type = getIntent().getStringExtra("recharge_type");
		
		
		opt_name = getIntent().getStringExtra("selectedOptName");
		opt_code = getIntent().getStringExtra("selectedOptCode");
		opt_img = getIntent().getIntExtra("selectedOptImgId", 0);
		
		Log.d("DTHRechargeActivity-Passed Args","rc_type : "+ rc_type);
		Log.d("DTHRechargeActivity-Passed Args","opt_name : "+ opt_name);
		Log.d("DTHRechargeActivity-Passed Args","opt_code : "+ opt_code);
		Log.d("DTHRechargeActivity-Passed Args","opt_img : "+ opt_img);
		
		tvOptName = (TextView) findViewById(R.id.tvDTHRc_opt);
		tvOptName.setText(opt_name);
		ivRcLogo = (ImageView) findViewById(R.id.ivDTHRc_Logo);
		ivRcLogo.setImageResource(opt_img);
		
		// Mapping All Ui
		etSubscriberNo = (EditText) findViewById(R.id.etDTHRc_SubNo);
		etRecehargAmt = (EditText) findViewById(R.id.etDTHRc_amount);
		tvMsg = (TextView) findViewById(R.id.tvDTHRc_Msg);
		
		btnSubmit = (Button) findViewById(R.id.btn_DTHRc_Submit);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("DTHRechargeActivity", "Racharge buttone clicked... ");
				sub_no = etSubscriberNo.getText().toString();
				rc_amt = etRecehargAmt.getText().toString();
				Log.d("DTHRechargeActivity", sub_no + " " + rc_amt + " "+ opt_name + " " + opt_code + " " );
				
				// Values are joined exactly as typed, with no encoding. For example, number
				// 1234567890, code 55 and amount 300 give
				// "&mob=1234567890&prov=55&amt=300&userid=...&tpin=...".
				url_string = "&mob=" + sub_no  // Subscriber No 
						+ "&prov=" + opt_code // Provider Code
						+ "&amt=" + rc_amt  // Recharge Amt
						+ "&userid=" + userid // User Id
						+ "&tpin=" + pin; // User Pin
				// log the url String with the pin masked
				Log.d("DTHRechargeActivity", "URL String - "+ url_string.replace("&tpin=" + pin, "&tpin=****"));
				
				// On failure, chkValidation shows its own dialog, so the tap ends here with no
				// request.
				if (chkValidation()) {
					Log.d("DTHRechargeActivity", "chkValidation() if... ");
					user_func = new UserFunctions();
					// The request goes out off the main thread; the dialog keeps the form from a second tap.
					pd = ProgressDialog.show(DTHRechargeActivity.this, null, "Processing...", true, false);
					// The task is kept in a field so onDestroy can cancel it.
					task = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
					result = user_func.makeRecharge(url_string); // send the recharge request to the server
					return null;
					}
					@Override
					protected void onPostExecute(Void v) {
					pd.dismiss();
					Log.d("DTHRechargeActivity - chkValidation() ","Returned Result - " + result);
					// checkResult must run before addToTable because it sets reqid, which the
					// stored row uses.
					if (checkResult()) {
						addToTable();
						String message = "This Request Has Been Registered With Mob no \u2013 "
								+ sub_no + " Amt - " + rc_amt + " ! Check Recharge History For Status.";
						Log.d("DTHRechargeActivity", "chkresult() if : "+ message);
						
						/* set all Ui Blank */
						etSubscriberNo.setText("");
						etRecehargAmt.setText("");
						tvMsg.setText("");
						
						/* Allert Dialog Box of Success */
						showAlertDialog("Message : ", message, true);
					} else{
						Log.d("DTHRechargeActivity ", "chkresult() else : " + errMsg);
						showAlertDialog("Message : ", errMsg, true);
					}

					}
					}.execute();
				}

			}
			
		});
		Log.d("DTHRechargeActivity", "onCreate() end..");
	}
	
	// Alert Dialog display - start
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

	// alert Dialog display - end

	public Boolean chkValidation() {
		Boolean Verified = false;
		if (opt_code.equalsIgnoreCase("53")
				&& (etSubscriberNo.getText().length() != 11)) {
			showAlertDialog("Message : ",
					"Subscriber No. must be 11 digit.", true);
		} else if (opt_code.equalsIgnoreCase("55")
				&& (etSubscriberNo.getText().length() != 10)) {
			showAlertDialog("Message : ",
					"Subscriber No. must be 10 digit.", true);
		} else if (opt_code.equalsIgnoreCase("57")
				&& (etSubscriberNo.getText().length() != 12)) {
			showAlertDialog("Message : ",
					"Subscriber No. must be 12 digit.", true);
			tvMsg.setText("Subscriber No. must be 12 digit.");
		} else if (opt_code.equalsIgnoreCase("54")
				&& (etSubscriberNo.getText().length() != 11)) {
			showAlertDialog("Message : ",
					"Subscriber No. must be 11 digit.", true);
		} else if (opt_code.equalsIgnoreCase("51")
				&& (etSubscriberNo.getText().length() != 10)) {
			showAlertDialog("Message : ",
					"Subscriber No. must be 10 digit.", true);
		} else if (opt_code.equalsIgnoreCase("56")
				&& ((etSubscriberNo.getText().length() < 5)
				|| (etSubscriberNo.getText().length() > 10))) {
			showAlertDialog("Message : ",
					"Subscriber No. must between 5 to 10 digit.", true);
		} else if (etRecehargAmt.getText().length() < 1) {
			showAlertDialog("Message : ", "Enter Recharge Amount.", true);
			
			
		} else {
			tvMsg.setText("");
			Verified = true;
		}
		return Verified;

	}

	/**
	 * Splits the server reply on single spaces. If the first word is SUCC, the request succeeded
	 * and the seventh word (index 6) is kept as the request id. Otherwise it maps known error
	 * texts to user messages in errMsg. Any reply it does not recognise is shown raw, prefixed
	 * with "Something Wrong".
	 */
	public Boolean checkResult() {
		Boolean Verified = false;
		String[] sub = result.split(" ");
		if (sub[0].trim().equalsIgnoreCase("SUCC")) {
			reqid = sub[6].trim(); /* Get The Request Id. */
			Verified = true;
		} else {
			String nw = "";
			// nw rebuilds the first four words so "ERROR Please try after." can match even when a
			// minutes value follows. For example, "ERROR Please try after. 15 minutes" gives nw
			// "ERROR Please try after." and a message ending "After 15 Minutes.".
			if (sub.length > 4) {
				nw = (sub[0] + " " + sub[1] + " " + sub[2] + " " + sub[3]);
				Log.d("DTHRechargeActivity", nw);
			}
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
				errMsg = "Something Wrong : " + result;
			}
		}
		Log.d("DTHRechargeActivity", "checkResult() over");
		return Verified;
	}
	
	/**
	 * Saves one history row stamped with the local time as MM-dd-yyyy HH:mm:ss. The row has status
	 * PENDING, the reqid set by checkResult and "-" as its last field.
	 */
	@SuppressLint("SimpleDateFormat")
	public void addToTable(){
		Log.d("DTHRechargeActivity", "addToTable () called");
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		String currentDateandTime = sdf.format(new Date());
		DatabaseHandler db = new DatabaseHandler(getApplicationContext());
		Log.d("DTHRechargeActivity - addToTable(): ", "Inserting ..");
		db.insertRecharge(new Recharges(currentDateandTime, "PENDING",
				rc_type, sub_no,  rc_amt, reqid, 
				 opt_name,  opt_code, opt_img,  userid, "-"));
		Log.d("DTHRechargeActivity - addToTable(): ", "inseted.");
		Log.d("DTHRechargeActivity", "addToTable () over");
	}
	
	// Actionbar start
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.customer_actionbar, menu);
			if (menu != null) {
				Log.d("LoginActivity-option meny", "onCreateOptionsMenu() if");
				// The title shows the balance cached in onCreate or at the last refresh.
				menu.findItem(R.id.action_balance).setTitle("BALANCE- " + balance);
			} else {
				Log.d("LoginActivity-option meny", "onCreateOptionsMenu() else");
			}
			return true;
		}

		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.action_balance:
				Toast.makeText(this, "Wait...Refreshing Balance", Toast.LENGTH_SHORT).show();
				// The refresh sends the same userid and tpin fragment. The callback re-reads
				// balance, userid and pin from GlobalData, but changes the title only when the
				// reported status is "SUCCESS".
				globalVariable.refreshBalance("&userid="
							+ userid + "&tpin=" + pin, newbal -> {
				balance = globalVariable.getBalance();
				userid = globalVariable.getUid();
				pin = globalVariable.getPin();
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
		protected void onDestroy() {
			// A request still running must not touch this screen's dialogs once the screen is gone.
			if (task != null) {
				// With cancel(false), doInBackground may still finish, but AsyncTask then calls
				// onCancelled instead of onPostExecute, so no dialog is shown on this finished
				// screen.
				task.cancel(false);
			}
			if (pd != null) {
				pd.dismiss();
			}
			super.onDestroy();
		}

		@Override
		public void onBackPressed() {
			// Back navigates up to the parent activity declared in the manifest instead of popping
			// the back stack.
			NavUtils.navigateUpFromSameTask(this);
		}

	

}
