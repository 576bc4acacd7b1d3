/*
 * Sends a balance credit request as an SMS. When the screen is created it reads the SMS
 * destination number and the PIN from the application-wide GlobalData. On each submit tap it reads
 * the mobile number and amount, runs chkValidation, and only if that passes builds the message and
 * hands it to SmsManager. Success or a thrown exception is reported in an AlertDialog, and both
 * the Up arrow and the back key return to the parent activity through NavUtils.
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
import android.widget.TextView;

import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;

public class BalanceTransferActivityOff extends Activity {

	
	EditText etMobileNo;
	EditText etTransferAmt;
	EditText etUserPin;
	
	String mob_no;
	String sms_num;
	String pin_num;
	String transfer_amt;
	
	String errMsg;
	String message;
    String result;
	String userpin;
	Button btnSubmit;
	TextView tvMsg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.balance_transfer_layout_off);
		
		Log.d("BalanceTransferActivityOff", "onCreate() start..");
		// Get Global Data
		GlobalData globalVariable = (GlobalData) getApplicationContext();
		// Read once here; changes made to GlobalData while this screen stays open are not seen by
		// later submits.
		sms_num = globalVariable.getSmsNum();
		pin_num = globalVariable.getoffPin();
		
		Log.d("BalanceTransferActivityOff-Global Data", "Sms Number " +   globalVariable.getSmsNum() );
		
		etMobileNo = (EditText) findViewById(R.id.etBT_mobno_off);
		etTransferAmt = (EditText) findViewById(R.id.etBT_amount_off);
		
		btnSubmit = (Button)findViewById(R.id.btn_BT_Submit_off);
		
		tvMsg = (TextView) findViewById(R.id.tvBT_Msg_off);

		
		//Events for Submit button
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				Log.d("BalanceTransferActivityOff","Racharge buttone clicked... ");
				mob_no =  etMobileNo.getText().toString();
				transfer_amt = etTransferAmt.getText().toString();
				Log.d("BalanceTransferActivityOff", "CREDIT " + mob_no + " " + transfer_amt );	
				// On failure chkValidation has already written the reason into tvMsg, so nothing
				// is sent.
				if (chkValidation()) {
					Log.d("BalanceTransferActivityOff", "chkValidation() if... ");
					// For mobile 9876543210 and amount 100 the text is "CREDIT 9876543210 100 "
					// followed by the stored PIN.
					String smsText = "CREDIT " + mob_no + " " + transfer_amt + " " +  pin_num ;
					Log.d("BalanceTransferActivityOff", "CREDIT " + mob_no + " " + transfer_amt);
					try {
						SmsManager smsManager = SmsManager.getDefault();
						// No sent or delivery intents are passed, so the success dialog below only
						// means the call returned without throwing, not that the message arrived.
						smsManager.sendTextMessage(sms_num, null, smsText, null,
								null);
						// Inputs are cleared only on success, so after a failure the user can
						// retry without retyping.
						etMobileNo.setText("");
						etTransferAmt.setText("");
						
						tvMsg.setText("");
						Log.d("BalanceTransferActivityOff", "sms sent");
						String m = "This Request Has Been Sent With Mob no – " + mob_no + " Amt - " + transfer_amt + " ! ";
						showAlertDialog("Message : ",m, true);
					} catch (Exception e) {
						e.printStackTrace();
						Log.d("BalanceTransferActivityOff", "exception " + e.toString() );
						
						String m = "Faild, please try again later!";
						showAlertDialog("Message : ",m, true);
					}
				}
						
			}
		});
			
		Log.d("BalanceTransferActivityOff", "onCreate() end..");
		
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
		Boolean Verified = false;

		// Only a minimum length of 10 is checked, so 11 or more characters pass; the amount needs
		// just one character.
		if (etMobileNo.getText().length() < 10)
			tvMsg.setText("Enter Valid Mobile Number.");
		else if (etTransferAmt.getText().length() < 1)
			tvMsg.setText("Enter Recharge Amount.");
		else {
			tvMsg.setText("");
			Verified = true;
		}
		return Verified;
	}

	/**
	 * Returns true without adding items, so the options menu stays empty.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {	        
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
		// Goes to the parent activity instead of only finishing this one.
		NavUtils.navigateUpFromSameTask(this);
	}

}
