/*
 * Shows the recharges saved in the local SQLite database for one chosen date, and first asks the
 * server for the current state of any that are still pending. onCreate and the date picker both
 * call getAlldata, which reads the rows for rc_date into parallel lists and collects the request
 * ids of PENDING rows. If there are pending ids, updateStatusTask checks each one with chkStatus
 * on a background thread, writes the new status and transaction id back to the database, then
 * reloads the lists and rebuilds the adapter on the UI thread. GetSearchResults turns the lists
 * into adapter rows. The item-click dialog, the delete action and the balance menu item read the
 * same fields.
 */
package com.mw.mrmrechargeonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Toast;

import com.mw.mrmrecharge.ConnectionDetector;
import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.UserFunctions;
import com.mw.mrmrecharge.adapter.HistorySearchResults;
import com.mw.mrmrecharge.adapter.MyHistoryBaseAdapter;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.Recharges;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//get all - status - date - eg 02-02-2016 -from sqlite
//keep all status pending in one arraylist(pendingList)
//call thread task - 
//	if sucess- take status and transid respectively from webserv - so they niw have new status and new transid
//put them in new arraylist (newStatus,newTransId)
//update sqlite with pending list ,new status and new trans id.
//search sqlite get all data by date
//refresh arraylists
// pass it to my listview
//////////////////////////////

