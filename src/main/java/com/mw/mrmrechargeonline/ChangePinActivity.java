/*
 * Lets the signed-in user replace the transaction PIN through a remote call. onCreate takes the
 * user id from GlobalData and hooks the submit button. On a tap the old and new PINs are trimmed
 * and checked by checkvalidations. A valid form starts an AsyncTask that runs
 * WsdlHandler.changePinFunc in the background, then shows a message chosen from the reply and
 * empties the form. The task and progress dialog live in fields so that onDestroy can stop and
 * close them.
 */
package com.mw.mrmrechargeonline;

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
import android.widget.TextView;

import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;

public class ChangePinActivity extends Activity {
EditText etOldPin,etNewPin,etConfirmPin;
/**
 * result is filled by the background call and read on the main thread in onPostExecute, after the
 * call has returned.
 */
String pin_old,pin_new,userid,pin,errMsg,result,balance;
Button btnSubmit;
TextView tvMsg;
GlobalData globalVariable;
ProgressDialog pd;
AsyncTask<Void, Void, Void> task;
TextView  tvOldPin;
int pinid;
boolean isNewPin=false;
@Override
protected void onCreate(Bundle savedInstanceState) { 
	super.onCreate(savedInstanceState);
	getActionBar().setDisplayHomeAsUpEnabled(true);
	setContentView(R.layout.change_pin_layout);
	Log.d("PinNumberActivity","onCreate() start..");
	globalVariable = (GlobalData) getApplicationContext();
	userid=globalVariable.getUid();
	Log.d("ChangePinActivity-Global Data","Userid "+globalVariable.getUid());
	pin=globalVariable.getPin();
	Log.d("ChangePinActivity-Global Data","Userpin ****");
	balance=globalVariable.getBalance();
	Log.d("ChangePinActivity-Global Data","Userbalance "+globalVariable.getBalance());
	
	etOldPin=(EditText)findViewById(R.id.etOldPin);
	etNewPin=(EditText)findViewById(R.id.etNewPin);
	etConfirmPin=(EditText)findViewById(R.id.etConfirmPin);
	btnSubmit=(Button)findViewById(R.id.btn_ChangePin);
	tvMsg=(TextView)findViewById(R.id.tvMsg_ChangePin);
	Log.d("ChangePinActivity","getOfflinePinNumber() isNewPin = "+isNewPin);
	
	btnSubmit.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Log.d("ChangePinActivity","Racharge buttone clicked... ");
			Log.d("ChangePinActivity","Racharge buttone clicked... ");
			// Trimmed copies are what get sent, so surrounding spaces in the fields are dropped.
			pin_old=etOldPin.getText().toString().trim(); 
			pin_new=etNewPin.getText().toString().trim();
			Log.d("PinNumberActivity","new Pinword : ****");
			if(checkvalidations()){
				WsdlHandler webcall=new WsdlHandler();
				// The request goes out off the main thread; the dialog keeps the form from a second tap.
				pd = ProgressDialog.show(ChangePinActivity.this, null, "Processing...", true, false);
				task = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
				result=webcall.changePinFunc(userid,pin_old, pin_new);
				return null;
				}
				@Override
				protected void onPostExecute(Void v) {
				pd.dismiss();
				// The trimmed reply decides the message, ignoring case: "true" is success, "false"
				// means the old PIN was refused, and anything else gets the try-later text.
				if(result.trim().equalsIgnoreCase("true")){
					showAlertDialog("Message", "Pin updated successfully", true);
				}else if(result.trim().equalsIgnoreCase("false")){
					showAlertDialog("Message", "Please verify your old Pin.", false);
				}else{
					showAlertDialog("Message", "Pin not changed. Try after sometime.", false);
				}
				// The form is emptied whatever the reply was.
				etOldPin.setText("");
				etNewPin.setText("");
				etConfirmPin.setText("");
				}
				}.execute();
			}
		}
	});
	Log.d("PinNumberActivity","onCreate() end..");
}
/**
 * Passes only when the old PIN has at least 4 characters, the new and confirm PINs are each at
 * least 4, and the two are equal ignoring case. For example, "ab12" and "AB12" count as matching.
 * Any failure shows an alert and returns false.
 */
public boolean checkvalidations(){ 
	boolean verified=false;
	if(etOldPin.getText().length()<4){
		Log.d("ChangePinActivity","Enter valid new and confirm Pin.");
		showAlertDialog("Message", "Enter valid old Pin.", true);
		}else if(!((etNewPin.getText().length()<4 || etConfirmPin.getText().length()<4))){
		if(!etNewPin.getText().toString().equalsIgnoreCase(etConfirmPin.getText().toString())){
			Log.d("ChangePinActivity","New and confirm Pin not matched.");
			showAlertDialog("Message", "New and Confirm Pinnot matched.", true);
		}else{ 
			verified=true;
			Log.d("ChangePinActivity","checkvalidations() else verified true.");
		}
	}else{
		Log.d("ChangePinActivity","Enter valid new and confirm Pin.");
		showAlertDialog("Message", "Enter valid new and confirm Pin.", true);
	}

	return verified;
}
/**
 * Builds and shows an alert with one OK button that just closes it.
 */
public void showAlertDialog(String title, String message, Boolean status) {
    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
    alertDialog.setTitle(title);
    alertDialog.setMessage(message);
    alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
    {
		public void onClick(DialogInterface dialog, int which) {
			 dialog.dismiss();						
		}
   });     
    alertDialog.show();
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {        
    case R.id.action_settings:
    	break;
    // Up goes to the parent activity via NavUtils.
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
		// cancel(false) does not interrupt changePinFunc; AsyncTask then skips onPostExecute, so
		// the gone screen gets no dialog.
		task.cancel(false);
	}
	if (pd != null) {
		pd.dismiss();
	}
	super.onDestroy();
}

/**
 * The back key also navigates up to the parent activity.
 */
@Override
public void onBackPressed() {
	NavUtils.navigateUpFromSameTask(this);
}
}
