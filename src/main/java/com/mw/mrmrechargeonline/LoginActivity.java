/*
 * Signs a user in: the button handler reads the id and pin, checks their lengths with
 * checkValidations, and starts loginTask, which sends them encoded through UserFunctions.login on
 * a background thread. The task parses the space-separated reply into the allowLogin flag, an
 * error message and a balance, all held in activity fields that onPostExecute reads back on the UI
 * thread. On success the credentials replace the stored login row and are copied into the
 * GlobalData application object, and then the dashboard is opened; otherwise an alert is shown.
 * onDestroy cancels the task and dismisses its progress dialog.
 */
package com.mw.mrmrechargeonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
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
import com.mw.mrmrecharge.UserFunctions;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.Login;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginActivity extends Activity 
{
Button btnLogin;
EditText etUserid,etPin;
String UrlString;
String  result;
String errormsg,balance;
TextView tvMsg;
/**
 * Copied from the text fields on each tap before the task starts, so the background thread and
 * onPostExecute read the same values even if the fields are edited meanwhile.
 */
String userid,pin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView( R.layout.login_screen);
		Log.d("LoginActivity", "onCreate() start..");

		// permitAll lifts every thread-policy check, so StrictMode does not report disk or network
		// work done on the main thread.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy); 
	    
	    
	    
		etUserid =(EditText)findViewById(R.id.loginUserID);
		etPin=(EditText)findViewById(R.id.loginPin);
		btnLogin=(Button)findViewById(R.id.btnLogin);
		tvMsg=(TextView)findViewById(R.id.login_err_msg);
		
		btnLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				userid=etUserid.getText().toString();
				pin=etPin.getText().toString();
				
				// Each tap that passes validation starts a new task and overwrites task, so
				// onDestroy can cancel only the most recent one.
				if (checkValidations() )
				{	
					Log.d("LoginActivity", "checkValidations() if");
					task = new loginTask().execute();
						
					
				}
				
			}
		});
		Log.d("LoginActivity", "onCreate() end..");

	}
	
	
	
	/**
	 * Builds a one-button alert on this activity; the context and status arguments are not read,
	 * so the dialog is attached to this and carries no extra state.
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) 
	{
    	
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
       Log.d("login alert", "step 1");
        // Setting Dialog Title
        alertDialog.setTitle(title);
        Log.d("login alert", "step 2");
        // Setting Dialog Message
        alertDialog.setMessage(message);
        Log.d("login alert", "step 3");
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
        // Showing Alert Message
        alertDialog.show();
    }
 
	

	/**
	 * Checks only lengths, in order: an id under 10 characters fails first, then a pin under 4.
	 * For example id "98765" (5 characters) writes the id message to tvMsg with no dialog, while a
	 * 10-digit id with pin "12" also shows an alert. tvMsg is cleared only when both pass.
	 */
	public boolean checkValidations()
	{
		Log.d("LoginActivity", "checkValidations() called...");
		boolean verified = false;
		if (etUserid.getText().length()<10)
		{
			tvMsg.setText("Enter Valid Login Id.");
			Log.d("LoginActivity", "Enter Valid Login Id.");
		}
		else if(etPin.getText().length()<4)
		{
			showAlertDialog(this, "Message : ", "Enter Valid Pin.",true);
			tvMsg.setText("Enter Valid Pin.");
			Log.d("LoginActivity", "Enter Valid Pin.");
		}
		else
		{
			tvMsg.setText("");
			Log.d("LoginActivity", "validation else..");
			verified=true;
			
		}
		Log.d("LoginActivity", "checkValidations() over..."+verified);
		return verified;
	}
	
	/**
	 * Runs the same parse as loginTask.doInBackground but on the calling thread, and it writes
	 * tvMsg, so it must be called on the UI thread. A reply "SUCCESS x 250.00" returns true with
	 * balance "250.00". A SUCCESS reply with fewer than three words throws
	 * ArrayIndexOutOfBoundsException. A first word of ERROR maps two exact texts to fixed messages
	 * and anything else to "something wrong : " plus the reply.
	 */
	public Boolean checkCredentials()
	{
		Log.d("LoginActivity-chkcredential", "checkCredentials() called...");
		Boolean verified=false;
		UrlString="&userid="+encodeParam(userid)+"&tpin="+encodeParam(pin);
		UserFunctions userFunction = new UserFunctions();
		result=userFunction.login(UrlString);
				String sub[]=result.split(" ");
				
				for (int i=0;i<sub.length;i++)
				{
					Log.d("LoginActivity-chkcredential", "forloop - sub : "+i+"-"+sub[i]);
					
				}
				if (sub[0].trim().equalsIgnoreCase("SUCCESS"))
				{
					verified=true;
					errormsg="Login Successful..";
					tvMsg.setText("Login Successful..");
					balance=sub[2].trim();
					Log.d("LoginActivity-chkcredential", "Balance : "+balance);
					
				}
				else if(sub[0].trim().equalsIgnoreCase("ERROR"))
				{//ERROR Invalid Pin ,// ERROR Invalid User
					
					Log.d("LoginActivity-chkcredential", "in else if error");
					if (result.trim().equalsIgnoreCase("ERROR Invalid Pin"))
					{
						Log.d("LoginActivity-chkcredential", "ERROR invalid pin");
						errormsg="Boss You Entered Wrong Pin! Plz Check Again Login!";
					}
					else if(result.trim().equalsIgnoreCase("ERROR Invalid User"))
					{
						Log.d("LoginActivity-chkcredential", "ERROR invalid user");
						errormsg="Boss Your Login Mobile No. and Pin Not Matching!";
					}
					else
					{
						Log.d("LoginActivity-chkcredential", "something wrong : "+result);
						errormsg="something wrong : "+result;
					}
				}
				else
				{
					errormsg="something wrong : "+result;
				}
				Log.d("LoginActivity-chkcredential", "checkCredentials() Over...");
				return verified;
				
		
	}
	/**
	 * Encodes for a query string, so "a b&c" becomes "a+b%26c"; String.valueOf turns null into the
	 * text "null". Every Java platform must support UTF-8, so the catch only converts the checked
	 * exception to an unchecked one.
	 */
	private static String encodeParam(String value)
	{
		try
		{
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			throw new IllegalStateException(e);
		}
	}
	/**
	 * Opens a DatabaseHandler, asks it to delete the login with id 0, then closes it;
	 * onPostExecute runs the same steps inline.
	 */
	public void deleteRecord()
	{
		Log.d("LoginActivity-deleteRecord","deleteRecord() called");
		DatabaseHandler db = new DatabaseHandler(this);
        Log.d("LoginActivity-deleteRecord: ", "Deleting...");
        db.deleteLogin(0);
        Log.d("LoginActivity-deleteRecord: ", "Deleted...");
        
        if (db != null)
        {
        	
        	db.close();
        }
        Log.d("LoginActivity-deleteRecord","deleteRecord() Over");
	}
	/**
	 * Stores the current userid and pin as a Login built with id 0, then closes the handler.
	 */
	public void addToTable()
	{
		Log.d("LoginActivity-addToTable","add to method () called");
		
		DatabaseHandler db = new DatabaseHandler(this);
		
		
		Log.d("LoginActivity-addToTable: ", "Inserting ..");
        db.addLogin(new Login(0,userid,pin));
        Log.d("LoginActivity-addToTable: ", "inseted.");
        
        
        if (db != null)
        {
        	
        	db.close();
        	
        }
        Log.d("LoginActivity-addToTable: ", "inseted. closed");
        Log.d("LoginActivity-addToTable","add to method () Over");
        
		
	}

	/**
	 * Nothing is inflated, so the menu stays empty; returning true still lets the options menu be
	 * shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		
		return true;
	
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
			
		
		boolean back=true;
		switch(item.getItemId())
		{
		case R.id.action_settings:
			break;

		// The up arrow enabled in onCreate lands here and goes to the parent activity declared for
		// this one.
		case android.R.id.home:
		{
			NavUtils.navigateUpFromSameTask(this);
			break;
		}
		default:
			{
				back=super.onOptionsItemSelected(item);
			}
		}
		return back;
	}	
	@Override
	protected void onDestroy() {
		// A task still running must not touch this screen's dialogs once the screen is gone.
		if (task != null) {
			// cancel(false) does not interrupt the network call, but once a task is cancelled
			// AsyncTask calls onCancelled instead of onPostExecute, so no dashboard start or alert
			// follows.
			task.cancel(false);
		}
		if (pd != null) {
			pd.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Back goes to the declared parent as up does, rather than only finishing this screen.
	 */
	@Override
	public void onBackPressed() 
	{
		NavUtils.navigateUpFromSameTask(this);
	}

	/**
	 * Created in onPreExecute and dismissed in onPostExecute or in onDestroy, whichever comes
	 * first.
	 */
	private ProgressDialog pd=null;
	private AsyncTask<Void, Void, Void> task;
	/**
	 * Written on the background thread and read in onPostExecute; it is reset at the start of each
	 * run so an earlier success does not carry over.
	 */
	boolean allowLogin=false;
	private class loginTask extends AsyncTask<Void, Void, Void> 
	{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(LoginActivity.this);
			pd.setMessage("Authenticating...");
			pd.setCancelable(false);
			pd.show();
		}

		/**
		 * Any exception here, such as from the network call or a SUCCESS reply lacking a third
		 * word, is logged and swallowed, leaving allowLogin false so onPostExecute shows the
		 * general failure alert.
		 */
		@Override
		protected Void doInBackground(Void... voids)
		{
			Log.i("MyApp", "Background thread starting");
			
			try
			 {
					allowLogin=false;
					UrlString="&userid="+encodeParam(userid)+"&tpin="+encodeParam(pin);
					UserFunctions userFunction = new UserFunctions();
					result=userFunction.login(UrlString);
					// Splits on single spaces: "SUCCESS x 250.00" gives three words, with the
					// balance third.
					String sub[]=result.split(" ");
			
					for (int i=0;i<sub.length;i++)
					{
						Log.d("LoginActivity-chkcredential", "forloop - sub : "+i+"-"+sub[i]);
			
					}
					if (sub[0].trim().equalsIgnoreCase("SUCCESS"))
					{
						allowLogin=true;
						errormsg="Login Successful..";
						balance=sub[2].trim();
						Log.d("LoginActivity-chkcredential", "Balance : "+balance);
						// The dialog may only be changed on the UI thread, hence runOnUiThread;
						// onPostExecute dismisses it later.
						runOnUiThread(() -> pd.setMessage("Login Successful..."));
				
			
					}
					else if(sub[0].trim().equalsIgnoreCase("ERROR"))
					{//ERROR Invalid Pin ,// ERROR Invalid User
			
						Log.d("LoginActivity-chkcredential", "in else if error");
						if (result.trim().equalsIgnoreCase("ERROR Invalid Pin"))
						{
							Log.d("LoginActivity-chkcredential", "ERROR invalid pin");
							errormsg="Boss You Entered Wrong Pin! Plz Check Again Login!";
						}
						else if(result.trim().equalsIgnoreCase("ERROR Invalid User"))
						{
							Log.d("LoginActivity-chkcredential", "ERROR invalid user");
							errormsg="Boss Your Login Mobile No. and Pin Not Matching!";
						}
						else
						{
							Log.d("LoginActivity-chkcredential", "something wrong : "+result);
							errormsg="something wrong : "+result;
						}
						// The posted action reads errormsg when it runs, after the assignment
						// above.
						runOnUiThread(() -> showAlertDialog(LoginActivity.this, "Message : ", errormsg,true));
					}
					else
					{
							errormsg="something wrong : "+result;
							runOnUiThread(() -> showAlertDialog(LoginActivity.this, "Message : ", errormsg,true));
					}
					Log.d("LoginActivity-chkcredential", "checkCredentials() Over...");
					
					
					
					
			 }
			catch (Exception e) 
			{
	            Log.d("SupportActivity", "Exception " + e.toString());
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{

			if (pd != null)
			{
				pd.dismiss();
			}
			Log.d("SupportActivity-AsyncTask", "onPostExecute() called ");
			
			// After an ERROR or unrecognised reply, both the specific alert posted from
			// doInBackground and this general one appear.
			if (allowLogin)
			{
				// The old login row is deleted before the new one is added, both on the UI thread,
				// and the handler is closed afterwards.
				DatabaseHandler db = new DatabaseHandler(LoginActivity.this);
		        Log.d("LoginActivity-deleteRecord: ", "Deleting...");
		        db.deleteLogin(0);
		        Log.d("LoginActivity-deleteRecord: ", "Deleted...");
		        Log.d("LoginActivity-addToTable: ", "Inserting ..");
		        db.addLogin(new Login(0,userid,pin));
		        Log.d("LoginActivity-addToTable: ", "inseted.");
		        
		        if (db != null )
		        {
		        	
		        	db.close();
		        }
		        
		        Log.d("LoginActivity: ", "db closed.");

		        
		        // The cast holds only if the application class is GlobalData; the recharge screens
		        // read these values back in their onCreate.
		        GlobalData globalVariable = (GlobalData) getApplicationContext();
		         globalVariable.setUid(userid);
		         globalVariable.setPin(pin);
		         globalVariable.setBalance(balance);
		         Log.d("LoginActivity: ", "globalVariable set.");
		         
		         Intent main = new Intent(getApplicationContext(), DashboardActivity.class);
		         // CLEAR_TOP removes any activities above an existing dashboard in the task, and
		         // finish() drops this screen so Back does not return to it.
		         main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		         startActivity(main);
		         Log.d("LoginActivity", "start act");
		         
		         finish();
				
				
			}
			
			else
			{
				
				showAlertDialog(LoginActivity.this, "Login Failed : ", "Verify your userid and password or Make sure internet connection is active.",true);
				Log.d("LoginActivity", "allowLogin = "+allowLogin);
				
				
			}
			
		}
		
		
	}
	
	
	
}