public class RechargeHistoryActivityNew extends Activity {
	/**
	 * Rows currently bound to the list view, rebuilt from the parallel lists each time; it stays
	 * null until a load builds it, which the delete menu checks for.
	 */
	ArrayList<HistorySearchResults> searchResults;
	GlobalData globalVariable;
	/**
	 * Session values copied from GlobalData in onCreate; pin is sent as tpin with every status
	 * query, and balance is shown in the menu title.
	 */
	String userid,pin,balance;
	ConnectionDetector cd;
	Boolean isInternetPresent=false;
	ListView listview;
	private ProgressDialog pd = null;
	private AsyncTask<Void, Void, Void> task;
	/**
	 * rc_date holds the selected date as MM-dd-yyyy, the form passed to getAllRecharges and
	 * deleteRechargeBydate, while the button shows dd-MM-yyyy.
	 */
	String reqid,msg,rc_date;
	UserFunctions func;
	/**
	 * Scratch fields reused for each server call; the background task overwrites them on every
	 * loop pass.
	 */
	String UrlString, result;
	String[] sub;
	String status, transId, errmsg;
	/**
	 * Parallel lists: index i of each list describes the same recharge, and the item click uses
	 * the list position as that index.
	 */
	ArrayList<String> mobNo_List= null, reqId_List= null,  amt_List= null, date_List= null, rcStatus_List= null, transId_List= null;
	ArrayList<Integer> optImgId_List= null, rcId_List= null;
	/**
	 * pending_List holds request ids of PENDING rows; the task fills newStatus_List and
	 * newTransId_List so that element i of all three belongs to the same recharge.
	 */
	ArrayList<String> pending_List= null, newStatus_List= null, newTransId_List= null;
	/**
	 * Set to today whenever the picker opens and used as its starting date.
	 */
	private int mYear;
    private int mMonth;
    private int mDay;
    Button btnHisDate;
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Show the Up button in the action bar.
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.history_listview_layout);

		Log.d("RechargeHistoryActivity", "onCreate() start..");

		// Only shows a dialog when offline; loading the local history goes ahead either way.
		checkconnection();
		globalVariable = (GlobalData) getApplicationContext();
		userid = globalVariable.getUid();
		Log.d("RechargeHistoryActivity-Global Data", "Userid "+ globalVariable.getUid());
		pin = globalVariable.getPin();
		Log.d("RechargeHistoryActivity-Global Data", "Userpin loaded");
		balance = globalVariable.getBalance();
		Log.d("RechargeHistoryActivity-Global Data", "Userbalance "+ globalVariable.getBalance());

		listview = (ListView) findViewById(R.id.lvHistoryListView);

		
		// sdf gives the query key, sdf2 the button text; on 5 March 2016, rc_date becomes
		// "03-05-2016" and the button reads "05-03-2016".
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
		String currentDateandTime = sdf.format(new Date());
		btnHisDate = (Button)findViewById(R.id.btnHis_CurrDate);
		btnHisDate.setText(sdf2.format(new Date()));
		rc_date = currentDateandTime;
		Log.d("RechargeHistoryActivity", "rc_date - "+rc_date+" "+currentDateandTime);
		
		// pending_List is only non-null after getAlldata has run, so it must run before this
		// check. With pending ids, the task binds the list in onPostExecute; otherwise the list is
		// bound here directly.
		if(getAlldata()==true)
		{	if(pending_List.size()!=0)
			{	Log.d("RechargeHistoryActivity", "getAlldata() if pending_List.size()!=0");
				// Kept in a field so onDestroy can cancel it.
				task = new updateStatusTask().execute();
			}
			else
			{	Log.d("RechargeHistoryActivity", "getAlldata() else pending_List.size()!=0");
				searchResults= GetSearchResults();
				Log.d("RechargeHistoryActivity","my history base adapter creating 1.");	    
				listview.setAdapter(new MyHistoryBaseAdapter(RechargeHistoryActivityNew.this,searchResults));
			}
		}
		else
		{
		    // With no rows, only the alert is shown and no adapter is set, so the list stays
		    // empty.
		    AlertDialog alertDialog = new AlertDialog.Builder(RechargeHistoryActivityNew.this).create();
			alertDialog.setMessage("No Recharge History found.");
			alertDialog.setCancelable(true);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss(); 
					}}); 
			alertDialog.show();
		   }
		
		btnHisDate.setOnClickListener(new Button.OnClickListener() {
			@Override
			public void onClick(View v) {
			  
			  Log.d("MainActivity", "Online Clicked");				  
			  final Calendar c = Calendar.getInstance();
   			  // The picker always opens on today, not on the date currently selected.
   			  mYear = c.get(Calendar.YEAR);
   			  mMonth = c.get(Calendar.MONTH);
   			  mDay = c.get(Calendar.DAY_OF_MONTH);
			  DatePickerDialog dpd = new DatePickerDialog(RechargeHistoryActivityNew.this,
    				new DatePickerDialog.OnDateSetListener() {
    				    @Override
    				    public void onDateSet(DatePicker view, int year,
    				    		int monthOfYear, int dayOfMonth) {
    				        // Calls to onDateSet that arrive while the picker view is not on
    				        // screen are ignored.
    				        if (view.isShown()) {
    				            // DatePicker months are 0-based, so 1 is added; picking 7 January
    				            // 2016 gives the button "07-01-2016" and rc_date "01-07-2016".
    				            btnHisDate.setText(new StringBuilder()
    				            .append(String.format("%02d",view.getDayOfMonth())).append("-")
    				            .append(String.format("%02d",view.getMonth()+1)).append("-")
    				            .append(year).toString());
    				            rc_date = new StringBuilder()
    				            .append(String.format("%02d",view.getMonth()+1)).append("-")
    				            .append(String.format("%02d",view.getDayOfMonth())).append("-")
    				            .append(view.getYear()).toString();
    				            Log.d("RechargeHistoryActivity", "rc_date1 - "+rc_date);

    							if(getAlldata()==true)
    							{	if(pending_List.size()!=0)
    								{	Log.d("RechargeHistoryActivity", "getAlldata() 2 if pending_List.size()!=0");
    									task = new updateStatusTask().execute();
    								}
    								else
    								{	Log.d("RechargeHistoryActivity", "getAlldata() 2 else pending_List.size()!=0");
    									searchResults= GetSearchResults();
    									Log.d("RechargeHistoryActivity","my history base adapter creating 100.");	    
    									listview.setAdapter(new MyHistoryBaseAdapter(RechargeHistoryActivityNew.this,searchResults));
    								}
    							}
    							else
    							{	searchResults= GetSearchResults();
    								Log.d("RechargeHistoryActivity","my history base adapter creating 50.-"+searchResults.size());	    
    								listview.setAdapter(new MyHistoryBaseAdapter(RechargeHistoryActivityNew.this,searchResults));
    	    		
    							    AlertDialog alertDialog = new AlertDialog.Builder(RechargeHistoryActivityNew.this).create();
    								alertDialog.setMessage("No Recharge History found.");
    								alertDialog.setCancelable(true);
    								alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
    									@Override
    									public void onClick(DialogInterface dialog, int which) {
    										dialog.dismiss(); 
    									}
    								}); 
    								alertDialog.show();
    							}
    				        }
    				    }
    				}, mYear, mMonth, mDay);
    		dpd.show();
			  
		  }
		});
		// clicking an item shows the details of that recharge in a dialog box
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the parallel lists directly; this holds because
				// GetSearchResults builds rows from those lists in the same order.
				reqid = reqId_List.get(position);
				msg = "Date : "	+ date_List.get(position) + "\nMobile No : "
							+ mobNo_List.get(position)
							+ "\nRecharge Amount : "+ amt_List.get(position) 
							+ "\nStatus : " + rcStatus_List.get(position) 
							+ "\nTransactionn ID : "	+ transId_List.get(position);
						// The success icon only for a successful recharge.
						showAlertDialog(getApplicationContext(),
								"Recharge Status", msg,rcStatus_List.get(position).equalsIgnoreCase("SUCCESS"));
					}
				});
		Log.d("RechargeHistoryActivity", "onCreate() end..");
		
		
	}


	//////////////////////////////////////////// ALL FUNCTIONS START FROM HERE ///////////////////////////////////
	
	public boolean getAlldata()
	{
		// Replaces all the lists with fresh ones for rc_date and returns true only if at least one
		// row was found.
		boolean hasData = false;
		Log.d("RechargeHistoryActivity", "getAllData() called");
		DatabaseHandler db = new DatabaseHandler(this);
		Log.d("Reading: ", "Reading all contacts..");
		// The date key must be in the MM-dd-yyyy form held by rc_date.
		List<Recharges> rcs = db.getAllRecharges(rc_date);
		Log.d("Reading: ", "completed. rcs size : "+rcs.size());
		
		// New lists are made on every call, so pending_List always starts empty and never carries
		// ids over from an earlier date.
		rcId_List = new ArrayList<Integer>();
		optImgId_List = new ArrayList<Integer>();
		amt_List = new ArrayList<String>();
		mobNo_List = new ArrayList<String>();
		rcStatus_List = new ArrayList<String>();
	    date_List = new ArrayList<String>();
		reqId_List = new ArrayList<String>();
		transId_List = new ArrayList<String>();
		
		pending_List = new ArrayList<String>();
		
		
		// With no rows, the method returns false and every list is left empty but non-null.
		if(rcs.size()!=0){
			Log.d("Reading: ", "Inside If rcs.size()!=0 ");
			hasData = true;
			
			String log;
			for (Recharges cn : rcs) {
				Log.d("Reading: ", "Inside for ");
				rcId_List.add(cn.getID());
				optImgId_List.add(cn.getOptImg());
				amt_List.add(cn.getAmt());
				mobNo_List.add(cn.getNum());
				rcStatus_List.add(cn.getStatus());
				date_List.add(cn.getDate());
				reqId_List.add(cn.getReqID());
				transId_List.add(cn.getTransId());
				
				// taking out those whose status is pending to check them
			    if(cn.getStatus().equalsIgnoreCase("PENDING"))
			    {
			    	Log.d("Reading: if cn.getStatus().equalsIgnoreCase(PENDING)","Reqid + Status : "+cn.getReqID()+" + "+cn.getStatus());
		            // Only the request id is kept, since that is what the status query sends; the
		            // match ignores case.
		            pending_List.add(cn.getReqID());
			    }
				log ="ID : "+ cn.getID()+ "Req_ID : "+ cn.getReqID()+"Date : "+
						cn.getDate()+" ImageId : "+cn.getOptImg()+" Amount: "+cn.getAmt()+" ,numvber: "+cn.getNum()+" ,RC status: "+cn.getStatus();
				// Writing the recharge to log
				Log.d("Name: ", log);
			}
			Log.d("Reading: ", "pending_list.size()= "+pending_List.size());
		}
		Log.d("Reading: ", "After If rcs.size()!=0 ");
		if(db!=null)db.close();
		return hasData;
}	
	
