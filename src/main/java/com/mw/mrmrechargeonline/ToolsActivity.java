/*
 * A menu screen that opens the pin-change and password-change screens and shows the user's balance
 * in the action bar. onCreate reads the user id, pin and balance from GlobalData and wires the two
 * buttons to start their activities. The balance item refreshes the value through GlobalData, and
 * both Back and Up navigate to the parent screen.
 */
package com.mw.mrmrechargeonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Toast;

import com.mw.mrmrecharge.ConnectionDetector;
import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;

public class ToolsActivity extends Activity {

	ConnectionDetector cd;
	Boolean isInternetPresent = false;

	String errormsg,result;

	/**
	 * userid and pin are sent as query parameters when the balance is refreshed.
	 */
	String UrlString,balance,userid,pin;
	GlobalData globalVariable;
	
	EditText etUserid,etPin;
	TextView tvMsg;
	Button btnGetPin,btnCreditTome,btnChangePin,btnChangePass;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.tools_layout);
		
		Log.d("DashboardActivity","onCreate() start..");
		// A missing connection only shows a dialog; the buttons are still wired and the screen
		// opens.
		checkconnection();
		globalVariable = (GlobalData) getApplicationContext();
		userid = globalVariable.getUid();
		Log.d("DashboardActivity-Global Data","Userid "+globalVariable.getUid());
		pin = globalVariable.getPin();
		Log.d("DashboardActivity-Global Data","Userpin loaded");
		balance = globalVariable.getBalance();
		Log.d("DashboardActivity-Global Data","Userbalance "+globalVariable.getBalance());
		
		
		btnChangePin = (Button)findViewById(R.id.btn_tools_changepin);
		btnChangePass = (Button)findViewById(R.id.btn_tools_changepassword);
		
		btnChangePin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Log.d("ToolsActivity", "Change Password Clicked");
				Intent main = new Intent(ToolsActivity.this.getApplicationContext(), ChangePinActivity.class);
				// With FLAG_ACTIVITY_CLEAR_TOP, if ChangePinActivity is already in the task, the
				// activities above it are closed and it is brought forward rather than stacked
				// again.
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("DashboardActivity","start act");
				
			}
		});
		
		btnChangePass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Log.d("ToolsActivity", "Data Card Clicked");
				Intent main = new Intent(ToolsActivity.this.getApplicationContext(), ChangePasswordActivity.class);
				// Same clear-top behaviour as the pin button, for ChangePasswordActivity.
				main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(main);
				Log.d("DashboardActivity","start act");
				
			}
		});

		Log.d("ToolsActivity","onCreate() end..");
	}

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
	 * The icon follows status: true gives the success image and false the fail image, so the
	 * no-connection alert from checkconnection shows the fail icon.
	 */
	@SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		
		Log.d("MainActivity","showAlertDialog() called");
		AlertDialog alertDialog = new AlertDialog.Builder(ToolsActivity.this).create();
		// Setting Dialog Title
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);
		// Setting alert dialog icon
		
		alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
		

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
			// The title uses the balance read in onCreate until a refresh reports success.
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
		case android.R.id.home:
			NavUtils.navigateUpFromSameTask(this);
            break;

		// The callback keeps the tapped item, so a successful refresh retitles it in place.
		case R.id.action_balance:
			
			Toast.makeText(this, "Wait...Refreshing Balance", Toast.LENGTH_SHORT).show();
			// The title updates only on a "SUCCESS" result, but the stored balance is reread
			// regardless.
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
	
	/**
	 * Back is routed through Up navigation, so it returns to the parent screen declared for this
	 * activity rather than to whichever screen came before.
	 */
	@Override  
	 public void onBackPressed() {  
	    NavUtils.navigateUpFromSameTask(this);  
	  
	}
}
