/*
 * Collects a registration form (name, mobile, address, email, message), checks the connection and
 * the field rules on each tap of the register button, then mails the form text in the background
 * while a progress dialog covers the screen. The click handler fills the shared fields sub, msg
 * and matcher. checkValidations and the background task read these fields, so they must be set
 * before either runs. The background task reports its outcome through the shared flag, and
 * onPostExecute uses it to clear the form or show a failure alert. All user feedback goes through
 * showAlertDialog.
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

public class RegisterActivity extends Activity {
	EditText etFullname, etMobile, etEmailId, etAddress, etComments;
	Button btnRegister;
	/**
	 * Mail body, rebuilt from the five fields on each click and read by the background task.
	 */
	String msg;
	/**
	 * sub holds the mail subject and is set on each click just before the task starts.
	 */
	String result, sub;
	String[] subjectArray;
	/**
	 * Outcome of the last send. It is cleared before the task starts and at the top of
	 * doInBackground, set true only after sendMail returns without throwing, and read in
	 * onPostExecute on the UI thread.
	 */
	boolean flag;
	Pattern pattern;
	/**
	 * Built from the email field on each click and read by checkValidations, so validation always
	 * sees the email text as it was at that click.
	 */
	Matcher matcher;
	String balance, errormsg;
	GlobalData globalVariable;

	/**
	 * Refreshed by every checkconnection call; the click handler reads it right after calling that
	 * method.
	 */
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	/**
	 * Progress dialog of the running send; shown in onPreExecute and dismissed in onPostExecute or
	 * onDestroy.
	 */
	private ProgressDialog pd = null;
	/**
	 * Last started send, kept so onDestroy can cancel it.
	 */
	private AsyncTask<Void, Void, Void> task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Shows the Up arrow; a tap on it arrives as android.R.id.home in onOptionsItemSelected.
		getActionBar().setDisplayHomeAsUpEnabled(true);

		setContentView(R.layout.register_layout);
		Log.d("DashboardActivity", "onCreate() start..");
		// Runs once at start so a missing connection is reported before the user fills the form;
		// it also sets isInternetPresent.
		checkconnection();

		etFullname = (EditText) findViewById(R.id.etFullName_Reg);
		etMobile = (EditText) findViewById(R.id.etMobile_Reg);
		etEmailId = (EditText) findViewById(R.id.etEmail_Reg);
		etAddress = (EditText) findViewById(R.id.etAddres_Reg);
		etComments = (EditText) findViewById(R.id.etComment_Reg);
		btnRegister = (Button) findViewById(R.id.btnRegister);

		btnRegister.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Log.d("DashboardActivity-Global Data", "send button clicked...");
				sub = "New Registration Request";

				// One field per line in the order name, mobile, address, email, message; for
				// example name Test and mobile 9876543210 give the lines " Full Name : Test" and "
				// Mobile No. : 9876543210".
				msg = " Full Name : " + etFullname.getText().toString()
						+ "\n Mobile No. : " + etMobile.getText().toString()
						+ "\n Address : " + etAddress.getText().toString()
						+ "\n Email Id : " + etEmailId.getText().toString()
						+ "\n Message : " + etComments.getText().toString();

				String emailPattern = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
				pattern = Pattern.compile(emailPattern);
				matcher = pattern.matcher(etEmailId.getText());

				// The connection is checked again on each tap because it may have dropped after
				// the screen opened; with no connection nothing is validated or sent, and only the
				// no-connection alert appears.
				checkconnection();
				if (isInternetPresent) {
					if (checkValidations()) {
						// Cleared before the task starts so a true left over from an earlier send
						// cannot be read as success.
						flag = false;
						task = new sendEmailTask().execute();
					}
				}
			}
		});

		Log.d("LoginActivity", "onCreate() end..");

	}

	/**
	 * Returns true only when every check passes. Checks run in the order name, mobile, address,
	 * email, and only the first failure is shown, so a form with a short name and a bad email
	 * reports just the name.
	 */
	public boolean checkValidations() {
		boolean verified = false;
		if (etFullname.getText().toString() == null
				|| etFullname.getText().length() < 3) {
			showAlertDialog(getApplicationContext(), "Message",
					"Name should contains atleast 3 Character.", true);
		} else if (etMobile.getText().toString().trim().length() < 10) {
			showAlertDialog(getApplicationContext(), "Message",
					"Enter valid mobile no.", true);
		} else if (etAddress.getText().toString().length() < 10) {
			showAlertDialog(getApplicationContext(), "Message",
					"Address should contains atleast 10 Character.", true);
		} else if (!matcher.matches()) {
			showAlertDialog(getApplicationContext(), "Message",
					"Enter valid email address.", true);
		} else {
			verified = true;
			Log.d("contactactivity", "calling send message ()");
		}
		return verified;
	}

	/**
	 * Creates a fresh ConnectionDetector each time and stores its answer in isInternetPresent; an
	 * alert appears only when there is no connection.
	 */
	public void checkconnection() {
		cd = new ConnectionDetector(getApplication());
		isInternetPresent = cd.isConnectingToInternet();

		// check for Internet status
		if (!isInternetPresent) {
			// Internet Connection is not present
			Log.d("MainActivity", "checkconnection() else");
			showAlertDialog(getApplicationContext(), "No Internet Connection",
					"You don't have internet connection.", false);
		}
	}

	/**
	 * Builds the dialog with this activity as its owner and gives it one OK button that just
	 * dismisses it; each call makes a new dialog, so two calls stack two dialogs.
	 */
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		Log.d("MainActivity", "showAlertDialog() called");
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// setting OK Button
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

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up returns to the parent activity in the same task; action_settings is consumed without
		// further action; any other id goes to the superclass.
		switch (item.getItemId()) {
		case R.id.action_settings:
			return true;
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Sends the form as one mail off the UI thread; onPreExecute and onPostExecute run on the main
	 * thread around doInBackground, and AsyncTask makes the flag written in the background visible
	 * to onPostExecute.
	 */
	private class sendEmailTask extends AsyncTask<Void, Void, Void> {
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(RegisterActivity.this);
			pd.setMessage("Sending...");
			// Not cancelable, so Back or an outside tap cannot remove it, and the form stays
			// covered until the send ends.
			pd.setCancelable(false);
			pd.show();
		}

		@Override
		protected Void doInBackground(Void... params) {
			Log.i("MyApp", "Background thread starting");

			// Any exception from building the sender or from sending lands in the catch below and
			// leaves flag false.
			try {
				flag = false;
				Log.d("SupportActivity", "Setting Sender");
				// The mail account's password is a setting, not part of the app.
				GMailSender sender = new GMailSender("support@mail.example",System.getProperty("mrm.smtp.password"));
				Log.d("SupportActivity", "Sending Mail " + sub + " - " + msg);
				sender.sendMail(sub, msg,
						"support@mail.example",
						"support@mail.example");
				// Reached only if sendMail returned without throwing.
				flag = true;
				Log.d("SupportActivity", "Mail Sent");
			} catch (Exception e) {
				flag = false;
				Log.d("SupportActivity", "Exception " + e.toString());
			}

			return null;
		}

		protected void onPostExecute(Void result) {
			if (pd != null) {
				// The progress dialog is dismissed first so the result alert is not hidden behind
				// it.
				pd.dismiss();
			}
			Log.d("SupportActivity-AsyncTask", "onPostExecute() called " + flag);
			if (flag) {
				// The fields are cleared only on success, so after a failure the user can retry
				// without retyping.
				etFullname.setText("");
				etMobile.setText("");
				etAddress.setText("");
				etEmailId.setText("");
				etComments.setText("");
				showAlertDialog(
						getApplicationContext(),
						"Message",
						"Thank You for registering. \nWe'll contact you soon.",
						true);
			} else {
				showAlertDialog(getApplicationContext(), "Message",
						"Registration Failed. \nPlease try after sometime.",
						true);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// A send still running must not touch this screen's dialogs once the screen is gone.
		if (task != null) {
			// cancel(false) does not interrupt the mail thread, so a send already under way may
			// still complete; AsyncTask then calls onCancelled instead of onPostExecute, so no
			// alert is shown on the destroyed screen.
			task.cancel(false);
		}
		if (pd != null) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the Up arrow, going to the parent activity in the same task instead of
		// just finishing this one.
		NavUtils.navigateUpFromSameTask(this);
	}

}