/**
 * Builds one adapter row per recharge, in list order, with image, amount, number and status. Date,
 * request id and transaction id stay in the lists for the item-click dialog. The loop is bounded
 * by mobNo_List, which getAlldata fills together with every other list.
 */
private ArrayList<HistorySearchResults> GetSearchResults(){
		
		ArrayList<HistorySearchResults> results = new ArrayList<HistorySearchResults>();
		HistorySearchResults sr = new HistorySearchResults();
		
		for(int j=0;j<mobNo_List.size(); j++){
			sr= new HistorySearchResults();
		     	sr.setHisImage(optImgId_List.get(j));
			    sr.setAmt(amt_List.get(j));
			    sr.setMobNo(mobNo_List.get(j));
			    sr.setStatus(rcStatus_List.get(j));
			   
			    results.add(sr);
		}	
		return results;
	}


/**
 * Deletes every stored row for rc_date and then shows an empty list.
 */
public void deleteHistory()
{
	Log.d("RechargeHistoryActivity-deleteHistory", "deleteHistory() called");
	DatabaseHandler db = new DatabaseHandler(this);
	Log.d("RechargeHistoryActivity-deleteHistory: ", "Deleting...");
	db.deleteRechargeBydate(rc_date); 
	Log.d("RechargeHistoryActivity-deleteHistory: ", "Deleted...");
	if(db!=null)db.close();
	
	// searchResults is non-null here because the delete menu only calls this when rows are shown.
	searchResults.clear();
	Log.d("RechargeHistoryActivity","my history base adapter creating 1.");	    
	listview.setAdapter(new MyHistoryBaseAdapter(RechargeHistoryActivityNew.this,searchResults));

	Log.d("RechargeHistoryActivity-deleteRecord", "deleteHistory() Over");
}


