/*
 * Runs a contact form whose four fields are mailed to a support inbox in the background. The
 * submit handler builds the subject and body into fields, prepares the email matcher, rechecks
 * connectivity and runs checkValidations. Only when both checks pass does it start sendEmailTask.
 * That task shows a non-cancelable progress dialog, sends the mail through GMailSender off the
 * main thread and records the outcome in flag. Back on the main thread, it dismisses the dialog,
 * clears the form on success and reports the result in an alert. onDestroy cancels a pending task
 * and dismisses the dialog.
 */
package com.mw.mrmrecharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.mw.email.GMailSender;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContactUsActivity extends Activity {
	EditText etFullname, etMobile, etEmailId, etComments;
	Button btnSubmit;
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	Pattern pattern;
	Matcher matcher;
	String errormsg;
	String[] subjectArray;
	GlobalData globalVariable;
	String balance, result;
	/**
	 * Created in onPreExecute; both onPostExecute and onDestroy dismiss it.
	 */
	private ProgressDialog pd = null;	
	/**
	 * Kept so that onDestroy can cancel a send that is still running.
	 */
	private AsyncTask<Void, Void, Void> task;
	/**
	 * Filled by the submit handler before the task starts and read by doInBackground, so they hold
	 * the text as it was at the tap.
	 */
	String msg, sub;
	/**
	 * Written on the background thread and read in onPostExecute; it is true only after sendMail
	 * returned without throwing.
	 */
	boolean flag;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.contactus_layout);
		Log.d("DashboardActivity", "onCreate() start..");
		// Early check so that a user who is offline is warned on opening; the result is checked
		// again at submit.
		checkconnection();
		
		etFullname = (EditText) findViewById(R.id.etFullName_con);
		etMobile = (EditText) findViewById(R.id.etMobile_con);
		etEmailId = (EditText) findViewById(R.id.etEmail_con);
		etComments  = (EditText) findViewById(R.id.etComment_con);
		
		btnSubmit = (Button) findViewById(R.id.btnSubmit_con);
		Log.d("ContactUsActivity", "initialized..");
		
		
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.d("DashboardActivity-Global Data", "send button clicked...");
				// For a name of "ABC", the subject becomes "ABC CONTACT YOU".
				sub = etFullname.getText().toString()+" CONTACT YOU";
				msg = " Full Name : " + etFullname.getText().toString()
						+ "\n Mobile No. : " + etMobile.getText().toString()
						+ "\n Email Id : " + etEmailId.getText().toString()
						+ "\n Message : " + etComments.getText().toString();
				
				pattern = Pattern
			 	        .compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
			 	matcher = pattern.matcher(etEmailId.getText());
				
				// Rechecked at tap time; when offline, an alert is shown and nothing is sent.
				checkconnection();
				if (isInternetPresent) {
					if (checkValidations()) {
						// Cleared before the task starts so that a true left over from an earlier
						// send cannot be reported.
						flag = false;
						task = new sendEmailTask().execute();
					}
				}
			}
		});
		Log.d("LoginActivity", "onCreate() end..");	
	}
	
	//Contact Us Validations Checking
	 public boolean checkValidations() {
		 // Rules are checked in order (name, mobile, email, comments), and only the first failure
		 // is alerted. The method returns true only when all of them pass.
		 boolean verified = false;
		 // Length is counted untrimmed, so surrounding spaces count toward the three characters.
		 if(etFullname.getText().toString() != null && etFullname.getText().length() >= 3) {
                
			 // Only the trimmed length is checked, at least 10 characters; the characters
			 // themselves are not.
			 if(etMobile.getText().toString().trim().length() < 10) {	
		   		 showAlertDialog(getApplicationContext(), "Message",
		           		 "Enter valid mobile no.", true);
				}
			 else if(etEmailId.getText().toString().trim().length() > 0) {	
		           	// Reached only when the email field is not blank. A blank email goes to the
		           	// else branch below and skips the pattern.
		           	if(!matcher.matches()){
		           		 showAlertDialog(getApplicationContext(), "Message",
		                		 "Enter valid email address.", true);
			           }
		           	else{
		           		if(etComments.getText().toString().trim().length() < 1) {	
				   		 	showAlertDialog(getApplicationContext(), "Message",
				   		 		"Please mention purpose of contact in comments.", true);
						 }else{
						 verified = true;
						 Log.d("contactactivity", "calling send message ()"); 
						}
		           	}
		   	}else{
		   			// Comments are required whether or not an email was given.
		   			if(etComments.getText().toString().trim().length() < 1) {	
			   		 	showAlertDialog(getApplicationContext(), "Message",
			   		 		"Please mention purpose of contact in comments.", true);
					 }else{
					 verified = true;
					 Log.d("contactactivity", "calling send message ()"); 
					}
		           	}
		 
		 }else{				//if etFullname is NULL or LENGTH < 3
    		showAlertDialog(getApplicationContext(), "Message",
       		 "Name should contains atleast 3 Character.", true);
		 }
		 
		return verified;
	 }
	 
	//Checks connectivity and alerts when offline
	 public void checkconnection(){
			// Each call makes a fresh detector on the application context and overwrites the field
			// with the current state.
			cd = new ConnectionDetector(getApplication());
			isInternetPresent = cd.isConnectingToInternet();
				if (!isInternetPresent) {
					// Alert Internet is not present
					Log.d("MainActivity", "checkconnection() else");
					showAlertDialog(getApplicationContext(),
							"No Internet Connection",
							"You don't have internet connection.", false);
				}
		}
		public void showAlertDialog(Context context, String title, String message,
					Boolean status) {
				Log.d("MainActivity", "showAlertDialog() called");
				// Built on this activity, so the dialog appears over this screen.
				AlertDialog alertDialog = new AlertDialog.Builder(this).create();
				// Setting Dialog Title
				alertDialog.setTitle(title);
				//Setting Dialog Message
				alertDialog.setMessage(message);
				//Setting Ok Button
				alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
				});
				alertDialog.show();
				Log.d("MainActivity", "showAlertDialog() after show()");
		}
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflates nothing, so the action bar shows only the up arrow enabled in onCreate.
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			int id = item.getItemId();
			if (id == R.id.action_settings) {
				return true;
			}
			switch (item.getItemId()) {
	        
	    	case android.R.id.home:	//for home
				NavUtils.navigateUpFromSameTask(this);
				break;
						
			default:
				return super.onOptionsItemSelected(item);
			}
			return true;
		}
		
		@Override
		public void onBackPressed() {
			NavUtils.navigateUpFromSameTask(this);
		}
		
		@Override
		protected void onDestroy() {
			// A send still running must not touch this screen's dialogs once the screen is gone.
			if (task != null) {
				// With false, a send already running is not interrupted. The task then skips
				// onPostExecute, so no dialog is touched, although the mail may still go out.
				task.cancel(false);
			}
			if (pd != null) {
				pd.dismiss();
			}
			super.onDestroy();
		}
		
		 private class sendEmailTask extends AsyncTask<Void, Void, Void> {
		        
			 	@Override
			    protected void onPreExecute() {
			        super.onPreExecute();
			        // Bound to the activity and not cancelable, so the form stays blocked until
			        // the send finishes.
			        pd = new ProgressDialog(ContactUsActivity.this);
			        pd.setMessage("Sending...");
			        pd.setCancelable(false);
			        pd.show();
			    }
			 
			 	@Override
			    protected Void doInBackground(Void... arg0) {
			 		Log.i("MyApp", "Background thread starting");
		            try {	
		            	// Reset first so that any exception below leaves it false.
		            	flag = false;
		            	Log.d("SupportActivity","Setting Sender");
		            	// The mail account's password is a setting, not part of the app.
		            	GMailSender sender = new GMailSender("support@samplestore.example",
		                         System.getProperty("mrm.smtp.password"));
		                Log.d("SupportActivity","Sending Mail " + sub + " - " + msg);
		                 // Sender and recipient are the same support mailbox; the user's own
		                 // address travels only inside the body.
		                 sender.sendMail(sub, msg ,
		                        "support@samplestore.example",
		                        "support@samplestore.example");
		                 flag = true;
		                Log.d("SupportActivity","Mail Sent");
		 
		             } catch (Exception e) { 
		            	 flag = false;
		            	Log.d("SupportActivity","Exception "+e.toString());
		 				}  
		 		return null;          
		 		}
			 	
			 	@Override
			    protected void onPostExecute(Void result) {
			        if(pd!=null){
			              pd.dismiss();
			        }
			        Log.d("SupportActivity-AsyncTask","onPostExecute() called "+flag);
			        //IF flag = true
			        if(flag){
			        	etFullname.setText("");
						etMobile.setText("");
						etEmailId.setText("");
						etComments.setText("");
				    	showAlertDialog(getApplicationContext(), "Message",
		                		 "Thank You. \nYour message has been sent. \nWe'll contact you soon.", true);
			        	}else{
			    		showAlertDialog(getApplicationContext(), "Message",
		                		 "Your message has not been sent Failed. \nPlease try after sometime.", true);
			        }
			    }
		 }
		
}
