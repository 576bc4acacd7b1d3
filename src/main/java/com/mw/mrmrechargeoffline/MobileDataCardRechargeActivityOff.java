/*
 * Collects a mobile number and an amount for an operator chosen earlier, sends the recharge
 * request as an SMS to the SMS-centre number, and records it locally as a pending recharge.
 * onCreate reads the SMS number and offline PIN from GlobalData, and the recharge type, operator
 * name, code and logo id from the launching intent. The submit handler validates the input, builds
 * the message, sends it, clears the fields, inserts the history row and shows a confirmation. The
 * row is written only after sendTextMessage returns without throwing.
 */
package com.mw.mrmrechargeoffline;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.OffRecharges;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MobileDataCardRechargeActivityOff extends Activity {

	String result, errMsg, sms_num, pin_num, userpin;
	String rc_type = null;
	String opt_name = null;
	String opt_code = null;
	/**
	 * Holds 0 when the intent carries no logo id; that value is also what addToTable stores.
	 */
	int opt_img;

	EditText etMobileNo, etRecehargAmt, etUserPin;
	TextView tvMsg, tvOptName;
	ImageView ivRcLogo;
	Button btnSubmit;

	/**
	 * mob_no and rc_amt are captured when submit is clicked and read later by addToTable, so they
	 * must be set before it runs.
	 */
	String message, mob_no, rc_amt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.mob_data_recharge_layout_off);

		Log.d("MobRechargeActivityOff", "onCreate() start..");

		GlobalData globalVariable = (GlobalData) getApplicationContext();
		sms_num = globalVariable.getSmsNum();
		pin_num = globalVariable.getoffPin();

		Log.d("MobileRechargeActivity-Global Data","Sms Number "+globalVariable.getSmsNum()+" + ****");
		
		// Get Passed Arguments
		rc_type = getIntent().getStringExtra("recharge_type");
		opt_name = getIntent().getStringExtra("selectedOptName");
		opt_code = getIntent().getStringExtra("selectedOptCode");
		opt_img = getIntent().getIntExtra("selectedOptImgId", 0);

		Log.d("MobRechargeActivityOff-Passed Args", "rc_type : " + rc_type);
		Log.d("MobRechargeActivityOff-Passed Args", "opt_name : " + opt_name);
		Log.d("MobRechargeActivityOff-Passed Args", "opt_code : " + opt_code);
		
		// Initializing TextVeiw s,ImageView ,EditText,Buttons

		tvOptName = (TextView) findViewById(R.id.tvMobRc_opt_off);
		tvOptName.setText(opt_name);

		ivRcLogo = (ImageView) findViewById(R.id.ivMobRc_Logo_off);
		ivRcLogo.setImageResource(opt_img);

		etMobileNo = (EditText) findViewById(R.id.etMobRc_mobno_off);
		etRecehargAmt = (EditText) findViewById(R.id.etMobRc_amount_off);

		tvMsg = (TextView) findViewById(R.id.tvMobRc_Msg_off);
		btnSubmit = (Button) findViewById(R.id.btn_MobRc_Submit_off);

		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("MobRechargeActivityOff", "Racharge buttone clicked... ");

				mob_no = etMobileNo.getText().toString();
				rc_amt = etRecehargAmt.getText().toString();

				Log.d("MobRechargeActivityOff", mob_no + " " + rc_amt + " "
						+ "****" + " " + opt_name + " " + opt_code + " ");

				 if (chkValidation()) {

					Log.d("MobRechargeActivityOff", "chkValidation() if... ");

					// Fields are separated by single spaces in the order code, amount, number,
					// PIN. For example, code "X", amount "50", number "1234567890" and PIN "0"
					// give "X 50 1234567890 0".
					String smsText = opt_code + " " + rc_amt + " " + mob_no + " "
							+ pin_num;
					Log.d("MobRechargeFrag", opt_code + " " + rc_amt + " " + mob_no + " ****");

					try {
						SmsManager smsManager = SmsManager.getDefault();
						// With null sent and delivery intents, success here only means the
						// platform accepted the request without throwing; delivery is not
						// confirmed. Missing SEND_SMS permission or an empty destination throws
						// and lands in the catch.
						smsManager.sendTextMessage(sms_num, null, smsText, null, null);
						
						etMobileNo.setText("");
						etRecehargAmt.setText("");
						tvMsg.setText("");
						
						// Runs after the EditTexts are cleared but reads the mob_no and rc_amt
						// fields, which still hold the submitted values.
						addToTable();
						
						Log.d("MobRechargeActivityOff", "sms sent");
						String alertMsg = "This Request Has Been Sent With Mob no \u2013 "+ mob_no +" Amt - "+ rc_amt + " ! ";
						showAlertDialog("Message : ", alertMsg, true);

					} catch (Exception e) {
						e.printStackTrace();
						Log.d("MobRechargeActivityOff","exception " + e.toString());
						
						String alertMsg = "Faild, please try again later!";
						
						// The status argument is not read by this class's showAlertDialog, so
						// success and failure look the same apart from the text.
						showAlertDialog("Message : ", alertMsg, true);
					}
				}
			}
		});
		Log.d("MobRechargeActivityOff", "onCreate() end..");
	}

	public void showAlertDialog(String title, String message, Boolean status) {

		AlertDialog alertDialog = new AlertDialog.Builder(this).create();

		alertDialog.setTitle(title);
		alertDialog.setMessage(message);

		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				dialog.dismiss();
			}
		});
		alertDialog.show();

	}

	/**
	 * Checks only lengths: the mobile number needs at least 10 characters and the amount at least
	 * one. The first failing check shows its dialog and returns false, so "12345" with any amount
	 * reports only the number. tvMsg is cleared only on success.
	 */
	public Boolean chkValidation() {
		Boolean Verified = false;
		
		if (etMobileNo.getText().length() < 10) {
			showAlertDialog("Message : ", "Enter Valid Mobile Number", true);
						
		} else if (etRecehargAmt.getText().length() < 1) {
			showAlertDialog("Message : ","Enter Recharge Amount.", true);
			
		}else {
			tvMsg.setText("");
			Verified = true;
		}
		return Verified;
	}

	/**
	 * The timestamp uses month-day-year with a 24-hour clock. The row is saved with status
	 * "PENDING", the captured number, amount, operator code, name and logo id, and "-" as the last
	 * field.
	 */
	@SuppressLint("SimpleDateFormat")
	public void addToTable() {
		Log.d("MobileRechargeActivity","addToTable () called");
		
		// Date format
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
		String currentDateandTime = sdf.format(new Date());
		
		// Inserting Row to database
				DatabaseHandler db = new DatabaseHandler(getApplicationContext());
				
				// Inserting Row
				Log.d("MobileRechargeActivity - addToTable(): ", "Inserting ..");
				db.insertRechargeOff(new OffRecharges(currentDateandTime, rc_type,
						"PENDING", mob_no, rc_amt, opt_code, opt_name, opt_img,
						userpin, "-"));
				Log.d("MobileRechargeActivity - addToTable(): ", "inseted.");
				Log.d("MobileRechargeActivity","addToTable () over");

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		switch (item.getItemId()) {

		case R.id.action_settings:
			return true;
		
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
				
		// The back key navigates to the declared parent, the same as the action-bar home.
		NavUtils.navigateUpFromSameTask(this);
		}
}
