/*
 * Lets the user set or replace the offline PIN kept in the local database under record id 0.
 * onCreate reads that record through getOfflinePinNumber and sets isNewPin when no record could be
 * read. The Submit button runs checkvalidations, then deleteRecord, addToTable and an update of
 * the PIN held in GlobalData, in that order. A confirmation dialog either opens
 * DashboardActivityOff, on first setup, or just closes. Both the Back key and the action bar Up
 * arrow go to the parent screen through NavUtils.
 */
package com.mw.mrmrechargeoffline;

import android.app.Activity;
import android.app.AlertDialog;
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

import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.OfflinePin;

public class PinNumberActivityMainOff extends Activity {
	EditText etNewPin,etConfirmPin,etOldPin;
	Button btnSubmit;
	TextView tvMsg,tvOldPin;
	String errMsg;
	
	/**
	 * Set once in onCreate; true means no stored PIN could be read, so the success dialog's OK
	 * leads on to the dashboard instead of only closing.
	 */
	boolean isNewPin = false;
	/**
	 * Filled from the stored record by getOfflinePinNumber when its lookup succeeds.
	 */
	int pinid;
 
    String  pin_num_new,result,pin_num_old;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// custom methods to display backbuttone
		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		setContentView(R.layout.offline_pin_layout_off);
		Log.d("PinNumberActivity", "onCreate() start..");
		
		// end of custom methods to display backbuttone
		etNewPin = (EditText) findViewById(R.id.etNewPin_off);
		etConfirmPin = (EditText) findViewById(R.id.etConfirmPin_off);
		btnSubmit = (Button) findViewById(R.id.btn_savepin_off);
		tvMsg = (TextView) findViewById(R.id.tvoffpin_Msg_off);
     
		// Check if an offline PIN is already saved
		if(getOfflinePinNumber())
			isNewPin = false;
		else
			isNewPin = true;
		
		Log.d("PinNumberActivity", "getOfflinePinNumber() isNewPin = " + isNewPin);
		
        btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.d("PinNumberActivity", "Racharge buttone clicked... ");
				boolean verified = false;
				// Read before validation, but only saved when checkvalidations returns true.
				pin_num_new = etNewPin.getText().toString();
				
				/************************* Checking Validations *************************/
				Log.d("PinNumberActivity","new number entered");

