/*
 * Submits a mobile or data-card recharge for an operator passed in through the intent extras,
 * using the user id, pin and balance held in GlobalData. A tap builds the encoded query, checks
 * the number and amount, and runs UserFunctions.makeRecharge in an AsyncTask behind a progress
 * dialog the user cannot cancel. onPostExecute parses the reply with checkResult. On success
 * addToTable records the request as PENDING and the form is cleared; otherwise the mapped error is
 * shown. The action bar shows the balance and can refresh it through GlobalData.refreshBalance.
 */
package com.mw.mrmrechargeonline;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.UserFunctions;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.Recharges;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MobileDataCardRechargeActivity extends Activity
{

	EditText etMobileNo,etRecehargAmt;
	String mob_no, rc_amt;
	/**
	 * Null when the starting intent lacks the extra; opt_code goes into the prov parameter, while
	 * opt_name and opt_img label the screen and the stored record.
	 */
	String rc_type=null, opt_name=null, opt_code=null;
	int opt_img;
	String userid,pin,balance;
	/**
	 * result is written by the background task and parsed by checkResult, which sets reqid on
	 * success or errMsg otherwise.
	 */
	String url_string,result,reqid,errMsg; 
	TextView tvOptName,tvMsg;
	ImageView ivRcLogo;
	Button btnSubmit;
	String message;
	GlobalData globalVariable;
	ProgressDialog pd;
	AsyncTask<Void, Void, Void> task;
	UserFunctions user_func;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView( R.layout.mob_data_recharge_layout);
		Log.d("DashboardActivity", "onCreate() start..");
		
		 // The credentials and balance are read once here; a balance refresh in
		 // onOptionsItemSelected reloads them.
		 globalVariable = (GlobalData) getApplicationContext();
	      userid=globalVariable.getUid();
	      pin=globalVariable.getPin();
	      balance=globalVariable.getBalance();
		
	      rc_type=getIntent().getStringExtra("recharge_type");
	      opt_name=getIntent().getStringExtra("selectedOptName");
	      opt_code=getIntent().getStringExtra("selectedOptCode");
	     opt_img=getIntent().getIntExtra("selectedOptImgId", 0);
	     
	     Log.d("MobRechargeActivity-Passed Args", "rc_type : "+rc_type);
	     Log.d("MobRechargeActivity-Passed Args", "opt_name : "+opt_name);
	     Log.d("MobRechargeActivity-Passed Args", "opt_code : "+opt_code);
	     
	      tvOptName=(TextView)findViewById(R.id.tvMobRc_opt);
	      tvOptName.setText(opt_name);
	      ivRcLogo=(ImageView)findViewById(R.id.ivMobRc_Logo);
	      ivRcLogo.setImageResource(opt_img);
	     
	      etMobileNo=(EditText)findViewById(R.id.etMobRc_mobno);
	      etRecehargAmt=(EditText)findViewById(R.id.etMobRc_amount);
	     
	      tvMsg=(TextView)findViewById(R.id.tvMobRc_Msg);
	       
	      btnSubmit=(Button)findViewById(R.id.btn_MobRc_Submit);
	       
	      btnSubmit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) 
			{
				
				Log.d("mobrechargeactivity", "Racharge buttone clicked... ");
				mob_no=etMobileNo.getText().toString();
				rc_amt=etRecehargAmt.getText().toString();
				
				Log.d("mobrechargeactivity", mob_no+" "+rc_amt+" "+opt_name+" "+opt_code+" ");
				// The query is built from the field values before validation, so it exists even
				// when the check fails and is then never sent.
				url_string="&mob="+encodeParam(mob_no)+"&prov="+encodeParam(opt_code)+"&amt="+encodeParam(rc_amt)+"&userid="+encodeParam(userid)+"&tpin="+encodeParam(pin);
				
				// Masks the pin by replacing its encoded form: with pin 1234, "&tpin=1234" becomes
				// "&tpin=****".
				Log.d("mobrechargeactivity", "URL String - "+url_string.replace("&tpin="+encodeParam(pin), "&tpin=****"));
				
				if (chkValidation())
				{
					Log.d("MobRechargeActivity", "chkValidation() if... ");
			
						user_func=new UserFunctions();
					
						// The request goes out off the main thread; the dialog keeps the form from a second tap.
						pd = ProgressDialog.show(MobileDataCardRechargeActivity.this, null, "Processing...", true, false);
						// Each passing tap overwrites task, so onDestroy cancels only the latest;
						// onPostExecute reads the mob_no and rc_amt fields, which hold the values
						// of the most recent tap.
						task = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
						result=user_func.makeRecharge(url_string);
						return null;
						}
						@Override
						protected void onPostExecute(Void v) {
						pd.dismiss();
					
						Log.d("MobRechargeActivity - chkValidation() ", "Returned Result - "+result);
						// checkResult must run before addToTable, because it sets the reqid that
						// the stored record carries.
						if (checkResult())
						{
							addToTable();
							String m="This Request Has Been Registered With Mob no \u2013 "+mob_no+" Amt - "+rc_amt+" ! Check Recharge History For Status.";
							Log.d("MobRechargeActivity ", "chkresult() if : "+m);
							// The fields are cleared only on success, so a failed request can be
							// sent again without retyping.
							etMobileNo.setText("");
							etRecehargAmt.setText("");
							tvMsg.setText("");
							showAlertDialog("Message : ", m,true);
						
						}
						else
						{
							Log.d("MobRechargeActivity ", "chkresult() else : "+errMsg);
							showAlertDialog("Message : ", errMsg,true);
							
						}
				
						}
						}.execute();
				}
				
				
				
			}
		});
		
	Log.d("MobRechargeActivity", "onCreate() end..");
		
	}

	
	/**
	 * title and message go to a one-button alert; status is not read.
	 */
	public void showAlertDialog( String title, String message, Boolean status) 
	{
		        
		        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		       
		        // Setting Dialog Title
		        alertDialog.setTitle(title);
		       
		        // Setting Dialog Message
		        alertDialog.setMessage(message);
		       
		        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						dialog.dismiss();
					}
				});
		        
		        // Showing Alert Message
		        alertDialog.show();
		    }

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
		 