public void updateRechargeStatus()
{
	Log.d("RechargeHistoryActivity-updateRecharge", "updateRechargeStatus() called "+reqid+" "+status);
	DatabaseHandler db = new DatabaseHandler(this);
	Log.d("RechargeHistoryActivity-updateRecharge: ", "Deleting...");
	Log.d("RechargeHistoryActivity-updateRecharge: ", "Deleted...");
	if(db!=null)db.close();
	Log.d("RechargeHistoryActivity-updateRecharge", "updateRechargeStatus() Over");
}

/**
 * Queries the server for reqid and sets status and transId from the first word of the reply.
 * SUCCESS, FAILED and PENDING return true; any other reply sets an empty status and an errmsg
 * chosen by matching the whole trimmed reply.
 */
public Boolean getStatus() {
		Boolean verified = false;
		func = new UserFunctions();
		

		UrlString = "&reqId=" + reqid + "&userid="
				+ userid + "&tpin=" + pin;
		
		Log.d("Rechargehistory", "&reqId=" + reqid + "&userid=" + userid);

		result = func.chkStatus(UrlString);

		// The reply is split on single spaces; word 0 is the status keyword.
		sub = result.trim().split(" ");
		// Any reply other than SUCCESS leaves the dash as the transaction id.
		transId="-";
		// check for response
		if (sub[0].trim().equalsIgnoreCase("SUCCESS")) {
			 verified = true;
			// On SUCCESS the seventh word of the reply is taken as the transaction id.
			transId=sub[6].trim();
			status="SUCCESS";
			Log.d("Rechargehistory", "trans id : "+transId);
		}else if(sub[0].trim().equalsIgnoreCase("FAILED")){
			 verified = true;
			 status="FAILED";
		}else if(sub[0].trim().equalsIgnoreCase("PENDING")){
			 verified = true;
			 status="PENDING";
		} else {
			Log.d("Rechargehistory","inside else");
			status="";
			if(result.trim().equalsIgnoreCase("ERROR Invalid Request ID.")){
				 errmsg= "Boss Your Request ID is Invalid!";
			}else if(result.trim().equalsIgnoreCase("ERROR Invalid Pin.")){
				 errmsg= "Boss You Entered Wrong Pin ! Plz Check Again Login!";
			}else if(result.trim().equalsIgnoreCase("ERROR Invalid User Id.")){
				 errmsg= "Boss Your Login Mobile no and Pin Not Matching!";
			}else if(result.trim().equalsIgnoreCase("ERROR Got nothing at all.")){
				 errmsg= "Got Nothing at All!";
			}else 
				 errmsg= "something wrong : "+result;
		}
		return verified;
	}

public void checkconnection()
{
	// Only reports the state; callers go on regardless of the result.
	cd = new ConnectionDetector(getApplication());
	isInternetPresent = cd.isConnectingToInternet();
	// check for Internet status
	if (!isInternetPresent) {
		Log.d("RechargeHistoryActivity", "checkconnection() else");

		// Internet connection is not present
		// Ask user to connect to Internet
		showAlertDialog(getApplicationContext(), "No Internet Connection",
				"You don't have internet connection.",false);
	}
	
}

//////////////////////////////////////SHOW ALERT DIALOG///////////////////////////////
public void showAlertDialog(Context context, String title, String message,
		Boolean status) {
	Log.d("RechargeHistoryActivity", "showAlertDialog() called");
	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
 	alertDialog.setTitle(title);
	alertDialog.setMessage(message);

	alertDialog.setIcon((status) ?  R.drawable.success : R.drawable.fail);
	// Setting OK Button
	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// on pressing OK button
			dialog.dismiss();
		}
	});
	alertDialog.show();

	Log.d("RechargeHistoryActivity", "showAlertDialog() after show()");
}