				// if post checking is cross successful perform next step
            	verified = checkvalidations();
				if(verified){
					// The delete runs before the insert because both use id 0, so the new PIN
					// takes the old one's place under that id.
					deleteRecord();Log.d("PinNumberActivity", "deleteRecord() completed");
					addToTable(pin_num_new);Log.d("PinNumberActivity", "addToTable() completed");
	
					 // The cast needs GlobalData to be the application class declared for the app,
					 // otherwise it throws ClassCastException.
					 GlobalData globalVariable = (GlobalData) getApplicationContext();
					 globalVariable.setoffPin(pin_num_new);
					 etNewPin.setText("");
		    		 etConfirmPin.setText("");		    		
					
					AlertDialog alertDialog = new AlertDialog.Builder(PinNumberActivityMainOff.this).create();
					alertDialog.setTitle("Message");
			        alertDialog.setMessage("Password Saved Successfully");
			        // setButton2 is the older AlertDialog call for the second (negative) button
			        // slot.
			        alertDialog.setButton2("OK", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Log.d("DashboardActivityOff", "alertDialog Yes Clicked");
							// FLAG_ACTIVITY_CLEAR_TOP reuses a dashboard already in the task and
							// removes the activities above it, this screen included.
							if(isNewPin)
							{
								Intent main = new Intent(getApplicationContext(), DashboardActivityOff.class);
								main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							    startActivity(main);
							    Log.d("firstactivity", "start act");
							}else{
								dialog.dismiss();
							}
						}
					});
			        //Showing Alert Message
			        alertDialog.show();	
				}
				
			}

			
		});
        Log.d("PinNumberActivity", "onCreate() end..");
	}

	
	/**
	 * Returns true only when both fields hold at least 4 characters and match ignoring case. For
	 * example "12ab" with "12AB" passes, while "123" fails the length test first. Each failure
	 * shows one alert and returns false.
	 */
	public boolean checkvalidations(){
		boolean verified = false;
	    
		 if(etNewPin.getText().length()<4 || etConfirmPin.getText().length()<4){
			 Log.d("PinNumberActivity", "Enter valid new and confirm password.");
			 showAlertDialog("Message", "Enter valid new and confirm password.", true);  
		 }else if(!etNewPin.getText().toString().equalsIgnoreCase(etConfirmPin.getText().toString())){
    		 Log.d("PinNumberActivity", "New and confirm passward not matched.");
    		 showAlertDialog("Message", "New and Confirm password not matched.", true);
    	 }else{
			verified = true;
			Log.d("PinNumberActivity", "checkvalidations() else verified true.");
		}
        return verified;
    } 
	
	// Getting  All records from Local database
	public Boolean getOfflinePinNumber(){
		
		// once in method variable for retriving local database record 
		DatabaseHandler db = new DatabaseHandler(this);
		boolean tableExists=false;
    	// try catch block has been added it table was not created then it result in to the application crash
		try
		{
			// retriving the saved pin record with its id
	    	OfflinePin offpin = db.getofflinePinNumber(0);
	    	Log.d("SMS data : ", String.valueOf(offpin.getpinId()));
		    // Reading the each field one by one from object
	    	pinid = offpin.getpinId();
	    	pin_num_old = offpin.getpinNum();
	    	tableExists=true;
        }
		catch (Exception e) {
			Log.d("SMSActivity", " doesn't exist :(((" );
		}        
		// Placed after the try/catch so the handler is closed on both the success and the failure
		// path.
		db.close();
		return tableExists;
	} 
	
	// this method adds the new record in local database
	public void addToTable(String newpin){
		Log.d("PinActivity-addToTable", "add to method () called");
		DatabaseHandler db = new DatabaseHandler(this);
		Log.d("PinActivity-addToTable: ", "Inserting ..");
    	db.addOfflinePin(new OfflinePin(0,newpin));
        Log.d("PinActivity-addToTable: ", "inseted.");
        if(db != null)
        	db.close();
        Log.d("PinActivity-addToTable: ", "inseted. closed");
        Log.d("PinActivity-addToTable", "add to method () Over");
	}
	
	// this method is used to delete the record by its id from local database
	public void deleteRecord(){
		Log.d("PinActivity-deleteRecord", "deleteRecord() called");
		DatabaseHandler db = new DatabaseHandler(this);
		 Log.d("PinActivity-deleteRecord: ", "Deleting...");
		 db.deleteofflinePinNum(0);
		 Log.d("PinActivity-deleteRecord: ", "Deleted...");
		 if(db != null)
	        	db.close();
		 Log.d("PinActivity-deleteRecord", "deleteRecord() Over");
	}
	
	//this is use to show the alert
	public void showAlertDialog(String title,String message,Boolean status) {
		
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            	dialog.dismiss();        
            }
        });
        //Showing Alert Dialog
        alertDialog.show();
	}
	     
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without inflating a menu leaves the action bar with the Up arrow only.
		return true;
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home navigates up to the parent activity, action_settings is consumed without any
		// action, and other ids go to the superclass.
		switch (item.getItemId()) {
	        // Respond to the action bar's Up/Home button
			case android.R.id.home:
	            NavUtils.navigateUpFromSameTask(this);
	            break;
	        case R.id.action_settings:
	            break;
	        default: 
	        	return super.onOptionsItemSelected(item);
		}
        return true;
	}
	@Override
	public void onBackPressed() {
		 // Back is routed through NavUtils, so it goes to the declared parent activity just as Up
		 // does, instead of the default back behaviour.
		 NavUtils.navigateUpFromSameTask(this);
	}
}
