/*
 * Mirrors AboutUsActivity line for line, with the same layout and action bar menu. Three buttons
 * open fixed web pages through ACTION_VIEW intents, and a balance item shows the value read from
 * GlobalData at creation. Selecting the item starts a refresh through GlobalData. Its callback
 * stores the new balance and updates the item's title when it reports success. Up and back both
 * leave through NavUtils to the parent screen.
 */
package com.mw.mrmrecharge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class AboutUsActivityOff extends Activity {
	
	Button btnGPlus, btnFB, btnContact;
	GlobalData globalVariable;
	String balance;
	String userid;
	String pin;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.aboutus_layout);
		
		/*	globalVariable for Balance Enquiry	*/
		globalVariable = (GlobalData) getApplicationContext();
		// Read once at creation; onCreateOptionsMenu depends on this having run first, because the
		// title is built from this field.
		balance = globalVariable.getBalance();
		Log.d("DashboardActivity-Global Data", "Userbalance "+ globalVariable.getBalance());
		userid = globalVariable.getUid();
		pin = globalVariable.getPin();
		/* globalVariable Ends  */
		
		//Google Plus page button
		btnGPlus = (Button) findViewById(R.id.btn_googleplus);
		// Each button only builds a view intent for its web address, and the system picks the app
		// that handles it.
		btnGPlus.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/+samplestore"));
		    	startActivity(myIntent);
			}
		});
		
		//Facebook page button
		btnFB = (Button) findViewById(R.id.btn_facebook);
		btnFB.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://facebook.com/samplestore"));
		    	startActivity(myIntent);
			}
		});
		
		//Website contact button
		btnContact = (Button) findViewById(R.id.btn_Contact);
		btnContact.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://samplestore.example/"));
		    	startActivity(myIntent);
			}
		});

		
		
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.customer_actionbar, menu);
		if(menu!=null){
			Log.d("LoginActivity-option meny","onCreateOptionsMenu() if");
			menu.findItem(R.id.action_balance).setTitle("BALANCE- " + balance);
		}
		else{
			Log.d("LoginActivity-option meny","onCreateOptionsMenu() else");
		}
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle item selection
	    switch (item.getItemId()) {
	        
	    	case android.R.id.home:	//for home
				NavUtils.navigateUpFromSameTask(this);
				break;
				
	    	// The toast appears before the request is made, so the user sees feedback at once
	    	// while the refresh is in progress.
	    	case R.id.action_balance:
				Toast.makeText(this, "Wait...Refreshing Balance", Toast.LENGTH_SHORT).show();
				
				globalVariable.refreshBalance("&userid="+userid+"&tpin="+pin, newbal -> {
				Log.d("DashboardActivity-onOptionsItemSelected()", "new balance="+newbal);
				Log.d("DashboardActivity-onOptionsItemSelected()", "global balance="+globalVariable.getBalance());
				balance = globalVariable.getBalance();
				
				// newbal is compared with "SUCCESS" ignoring case. Any other reply leaves the old
				// title, while the balance field still takes GlobalData's current value.
				if (newbal.equalsIgnoreCase("SUCCESS")) {
					item.setTitle("BALANCE- " + balance);
				}
				});
				break;
			
	    	default:
				// Items other than up and balance fall through to the default handling.
				return super.onOptionsItemSelected(item);
	    }
		return true;
	}
	
	@Override
	public void onBackPressed() {
		// Back is routed to the parent screen, the same as the up arrow, instead of simply
		// finishing.
		NavUtils.navigateUpFromSameTask(this);
	}
}
