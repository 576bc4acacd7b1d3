/*
 * Lets the user view and replace the SMS centre number kept as row 0 of a local table. On start,
 * getSmsCentreNumber reads row 0 into sms_num, and the edit field is filled from it. If the read
 * fails, a default row is inserted instead. On submit, a number of at least ten characters is
 * stored by deleting row 0 and then adding the new value as row 0. The number is also copied into
 * the application's GlobalData.
 */
package com.mw.mrmrechargeoffline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.SMSCentre;

public class SmsServiceCentreNumberActivityOff extends Activity {

	String result, errMsg;
	EditText etSmsNo;
	Button btnSubmit;
	TextView tvMsg;
	String sms_num,sms_num_new;
	int sid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.sms_servicecentre_layout_off);
		Log.d("BalanceTransferActivityOff", "onCreate() start..");
		
		getSmsCentreNumber();
		
		etSmsNo = (EditText) findViewById(R.id.etSmsNum_off);
		btnSubmit = (Button) findViewById(R.id.btn_SmsNum_Submit_off);
		tvMsg = (TextView) findViewById(R.id.tvSmsNum_Msg_off);
		
		etSmsNo.setText(sms_num);
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Log.d("SMSActivity", "Racharge buttone clicked... ");
				sms_num_new = etSmsNo.getText().toString();
				Log.d("SMSActivity", "new number : " + sms_num_new);

				// Re-reads before saving so that, if row 0 cannot be read, the default is inserted
				// first; deleteRecord then removes row 0 in either case before the new value is
				// added.
				getSmsCentreNumber();
				if (chkValidation()) {
					deleteRecord();
					Log.d("SMSActivity", "deleteRecord() completed");

					addToTable(sms_num_new);
					Log.d("SMSActivity", "addToTable() completed");

					// The application object is cast to GlobalData so other screens can read the
					// new number without querying the database.
					GlobalData globalVariable = (GlobalData) getApplicationContext();
					globalVariable.setSmsNum(sms_num_new);

					showAlertDialog( "Message",
							"Number Saved Successfully.",
							true);
				}

			}
		});

		
		Log.d("SMSActivity", "onCreate() end..");
	}

	/**
	 * Reads row 0 into sid and sms_num and returns true. Any exception during the read is treated
	 * as "no row", inserts the default number and returns false. In that case sms_num is not
	 * updated.
	 */
	public Boolean getSmsCentreNumber() {
		DatabaseHandler db = new DatabaseHandler(this);
		Boolean tableExists = false;
		try
		{
		SMSCentre smsc = db.getSmsNumber(0);
		Log.d("SMS data : ", smsc.getsmsId() + " " + smsc.getsmsNum());
		sid = smsc.getsmsId();
		sms_num = smsc.getsmsNum();
		tableExists = true;
		}
		catch(Exception e)
		{
			Log.d("SMSActivity"," doesn't exist :(((");	
			addToTable("5550000000");
		}
		db.close();
		
		return tableExists;
	}
	
	/**
	 * Always writes ID 0, the same ID that getSmsCentreNumber reads and deleteRecord removes.
	 */
	public void addToTable(String num) {
		Log.d("SMSActivity-addToTable", "add to method () called");
		DatabaseHandler db = new DatabaseHandler(this);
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
	 * Removes row 0 so the following addToTable leaves only the new number under that ID.
	 */
	public void deleteRecord() {
		Log.d("SMSActivity-deleteRecord", "deleteRecord() called");
		DatabaseHandler db = new DatabaseHandler(this);

		Log.d("SMSActivity-deleteRecord: ", "Deleting...");
		db.deleteSmsNum(0);
		Log.d("SMSActivity-deleteRecord: ", "Deleted...");
		if (db != null) {
			db.close();
		}
		Log.d("SMSActivity-deleteRecord", "deleteRecord() Over");
	}
		
	
	
	public void showAlertDialog(String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                SmsServiceCentreNumberActivityOff.this).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Showing Alert Message
        alertDialog.show();
    }
	
	
	/**
	 * Checks length only: 9 characters shows the error and returns false, while 10 or more
	 * characters of any kind pass and clear the message.
	 */
	public Boolean chkValidation() {
		Boolean Verified = false;
		if (etSmsNo.getText().length() < 10) {

			tvMsg.setText("Enter Valid Mobile Number.");

		} else {
			
			tvMsg.setText("");
			Verified = true;
		}
		return Verified;
	}
		
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating anything, so this screen adds no action bar items.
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
	
	public void onBackPressed() {
		
		// Back is routed through Up navigation to the declared parent rather than finishing.
		NavUtils.navigateUpFromSameTask(this);
	}


}