//check validation
	public Boolean chkValidation()
	{
		
		// Only lengths are checked, in order: a number under 10 characters or an empty amount
		// fails, each with its own alert. tvMsg is cleared only when both pass.
		Boolean Verified=false;
		
		if (etMobileNo.getText().length()<10)
		{
			showAlertDialog("Message : ", "Enter Valid Mobile Number.",true);
		}
		else if(etRecehargAmt.getText().length()<1)
		{
			showAlertDialog("Message : ", "Enter Recharge Amount.",true);
		}
		
		else
		{
			tvMsg.setText("");
			Verified=true;
			
		}
		return Verified;
	}
	


//check result  
	public Boolean   checkResult()
	{
		Boolean Verified=false;
		
		 // Splits the reply on single spaces. A first word of SUCC counts as success, and the
		 // seventh word becomes reqid, so "SUCC a b c d e 123" gives reqid "123". A SUCC reply
		 // with fewer than seven words throws ArrayIndexOutOfBoundsException.
		 String sub[]=result.split(" ");
		
			 if (sub[0].trim().equalsIgnoreCase("SUCC"))
			 {
				reqid=sub[6].trim();
				Verified=true;
			 }
			 else
			 {
				 String nw="";
				 // nw holds the first four words only when the reply has more than four, so "ERROR
				 // Please try after. 15 minutes" gives nw "ERROR Please try after." and sub[4]
				 // "15" for the minutes in the message; shorter replies leave nw empty.
				 if (sub.length>4)
				 {
					 nw=sub[0]+" "+sub[1]+" "+sub[2]+" "+sub[3];
					 Log.d("mobilerecharge",nw);
				 }
				 
				 // The other failures are matched on the whole trimmed reply, ignoring case, so
				 // any extra word drops the reply to the final branch, which shows the raw reply.
				 if (result.trim().equalsIgnoreCase("ERROR Recharge can't be processed."))
				 {
					 errMsg= "Boss This Provider Is Down Please Try After Some Time!";
				 }
				 
				 else if(result.trim().equalsIgnoreCase("ERROR Insufficient balance."))
				 {
					 errMsg= "Boss Your Account Balance Is Low ! Please Contact Your Distributor ";
				 } 
				
				 else if(nw.trim().equalsIgnoreCase("ERROR Please try after."))
				 {
					 errMsg= "Boss This Recharge Already Success!  You Can Recharge On This After "+sub[4].trim()+" Minutes.";
				 }
				 
				 else if(result.trim().equalsIgnoreCase("ERROR Recharge can't be processed."))  
				 {
					 errMsg= "Boss This Provider Is Down Please Try After Some Time!";
				 }
				 else if(result.trim().equalsIgnoreCase("ERROR Provider code is worng."))
				 {
					 errMsg= "Boss This Provider Is Down Please Try After Some Time!";
				 }
				 else if(result.trim().equalsIgnoreCase("ERROR Invalid Pin."))
				 {
					 errMsg= "Boss You Entered Wrong Pin! Plz Check Again Login!";
				 }
				 else if(result.trim().equalsIgnoreCase("ERROR Invalid User Id."))
				 {  
					 errMsg= "Boss Your Login Mobile no and Pin Not Matching!";
				 }
				 else if(result.trim().equalsIgnoreCase("ERROR Got nothing at all."))
				 {  
					 errMsg= "ERROR Got nothing at all.";
				 }
				 else
				 {
					 errMsg= "Something Wrong : "+result;
				 }
			 }
		
		Log.d("MobileRechargeActivity", "checkResult() over");
		return Verified;
	}
	
	
	
	/**
	 * Records the request with the current time formatted as month-day-year and a 24-hour clock,
	 * status PENDING, and the reqid set by checkResult; the trailing "-" fills the last Recharges
	 * argument.
	 */
	@SuppressLint("SimpleDateFormat")
	public void addToTable()
	{
		Log.d("MobileRechargeActivity", "addToTable () called");
			
	
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
			String currentDateandTime = sdf.format(new Date());
			
			DatabaseHandler db = new DatabaseHandler(getApplicationContext());
			
			Log.d("MobileRechargeActivity - addToTable(): ", "Inserting ..");
	        db.insertRecharge(new Recharges(currentDateandTime, "PENDING", rc_type, mob_no, rc_amt, reqid, opt_name, opt_code, opt_img,userid,"-"));
	        Log.d("MobileRechargeActivity - addToTable(): ", "inseted.");
		
		
			Log.d("MobileRechargeActivity", "addToTable () over");
		}

	
	
	
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.customer_actionbar, menu);
		if(menu!=null)
		{
			Log.d("LoginActivity-option meny", "onCreateOptionsMenu() if");
			 // The balance item's title comes from the field, so it shows the value loaded in
			 // onCreate until a refresh changes it.
			 menu.findItem(R.id.action_balance).setTitle("BALANCE- "+balance);
		      
		}
		
		else
		{
			Log.d("LoginActivity-option meny", "onCreateOptionsMenu() else");
		}
       
	        
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
			
		boolean back=true;
			
		switch (item.getItemId()) 
		{	
	  	  case android.R.id.home:  
	  	  {	
	           	
	  		  NavUtils.navigateUpFromSameTask(this);
	  		  break;
	        }
	          
	  	case R.id.action_balance:
           {
        	   
        	   Toast.makeText(this, "Wait...Refreshing Balance", Toast.LENGTH_SHORT).show();
        	   // The callback re-reads balance, userid and pin from GlobalData whatever the
        	   // outcome, but retitles the captured item only when newbal is SUCCESS.
        	   globalVariable.refreshBalance("&userid="+encodeParam(userid)+"&tpin="+encodeParam(pin), newbal -> {
     	       Log.d("DashboardActivity-onOptionsItemSelected()", "new balance="+newbal);
     	       Log.d("DashboardActivity-onOptionsItemSelected()", "global balance="+globalVariable.getBalance());
     	       
     	       balance=globalVariable.getBalance();
     	        userid=globalVariable.getUid();
     	        pin=globalVariable.getPin();
     	       if (newbal.equalsIgnoreCase("SUCCESS"))
     	       {
     	    	   item.setTitle("BALANCE- "+balance);
     	       }
        	   });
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
		// A request still running must not touch this screen's dialogs once the screen is gone.
		if (task != null) {
			// cancel(false) lets the request finish, but onCancelled then runs in place of
			// onPostExecute, so no result dialog or history row follows.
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

}
