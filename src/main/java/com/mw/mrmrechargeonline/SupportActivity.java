/*
 * Lets a logged-in user send a support message by email. The send button builds the subject and
 * body from the form and the stored user id, rechecks connectivity, validates the form, then
 * starts sendEmailTask. The task shows a progress dialog, sends the mail on a worker thread and
 * records the outcome in the shared flag. onPostExecute reads that flag to clear the form and
 * report success or failure. The action bar shows the balance read from GlobalData and can refresh
 * it, and onDestroy cancels a running task and dismisses its dialog.
 */
package com.mw.mrmrechargeonline;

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
import android.widget.Spinner;
import android.widget.Toast;

import com.mw.email.GMailSender;
import com.mw.mrmrecharge.ConnectionDetector;
import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SupportActivity extends Activity {
	
	ConnectionDetector cd;
	Boolean isInternetPresent = false;
	/**
	 * Written by the worker thread in doInBackground and read on the UI thread in onPostExecute;
	 * it ends true only when sendMail returned without throwing.
	 */
	boolean flag;
	
	String errormsg,result,sub,msg;

	String balance,userid,pin;
	GlobalData globalVariable;
	
	private ProgressDialog pd = null;
	/**
	 * Held so onDestroy can cancel a send that is still in flight.
	 */
	private AsyncTask<Void, Void, Void> task;
	
	Spinner spinSubject;
	Button btnSend;
	EditText etFullname,etContactno,etSubject,etMessage,etEmailId;
	
	String[] subjectArray;
	
	Pattern pattern;
	Matcher matcher;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.support_layout);
		
		Log.d("DashboardActivity","onCreate() start..");
		// A missing connection only shows a dialog here; the screen still loads, and the send
		// button checks again before sending.
		checkconnection();
		globalVariable = (GlobalData) getApplicationContext();
		userid = globalVariable.getUid();
		Log.d("DashboardActivity-Global Data","Userid "+globalVariable.getUid());
		pin = globalVariable.getPin();
		Log.d("DashboardActivity-Global Data","Userpin loaded");
		balance = globalVariable.getBalance();
		Log.d("DashboardActivity-Global Data","Userbalance "+globalVariable.getBalance());
		
		etFullname=(EditText)findViewById(R.id.etSupportName);
		spinSubject=(Spinner)findViewById(R.id.spinSupportSubject);
		etMessage=(EditText)findViewById(R.id.etSupportMessage);
		
		subjectArray = getResources().getStringArray(R.array.subject_types);
		
		btnSend = (Button)findViewById(R.id.btnSendEmail);
		btnSend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.d("DashboardActivity-Global Data","send button clicked...");
				sub = (String)spinSubject.getSelectedItem();
				// The contact line uses the logged-in user id, not a typed field; for name "ABC",
				// subject "Refund" and message "Not credited yet" the body has four lines: "
				// Customer Name : ABC", " Contact No. : " plus the id, " Subject : Refund" and "
				// Message : Not credited yet".
				msg = " Customer Name : "+etFullname.getText().toString()+
						"\n Contact No. : "+userid+
						"\n Subject : "+sub+
						"\n Message : "+etMessage.getText().toString();

				
				// Connectivity is rechecked on every press, so a connection lost after the screen
				// opened stops the send at the dialog instead of starting the task.
				checkconnection();
				if(isInternetPresent)
				{
					if(checkValidations())
					{
						// Reset before starting so a true left over from an earlier send cannot be
						// reported for this one.
						flag = false;
						task = new sendEmailTask().execute();
					}
				}
			}
		});
		Log.d("LoginActivity","onCreate() end..");
	}

	
	/**
	 * Checks run in order and stop at the first failure, showing one dialog for it: subject, then
	 * a name of at least 3 characters, then a message of at least 10. For example, a 2-character
	 * name fails even with a long message, and a 9-character message fails once the others pass.
	 */
	public boolean checkValidations()
	{

		boolean ret = false;
		// Position 0 of the spinner counts as no subject chosen, so the first entry of the subject
		// list acts as a placeholder.
		if(spinSubject.getSelectedItemPosition()==0)
		{
			showAlertDialog(getApplicationContext(), "Message", "Subject not selected.",true);
		}
		else if(etFullname.getText().toString()==null || etFullname.getText().length()<3)
		{
			showAlertDialog(getApplicationContext(), "Message", "Name should contains atleast 3 Character.",true);
		}
		else if(etMessage==null||etMessage.length()<10)
		{
			showAlertDialog(getApplicationContext(), "Message", "Message should contains atleast 10 Character.",true);
		}
		else
		{
			ret=true;
			Log.d("contactactivity","calling send message ()");
		}
		return ret;
	}
	
	/**
	 * Builds a new detector on each call and stores the result in isInternetPresent, which the
	 * send button reads right after calling this.
	 */
	public void checkconnection()
	{
		cd = new ConnectionDetector(getApplication());
		isInternetPresent = cd.isConnectingToInternet();
		if(!isInternetPresent)
		{
			Log.d("MainActivity","checkconnection() else");
			showAlertDialog(getApplicationContext(),
					"No Internet Connection",
					"You don't have internet connection.", false);
		}
	}
	
	/**
	 * Builds an alert on this activity, which supplies the window it needs, with a single OK
	 * button that only dismisses it.
	 */
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		
		Log.d("MainActivity","showAlertDialog() called");
		AlertDialog alertDialog = new AlertDialog.Builder(SupportActivity.this).create();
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
		
		Log.d("MainActivity","showAlertDialog() after show()");
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.customer_actionbar, menu);
		if(menu!=null)
		{
			Log.d("LoginActivity-option meny","onCreateOptionsMenu() if");
			// The title shows the balance read in onCreate until a refresh reports success.
			menu.findItem(R.id.action_balance).setTitle("BALANCE- "+balance);
		}
		else
			Log.d("DashboardActivity-option meny","onCreateOptionsMenu() else");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = true;
		switch (item.getItemId()) {
		// NavUtils finishes this screen and goes to the parent activity declared for it, the same
		// path the back button takes below.
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
            break;

		case R.id.action_balance:
			
			// The callback keeps the tapped item, so a successful refresh retitles that item in
			// place.
			Toast.makeText(this, "Wait...Refreshing Balance", Toast.LENGTH_SHORT).show();
			// The stored balance is reread either way, but the title changes only when the result
			// equals "SUCCESS", ignoring case.
			globalVariable.refreshBalance("&userid="+userid+"&tpin="+pin, newbal -> {
			Log.d("DashboardActivity-onOptionsItemSelected()","new balance="+newbal);
			Log.d("DashboardActivity-onOptionsItemSelected()","global balance="+globalVariable.getBalance());
			balance = globalVariable.getBalance();
			if(newbal.equalsIgnoreCase("SUCCESS"))
				item.setTitle("BALANCE- "+balance);
			});
			break;
		case R.id.action_settings:
			break;
		
		default:
			ret=super.onOptionsItemSelected(item);
		    break;
	    
		}

		return ret;
	}
	
	@Override
	protected void onDestroy() {
		// A task still running must not touch this screen's dialogs once the screen is gone.
		if (task != null) {
			// cancel(false) does not interrupt a mail already being sent, but once cancelled,
			// AsyncTask calls onCancelled instead of onPostExecute, so no result dialog is shown.
			task.cancel(false);
		}
		if (pd != null) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	@Override  
	 public void onBackPressed() {  
	    NavUtils.navigateUpFromSameTask(this);  
	}


	
	/**
	 * Must be started from the UI thread, as the send button does, because onPreExecute creates
	 * the progress dialog there.
	 */
	private class sendEmailTask extends AsyncTask<Void, Void, Void> {
		 
		// can use UI thread here
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			 pd = new ProgressDialog(SupportActivity.this);
		     pd.setMessage("Sending...");
		     // Not cancelable, so the dialog stays until onPostExecute or onDestroy dismisses it.
		     pd.setCancelable(false);
		     pd.show();
		}
	 
		// automatically done on worker thread (separate from UI thread)
		@Override
		protected Void doInBackground(final Void... args) {
			Log.i("MyApp", "Background thread starting");
	        
			try {
				flag = false;
				Log.d("SupportActivity","Setting Sender");
				// The mail account's password is a setting, not part of the app.
				GMailSender sender = new GMailSender("support@mail.example",
	                    System.getProperty("mrm.smtp.password"));
				Log.d("SupportActivity","Sending Mail "+sub+" - "+msg);
				sender.sendMail(sub, 
						msg, 
	                    "support@mail.example", 
	                    "support@mail.example");
				// Reached only if sendMail returns normally; any exception from building the
				// sender or sending leaves the flag false.
				flag = true;
				Log.d("SupportActivity","Mail Sent");
				
			} catch (Exception e) {
				flag = false;
				Log.d("SupportActivity","Exception "+e.toString());
			}
	        
			return null;
		}
		
		 
		// can use UI thread here
		protected void onPostExecute(final Void unused) {
			if (pd != null) {
	    		pd.dismiss();
	    	 }
			Log.d("SupportActivity-AsyncTask","onPostExecute() called "+flag);
			// On success the name and message fields are cleared while the subject spinner keeps
			// its selection; either way one dialog reports the result.
			if(flag)
			{
				etFullname.setText("");
				etMessage.setText("");
				showAlertDialog(getApplicationContext(), "Message", "Message has been sent. \nThank you.", true);
			}
			else
				showAlertDialog(getApplicationContext(), "Message", "Message has been not sent. \nPlease try after sometime.", true);
		}
	 
	}
}