@Override
public boolean onCreateOptionsMenu(Menu menu) {
	// Inflate the menu; this adds items to the action bar if it is present.
	getMenuInflater().inflate(R.menu.rchistory_actionbar, menu);
	
	if (menu != null) {
        
        Log.d("RechargeHistoryActivity-option menu", "onCreateOptionsMenu() if");
        // Shows the balance read in onCreate until a refresh replaces it.
        menu.findItem(R.id.action_balance_his).setTitle("BALANCE- "+balance);
    } else {
        Log.d("RechargeHistoryActivity-option menu", "onCreateOptionsMenu() else");
    }
	return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
	switch(item.getItemId()) {
      case R.id.action_delete_his:

    	Log.d("RechargeHistoryActivity", "onOptionsItemSelected() - delete clicked");
    	Log.d("RechargeHistoryActivity", "listview size - "+(searchResults == null ? 0 : searchResults.size()));
    	
    	// Asks for confirmation only when rows are shown; otherwise it just says there is nothing
    	// to delete.
    	if(searchResults != null && searchResults.size()>0)
 	       new AlertDialog.Builder(this)
 	       .setMessage("Are you sure you want delete?")
 	       .setCancelable(false)
 	       
 	       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
 	    	   public void onClick(DialogInterface dialog, int id) {
 	    		   Log.d("RechargeHistoryActivity-deleteHistory", "alertDialog Yes Clicked");
 	    		   deleteHistory();
 	    		   
 	    		  }
 	    	   })
 	    	
 	    	   .setNegativeButton("No", null)
 	       .show();
    	else
    		new AlertDialog.Builder(this)
   	       .setMessage("No recharges found to delete.")
   	       .setCancelable(true)
   	       
   	       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
   	    	   public void onClick(DialogInterface dialog, int id) {
   	    		   dialog.dismiss();
   	    		  }
   	    	   
   	    	   })
   	     
   	       .show();
 	       
     break;
      case R.id.action_balance_his:
  		//retrieve balance globally and set it to the menu item
  		Toast.makeText(this, "Wait...Refreshing Balance", Toast.LENGTH_SHORT).show();
   		// The callback receives a result word; only on SUCCESS is the balance re-read from
   		// GlobalData and written to this same menu item. userid is re-read either way.
   		globalVariable.refreshBalance("&userid="+userid+"&tpin="+pin, newbal -> {
 		Log.d("DashboardActivity-onOptionsItemSelected()", "new balance="+newbal);
 		Log.d("DashboardActivity-onOptionsItemSelected()", "global balance="+globalVariable.getBalance());
 		balance = globalVariable.getBalance();
 		userid = globalVariable.getUid();
 		
 		if(newbal.equalsIgnoreCase("SUCCESS"))
 		{item.setTitle("BALANCE- "+balance);}
   		});
     break;
     // default is placed before the home case, but switch still matches home by value, so the
     // order has no effect.
     default:
    	return super.onOptionsItemSelected(item);
  
     case android.R.id.home:
 		NavUtils.navigateUpFromSameTask(this);
 		return true;
	}
	return true;
 }
 
@Override
protected void onDestroy() {
	// A task still running must not touch this screen's dialogs once the screen is gone.
	if (task != null) {
		// cancel(false) does not stop doInBackground; it only makes AsyncTask skip onPostExecute,
		// so the screen is not rebuilt after it is gone.
		task.cancel(false);
	}
	if (pd != null) {
		pd.dismiss();
	}
	super.onDestroy();
}

@Override
public void onBackPressed() {
	// Back behaves like the Up button and goes to the parent screen instead of just finishing.
	NavUtils.navigateUpFromSameTask(this);
}

//starting the thread
private class updateStatusTask extends AsyncTask<Void, Void, Void> {
	
  @Override protected void onPreExecute () {
	  super.onPreExecute();
	  						
	  // Stored in pd so that onPostExecute and onDestroy can dismiss it; it cannot be cancelled by
	  // the user.
	  pd = new ProgressDialog(RechargeHistoryActivityNew.this);
	  pd.setMessage("Updating...");
	  pd.setCancelable(false);
	  pd.show();
	    
	}
    
