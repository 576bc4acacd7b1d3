/*
 * Lets the signed-in user change the account password through a remote call. onCreate reads the
 * user id from the application-wide GlobalData and wires the submit button. A tap trims the old
 * and new entries and runs checkvalidations; only if that passes does it start an AsyncTask that
 * calls WsdlHandler.changePasswordFunc off the main thread. onPostExecute turns the returned
 * string into one of three messages and clears the form. The task and progress dialog are kept in
 * fields so onDestroy can cancel and dismiss them.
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

public class ChangePasswordActivity extends Activity {
EditText etOldPass,etNewPass,etConfirmPass;
/**
 * result holds the raw reply; doInBackground writes it and onPostExecute reads it, which AsyncTask
 * runs only after the background step has finished.
 */
String pass_old,pass_new,userid,pin,errMsg,result,balance;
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
	setContentView(R.layout.change_pass_layout);
	Log.d("PinNumberActivity","onCreate() start..");
	globalVariable = (GlobalData) getApplicationContext();
	userid=globalVariable.getUid();
	Log.d("MobileRechargeActivity-Global Data","Userid "+globalVariable.getUid());
	pin=globalVariable.getPin();
	Log.d("MobileRechargeActivity-Global Data","Userpin ****");
	balance=globalVariable.getBalance();
	Log.d("MobileRechargeActivity-Global Data","Userbalance "+globalVariable.getBalance());
	
	etOldPass=(EditText)findViewById(R.id.etOldPassword);
	etNewPass=(EditText)findViewById(R.id.etNewPassword);
	etConfirmPass=(EditText)findViewById(R.id.etConfirmPassword);
	btnSubmit=(Button)findViewById(R.id.btn_ChangePassword);
	tvMsg=(TextView)findViewById(R.id.tvMsg_ChangePass);
	Log.d("PinNumberActivity","getOfflinePinNumber() isNewPin = "+isNewPin);
	
	btnSubmit.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Log.d("PinNumberActivity","Racharge buttone clicked... ");
			Log.d("PinNumberActivity","Racharge buttone clicked... ");
			// The values are trimmed before sending, so spaces typed around the passwords never
			// reach the server.
			pass_old=etOldPass.getText().toString().trim(); 
			pass_new=etNewPass.getText().toString().trim();
			Log.d("PinNumberActivity","new password : ****");
			if(checkvalidations()){
				WsdlHandler webcall=new WsdlHandler();
				// The request goes out off the main thread; the dialog keeps the form from a second tap.
				pd = ProgressDialog.show(ChangePasswordActivity.this, null, "Processing...", true, false);
				task = new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
				result=webcall.changePasswordFunc(userid,pass_old, pass_new);
				return null;
				}
				@Override
				protected void onPostExecute(Void v) {
				pd.dismiss();
				// The reply is trimmed and compared ignoring case: "true" means changed, "false"
				// means the old password was refused, and any other text falls to the generic
				// retry message.
				if(result.trim().equalsIgnoreCase("true")){
					showAlertDialog("Message", "Password updated successfully", true);
				}else if(result.trim().equalsIgnoreCase("false")){
					showAlertDialog("Message", "Please verify your old password.", false);
				}else{
					showAlertDialog("Message", "Password not changed. Try after sometime.", false);
				}
				// All three fields are cleared on every outcome, so a failed attempt needs
				// everything typed again.
				etOldPass.setText("");
				etNewPass.setText("");
				etConfirmPass.setText("");
				}
				}.execute();
			}
		}
	});
	Log.d("PinNumberActivity","onCreate() end..");
}
/**
 * Returns true only when the old field has at least 4 characters, new and confirm each have at
 * least 4, and those two match exactly, case included. Each failing case shows its own alert and
 * returns false. For example, new "pass1" with confirm "Pass1" passes the length checks but fails
 * the match.
 */
public boolean checkvalidations(){ 
	boolean verified=false;
	if(etOldPass.getText().length()<4){
		Log.d("ChangePasswordActivity","Enter valid new and confirm password.");
		showAlertDialog("Message", "Enter valid old password.", true);
		}else if(!((etNewPass.getText().length()<4 || etConfirmPass.getText().length()<4))){
		if(!etNewPass.getText().toString().equals(etConfirmPass.getText().toString())){
			Log.d("ChangePasswordActivity","New and confirm passward not matched.");
			showAlertDialog("Message", "New and Confirm password not matched.", true);
		}else{ 
			verified=true;
			Log.d("ChangePasswordActivity","checkvalidations() else verified true.");
		}
	}else{
		Log.d("ChangePasswordActivity","Enter valid new and confirm password.");
		showAlertDialog("Message", "Enter valid new and confirm password.", true);
	}

	return verified;
}
/**
 * Shows a modal alert whose single OK button only dismisses it.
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
    // The action bar Up arrow goes to the declared parent activity through NavUtils.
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
		// cancel(false) lets the remote call run to its end, but AsyncTask then calls onCancelled
		// instead of onPostExecute, so no alert is built on the destroyed window.
		task.cancel(false);
	}
	if (pd != null) {
		pd.dismiss();
	}
	super.onDestroy();
}

/**
 * Back behaves like Up: it navigates to the parent activity rather than just closing this screen.
 */
@Override
public void onBackPressed() {
	NavUtils.navigateUpFromSameTask(this);
}
}
