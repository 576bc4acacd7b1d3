/*
 * Sends a DTH recharge request as an SMS for an operator chosen on an earlier screen. onCreate
 * reads the SMS destination number and PIN from GlobalData and the operator name, code and logo id
 * from the launching Intent, then shows the name and logo. Each submit tap reads the subscriber
 * number and amount and checks them in chkValidation against a subscriber-length rule picked by
 * the operator code. If they pass, it sends the message through SmsManager and reports the outcome
 * in an AlertDialog. Up and back both return to the parent activity.
 */
package com.mw.mrmrechargeoffline;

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

public class DTHRechargeActivityOff extends Activity {

	
	EditText etSubNo;
	EditText etRecehargAmt;
	EditText etUserPin;
	
	String sub_no;
	String sms_num;
	String pin_num;
	String rc_amt;
	String rc_type = null;
	String opt_name = null;
	/**
	 * Filled from the Intent in onCreate; chkValidation calls equalsIgnoreCase on it, so the
	 * launching screen must supply selectedOptCode or a submit tap throws NullPointerException.
	 */
	String opt_code = null;
	int opt_img;
	
	String errMsg;
	String message;
    String result;
	String userpin;
	Button btnSubmit;
	TextView tvMsg;
	
	TextView tvOptName;
	ImageView ivRcLogo;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.dth_recharge_layout_off);
		
		Log.d("DTHRechargeActivityOff", "onCreate() start..");
		
		// Get Global Data
		GlobalData globalVariable = (GlobalData) getApplicationContext();
		sms_num = globalVariable.getSmsNum();
		pin_num = globalVariable.getoffPin();
		
		Log.d("MobileRechargeActivity-Global Data", "Sms Number " +   globalVariable.getSmsNum() );
		
		// Get Passed Arguments
		rc_type = getIntent().getStringExtra("recharge_type");
		opt_name = getIntent().getStringExtra("selectedOptName");
		opt_code = getIntent().getStringExtra("selectedOptCode");
		// Defaults to 0 when the extra is absent.
		opt_img = getIntent().getIntExtra("selectedOptImgId", 0);
		Log.d("DTHRechargeActivityOff-Passed Args", "rc_type : " + rc_type );
		Log.d("DTHRechargeActivityOff-Passed Args", "opt_name : " + opt_name );
		Log.d("DTHRechargeActivityOff-Passed Args", "opt_code : " + opt_code );

		
		// find different controls
		tvOptName = (TextView) findViewById(R.id.tvDTHRc_opt_off);
		tvOptName.setText(opt_name);
		
		ivRcLogo = (ImageView) findViewById(R.id.ivDTHRc_Logo_off);
		// Uses the resource id passed by the launching screen directly as the logo.
		ivRcLogo.setImageResource(opt_img);
		
		etSubNo = (EditText) findViewById(R.id.etDTHRc_SubNo_off);
		etRecehargAmt = (EditText) findViewById(R.id.etDTHRc_amount_off);
		tvMsg = (TextView) findViewById(R.id.tvDTHRc_Msg_off);

		btnSubmit = (Button)findViewById(R.id.btn_DTHRc_Submit_off);
		
		//Events for Submit button
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("DTHRechargeActivityOff","Recharge buttone clicked... ");
				sub_no =  etSubNo.getText().toString();
				rc_amt = etRecehargAmt.getText().toString();
				Log.d("DTHRechargeActivityOff", sub_no + " " + rc_amt + " " + opt_name + " " + opt_code + " ");	
				if (chkValidation()) {
					Log.d("DTHRechargeActivityOff", "chkValidation() if... ");
					// Order is operator code, amount, subscriber, PIN, unlike the balance transfer
					// text; for code 55, amount 300 and subscriber 1234567890 it reads "55 300
					// 1234567890 " followed by the PIN.
					String smsText = opt_code + " " + rc_amt + " " + sub_no + " " +  pin_num;
					Log.d("DTHRechargeActivityOff", opt_code + " " + rc_amt + " " + sub_no);
					
					try {
						Log.d("DTHRechargeActivityOff", "inside try");
						SmsManager smsManager = SmsManager.getDefault();
						// With null sent and delivery intents, success here only means the call
						// did not throw.
						smsManager.sendTextMessage(sms_num, null, smsText, null,
								null);
						// Fields are cleared only after a send that did not throw, so a failed
						// attempt keeps the input.
						etSubNo.setText("");
						etRecehargAmt.setText("");
						
						tvMsg.setText("");
						Log.d("DTHRechargeActivityOff", "sms sent");
						String m = "This Request Has Been Sent With Mob no – " + sub_no + " Amt - " + rc_amt + " ! ";
						showAlertDialog("Message : ",m, true);
					} catch (Exception e) {
						e.printStackTrace();
						Log.d("DTHRechargeActivityOff", "exception " + e.toString() );
						
						String m = "Faild, please try again later!";
						showAlertDialog("Message : ",m, true);
					}
				}
						
			}
		});
			
		Log.d("DTHRechargeActivityOff", "onCreate() end..");
		
	}
	

	// For showing AlertDialog Box
	public void showAlertDialog(String title, String message, Boolean status) {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
 
		// Setting Dialog Title
		alertDialog.setTitle(title);
 
		// Setting Dialog Message
		alertDialog.setMessage(message);
		
 
		// Setting OK Button
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            alertDialog.dismiss();
            }
        });
 
		// Showing Alert Message
		alertDialog.show();
	}
	
	// For Validation purpose
	public Boolean chkValidation() {
		// Problems are reported in a dialog rather than in tvMsg; tvMsg is only cleared when the
		// input passes.
		Boolean Verified = false;
		// Subscriber lengths by operator code: 53 and 54 need exactly 11 characters, 51 and 55
		// exactly 10, 57 exactly 12, 56 between 5 and 10, and any other code has no subscriber
		// check. In every branch the amount only has to be non-empty.
		if(opt_code.equalsIgnoreCase("53")) {			
			if (etSubNo.getText().length() != 11) {
				showAlertDialog("Message : ", "Subscriber No. must be 11 digit.", true);
			}
			else if (etRecehargAmt.getText().length() < 1) {
				showAlertDialog("Message : ", "Enter Recharge Amount.", true);
			}
			else {
				tvMsg.setText("");
				Verified = true;
			}
		}
		else if(opt_code.equalsIgnoreCase("55")) {			
			if (etSubNo.getText().length() != 10) {
				showAlertDialog("Message : ", "Subscriber No. must be 10 digit.", true);
			}
			else if (etRecehargAmt.getText().length() < 1) {
				showAlertDialog("Message : ", "Enter Recharge Amount.", true);
			}
			else {
				tvMsg.setText("");
				Verified = true;
			}
		}
		else if(opt_code.equalsIgnoreCase("57")) {			
			if (etSubNo.getText().length() != 12) {
				showAlertDialog("Message : ", "Subscriber No. must be 12 digit.", true);
			}
			else if (etRecehargAmt.getText().length() < 1) {
				showAlertDialog("Message : ", "Enter Recharge Amount.", true);
			}
			else {
				tvMsg.setText("");
				Verified = true;
			}
		}
		else if(opt_code.equalsIgnoreCase("54")) {			
			if (etSubNo.getText().length() != 11) {
				showAlertDialog("Message : ", "Subscriber No. must be 11 digit.", true);
			}
			else if (etRecehargAmt.getText().length() < 1) {
				showAlertDialog("Message : ", "Enter Recharge Amount.", true);
			}
			else {
				tvMsg.setText("");
				Verified = true;
			}
		}
		else if(opt_code.equalsIgnoreCase("51")) {			
			if (etSubNo.getText().length() != 10) {
				showAlertDialog("Message : ", "Subscriber No. must be 10 digit.", true);
			}
			else if (etRecehargAmt.getText().length() < 1) {
				showAlertDialog("Message : ", "Enter Recharge Amount.", true);
			}
			else {
				tvMsg.setText("");
				Verified = true;
			}
		}
		else if(opt_code.equalsIgnoreCase("56")) {			
			// Both ends are inclusive: lengths 5 and 10 pass, 4 and 11 fail.
			if (etSubNo.getText().length() < 5 || etSubNo.getText().length() > 10) {
				showAlertDialog("Message : ", "Subscriber No. must between 5 to 10 digit.", true);
			}
			else if (etRecehargAmt.getText().length() < 1) {
				showAlertDialog("Message : ", "Enter Recharge Amount.", true);
			}
			else {
				tvMsg.setText("");
				Verified = true;
			}
		}
		else {
			// Codes without a rule accept any subscriber text, even empty; then the message has
			// two spaces in a row, e.g. code 52 with amount 100 gives "52 100  " followed by the
			// PIN.
			if (etRecehargAmt.getText().length() < 1) {
				showAlertDialog("Message : ", "Enter Recharge Amount.", true);
			}
			else {
				tvMsg.setText("");
				Verified = true;
			}
		}
		return Verified;
	}

	/**
	 * Returns true without adding items, so no options menu entries appear.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {	        
	        // Consumed with no action.
	        case R.id.action_settings:
	           return true;
	        case android.R.id.home:
	            NavUtils.navigateUpFromSameTask(this);
	            return true;	        
	        default:	        	
	            return super.onOptionsItemSelected(item);
	    }
	}
	// For Back Button Click
	@Override
	public void onBackPressed() {
		// Returns to the parent activity via NavUtils instead of only finishing this one.
		NavUtils.navigateUpFromSameTask(this);
	}

}