  @Override
  protected Void doInBackground(Void... params) {
	  
	 Log.d("MyApp", "Background thread starting");
     try {
    	 Boolean verified = false;

    		
    	 
    		// The network calls in this method run off the UI thread.
    		func = new UserFunctions(); 
    		
    		// Fresh lists on each run, filled in pending_List order.
    		newStatus_List = new ArrayList<String>();
    		newTransId_List = new ArrayList<String>();
    		// pendingList has pending request ids
    		for(int i=0;i<pending_List.size();i++){
    			verified=false;
    			// function goes to server and comes back 
        	   
    		UrlString = "&reqId=" + pending_List.get(i) + "&userid="
    				+ userid + "&tpin=" + pin;
    		Log.d("Rechargehistory", "&reqId=" + pending_List.get(i) + "&userid=" + userid);

    		result = func.chkStatus(UrlString);

    		sub = result.trim().split(" ");
    		transId="-";
    		// check for response
    		if (sub[0].trim().equalsIgnoreCase("SUCCESS")) {
    			 verified = true;
    			transId=sub[6].trim();
    			status="SUCCESS";
    			Log.d("Rechargehistory", "trans id : "+transId);
    		}else if(sub[0].trim().equalsIgnoreCase("FAILED")){
    			 verified = true;
    			 status="FAILED";
    		}else if(sub[0].trim().equalsIgnoreCase("PENDING")){
    			 verified = true;
    			 status="PENDING";
    		} else {
    			Log.d("Rechargehistory","inside else");
    			// An error reply keeps the row PENDING, so it is checked again on the next load.
    			status="PENDING";
    			if(result.trim().equalsIgnoreCase("ERROR Invalid Request ID.")){
    				 errmsg= "Boss Your Request ID is Invalid!";
    			}else if(result.trim().equalsIgnoreCase("ERROR Invalid Pin.")){
    				 errmsg= "Boss You Entered Wrong Pin ! Plz Check Again Login!";
    			}else if(result.trim().equalsIgnoreCase("ERROR Invalid User Id.")){
    				 errmsg= "Boss Your Login Mobile no and Pin Not Matching!";
    			}else if(result.trim().equalsIgnoreCase("ERROR Got nothing at all.")){
    				 errmsg= "Got Nothing at All!";
    			}else 
    				 errmsg= "something wrong : "+result;
    			Log.d("Rechargehistory", "Error "+errmsg);
    		}
    		// Exactly one entry is added per pending id, even on error, which keeps the three
    		// lists aligned for the update loop below.
    		newStatus_List.add(status);
    		newTransId_List.add(transId);
    		
    		Log.d("Rechargehistory", "status added to position "+i+" "+status);
    	} // for loop ends
    		
    	// update the status and transid through update recharge function - update it in the database    		
    		DatabaseHandler db = new DatabaseHandler(RechargeHistoryActivityNew.this);	
    		Log.d("RechargeHistoryActivity-updateRecharge", "Before for loop 2");
    		for(int i=0;i<pending_List.size();i++){
    			Log.d("RechargeHistoryActivity-updateRecharge", "for loop "+i);
    			Log.d("RechargeHistoryActivity-updateRecharge: ", "reqid + status + transid - "+pending_List.get(i)+" + "+newStatus_List.get(i)+" + "+ newTransId_List.get(i));
    			db.updateRechargeStatus(pending_List.get(i), newStatus_List.get(i), newTransId_List.get(i));
    		}
    		Log.d("RechargeHistoryActivity-updateRecharge", "After for loop 2");
    		if(db!=null)db.close();	
    		Log.d("RechargeHistoryActivity-updateRecharge", "db closed.");
    		
		}
	    	 catch (Exception e) { 
	    		 // Any exception ends the pass; onPostExecute still runs and shows whatever the
	    		 // database holds.
	    		 Log.d("RechargeHistoryActivity", "Background thread-Exception "+e.toString());
	    	 }
		Log.d("MyApp", "Background thread over");

      return null;
  } //doInbg method ends//
  
  @Override
	protected void onPostExecute(Void result)
  	{
		if(pd!=null)
			{pd.dismiss();}
		
		boolean hasdata;
		Log.d("SupportActivity-AsyncTask", "onPostExecute() called ");
		//getAlldata locally and fetch all lists from sqlite
		// then pass all data to listview
		hasdata=getAlldata();
		
		searchResults= GetSearchResults();
		Log.d("RechargeHistoryActivity","my history base adapter creating 5.");	    
		// A new adapter is set instead of notifying the old one, because searchResults is a new
		// list object.
		listview.setAdapter(new MyHistoryBaseAdapter(RechargeHistoryActivityNew.this,searchResults));
		
		Log.d("SupportActivity-AsyncTask", "onPostExecute() Over... ");
		
	}
    
  
 }



}
