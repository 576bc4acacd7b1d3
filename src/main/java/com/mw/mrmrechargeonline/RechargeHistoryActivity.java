/*
 * Shows the locally stored recharge records for one chosen date, lets the user pick another date,
 * checks pending recharges against the server, refreshes the wallet balance and deletes a day's
 * records. Data moves from rc_date through getAlldata, which fills eight parallel lists from the
 * database, to GetSearchResults, which turns them into row objects for a new MyHistoryBaseAdapter.
 * List taps index those same parallel lists by position, so the lists and the adapter rows must
 * always be rebuilt together. getStatus leaves its result in the shared fields status, transId and
 * errmsg, which the click handler and updateRechargeStatus read afterwards, so it must run before
 * them.
 */
package com.mw.mrmrechargeonline;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class RechargeHistoryActivity extends Activity{
	
	ListView listview;
	Button btnHisDate;
	/**
	 * Rows currently shown in the list; rebuilt on every reload, and its size decides whether the
	 * delete menu asks for confirmation.
	 */
	ArrayList<HistorySearchResults> searchResults;
	ConnectionDetector cd;
	// flag for Internet connection status
	Boolean isInternetPresent = false;
	
	String userid,pin;
	String balance;

	
	/**
	 * Parallel lists: index j in each one belongs to the same database record and to row j of the
	 * adapter. getAlldata replaces all of them with new instances.
	 */
	ArrayList<String> mobNo_List = null;
	ArrayList<String> reqId_List = null;
	ArrayList<String> amt_List = null;
	ArrayList<String> date_List = null;
	ArrayList<String> rcStatus_List = null;
	ArrayList<String> transId_List = null;
	ArrayList<Integer> optImgId_List = null;
	ArrayList<Integer> rcId_List = null;
	
	/**
	 * Filled with today's date each time the date button is tapped, so the picker never opens on
	 * the last chosen date.
	 */
	private int mYear;
    private int mMonth;
    private int mDay;

	/**
	 * Database query key, month-day-year with month and day padded to two digits, while the button
	 * label shows day-month-year.
	 */
	String rc_date;
	
	/**
	 * reqid is set by the list click before getStatus runs; status and transId are then written by
	 * getStatus and read by updateRechargeStatus.
	 */
	String reqid,msg,status,transId;
	//Recharge status field
	String UrlString,result;
	/**
	 * Server reply split on single spaces; the first token decides the status.
	 */
	String[] sub;
	/**
	 * Only meaningful after getStatus has returned false.
	 */
	String errmsg;
	//object decleration of classess
	UserFunctions func;
	GlobalData globalVariable;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.history_listview_layout);
		Log.d("RechargeHistoryActivity", "onCreate() start..");
		
		//Checking the connection
		checkconnection();
		
		//GLOBAL DATA
				globalVariable = (GlobalData) getApplicationContext();  

				//GETTING USER PHONE NO FROM GLOBAL DATA
				userid=globalVariable.getUid();
				Log.d("RechargeHistoryActivity-Global Data", "Userid "+globalVariable.getUid());      
				//GETTING USER PIN FROM GLOBAL DATA
				pin=globalVariable.getPin();
				Log.d("RechargeHistoryActivity-Global Data", "Userpin loaded");  
				//GETTING USER WALLET BALANCE FROM GLOBAL DATA
				balance=globalVariable.getBalance();
				Log.d("RechargeHistoryActivity-Global Data", "Userbalance "+globalVariable.getBalance());  
				
			listview = (ListView)findViewById(R.id.lvHistoryListView);
			// Two formats for the same day: sdf builds the query key, sdf2 the button label.
			final SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
			final SimpleDateFormat sdf2 = new SimpleDateFormat("dd-MM-yyyy");
			String currentDateandTime = sdf.format(new Date());
			
			btnHisDate=(Button)findViewById(R.id.btnHis_CurrDate);
			
			btnHisDate.setText(sdf2.format(new Date()));
			rc_date=currentDateandTime;
			Log.d("RechargeHistoryActivity", "rc_date - "+rc_date +" "+ currentDateandTime);
			// getAlldata must run first because GetSearchResults reads the lists it fills.
			getAlldata();
			
			searchResults = GetSearchResults();
			
			Log.d("RechargeHistoryActivity","my history base adapter creating 1.");
			listview.setAdapter(new MyHistoryBaseAdapter(this, searchResults));
			
			// An empty day still gets an empty adapter, plus a dialog telling the user.
			if(searchResults.size() == 0){ 
	        	AlertDialog alertDialog = new AlertDialog.Builder(RechargeHistoryActivity.this).create();
	        	alertDialog.setMessage("No Recharge History found.");
	        	alertDialog.setCancelable(true);
	        	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	 			   public void onClick(DialogInterface dialog, int which) {
	 				  dialog.dismiss();
	 			   }
	 			});

	        	alertDialog.show();
	        	
	        }//end of searchResults.size() == 0

			btnHisDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("MainActivity", "Online Clicked");
					final Calendar c = Calendar.getInstance();
					mYear = c.get(Calendar.YEAR);
					mMonth = c.get(Calendar.MONTH);
					mDay = c.get(Calendar.DAY_OF_MONTH);
					
					DatePickerDialog dpd = new DatePickerDialog(RechargeHistoryActivity.this,
	                		new DatePickerDialog.OnDateSetListener() {

        				@Override
        				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        					// Skips the callback when the picker view is not on screen, so the
        					// reload below runs only for a visible picker.
        					if (view.isShown()) {
        						// DatePicker months are zero-based, so month 0 is written as "01";
        						// the label uses the callback year while the key uses
        						// view.getYear().
        						btnHisDate.setText(new StringBuilder().append(String.format("%02d",view.getDayOfMonth())).append("-")
        								.append(String.format("%02d",view.getMonth() + 1)).append("-")
        								.append(year).toString());
        						rc_date=new StringBuilder().append(String.format("%02d",view.getMonth() + 1)).append("-")
	        								.append(String.format("%02d",view.getDayOfMonth())).append("-")
	        								.append(view.getYear()).toString();
        						Log.d("RechargeHistoryActivity", "rc_date1 - "+rc_date);
        						
        						// Same reload order as in onCreate: lists, then rows, then a new
        						// adapter.
        						getAlldata();
        						searchResults = GetSearchResults();
        						Log.d("RechargeHistoryActivity","my history base adapter creating 2.");
        						listview.setAdapter(new MyHistoryBaseAdapter(RechargeHistoryActivity.this, searchResults));
        						
        						
        						if(searchResults.size() == 0){ Log.d("RechargeHistoryActivity", "in searchresult==0 if");
        				        	AlertDialog alertDialog = new AlertDialog.Builder(RechargeHistoryActivity.this).create();
        				        	alertDialog.setMessage("No Recharge History found.");
        				        	alertDialog.setCancelable(true);
        				        	alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
        				 			   public void onClick(DialogInterface dialog, int which) {
        				 				  dialog.dismiss();
        				 			   }
        				 			});

        				        	alertDialog.show();
        				        	
        				        }//end of searchResults.size() == 0
        						
        					}
        				}
	                }, mYear, mMonth, mDay);
					dpd.show();
				}
			});
        
	        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> a, View v, int position, long id) {
					// Position indexes the parallel lists directly, which matches the row because
					// GetSearchResults builds rows in list order.
					reqid=reqId_List.get(position);
					// Only PENDING records are checked with the server; all other records show the
					// stored values.
					if (rcStatus_List.get(position).equalsIgnoreCase("PENDING")) {
						// getStatus makes its server call synchronously inside this click handler
						// and reports success as true for SUCCESS, FAILED or PENDING replies.
						if (getStatus())
						  {
							// Status and transaction id come from the fresh server reply, not from
							// the stored record.
							msg="Date : " + date_List.get(position) 
								+ "\nMobile No : " + mobNo_List.get(position)
								+ "\nRecharge Amount : " +  amt_List.get(position)
								+ "\nStatus : " +  status
								+ "\nTransactionn ID : " + transId;
							Log.d("Rechargehistory",msg);
							showAlertDialog(getApplicationContext(), "Recharge Status",
								msg, true);
							  
							  // The stored record is still PENDING here, so the fetched status and
							  // transaction id are written to the database, then the lists and
							  // adapter are rebuilt so the row shows the new status.
							  if (rcStatus_List.get(position).equalsIgnoreCase("PENDING")) {
							   	 Log.d("Rechargehistory","calling updateRechargeStatus()");
							   	 updateRechargeStatus();
							  	getAlldata();
							  	searchResults = GetSearchResults();
							  	Log.d("RechargeHistoryActivity","my history base adapter creating 5.");
							  	listview.setAdapter(new MyHistoryBaseAdapter(RechargeHistoryActivity.this, searchResults));
						  }
				}else {
					// getStatus returned false, so errmsg holds the text mapped from the server
					// reply.
					Log.d("Rechargehistory",errmsg);
					showAlertDialog(getApplicationContext(), "Recharge Status",
							errmsg, true);
					
				}
				}else {
					
					// For finished records everything shown comes from the stored lists.
					msg="Date : " + date_List.get(position) 
							+ "\nMobile No : " + mobNo_List.get(position)
							+ "\nRecharge Amount : " +  amt_List.get(position)
							+ "\nStatus : " +  rcStatus_List.get(position)
							+ "\nTransactionn ID : " + transId_List.get(position);
						Log.d("Rechargehistory",msg);
						showAlertDialog(getApplicationContext(), "Recharge Status",
							msg, true);
				    		 
		
			   	}
					  
				}
			});
	        
	   Log.d("RechargeHistoryActivity", "onCreate() end..");
    }
	
	
	/**
	 * Reads every record matching rc_date and fills the eight parallel lists in the order the
	 * database returns them; with no records the lists are left empty, not null.
	 */
	public void getAlldata(){
		Log.d("RechargeHistoryActivity", "getAllData() called");
		DatabaseHandler db = new DatabaseHandler(this);
      
        Log.d("Reading: ", "Reading all contacts..");

        List<Recharges> rcs = db.getAllRecharges(rc_date);
        Log.d("Reading: ", "completed. rcs size : "+rcs.size());
        // Fresh lists on every call, so a reload never appends to the previous day's entries.
        rcId_List = new ArrayList<Integer>();
        optImgId_List = new ArrayList<Integer>();
        amt_List = new ArrayList<String>();
        mobNo_List = new ArrayList<String>();
		rcStatus_List = new ArrayList<String>();
		date_List = new ArrayList<String>();
		reqId_List = new ArrayList<String>();
		transId_List = new ArrayList<String>();
		
        if(rcs.size()!=0){
        	
        
	        for (Recharges cn : rcs) {
	        	rcId_List.add(cn.getID());
	        	optImgId_List.add(cn.getOptImg());
	        	amt_List.add(cn.getAmt());
	        	mobNo_List.add(cn.getNum());
	        	rcStatus_List.add(cn.getStatus());
	        	date_List.add(cn.getDate());
	        	reqId_List.add(cn.getReqID());
	        	transId_List.add(cn.getTransId());
	        	
	            // Writing rcs to log
	        	String log = "ID : "+cn.getID()+"Req_ID : "+cn.getReqID()+"Date : "+ cn.getDate() +" ImageId : "+ cn.getOptImg() 
	        			+ " Amount: " + cn.getAmt() +" ,numvber: "+ cn.getNum()+" ,RC status: "+ cn.getStatus()
	        			+" ,Transaction Id: "+ cn.getTransId();
	            Log.d("Name: ", log);
	        }
        }
        Log.d("Reading: ", "After If rcs.size()!=0 ");
        
        
         if(db!=null){
        db.close();}
	}
	 /**
	  * Builds one row per list index, bounded by mobNo_List's size, copying image, amount, number
	  * and status; request and transaction ids stay only in the parallel lists.
	  */
	 private ArrayList<HistorySearchResults> GetSearchResults(){
	        ArrayList<HistorySearchResults> results = new ArrayList<HistorySearchResults>();
	        HistorySearchResults sr = new HistorySearchResults();
	        
	        for( int j = 0; j < mobNo_List.size(); j++)
	        {
	             sr = new HistorySearchResults(); 
	             sr.setHisImage(optImgId_List.get(j));
	             sr.setAmt(amt_List.get(j));
	             sr.setMobNo(mobNo_List.get(j));
	             sr.setStatus(rcStatus_List.get(j));
	            
	            results.add(sr);
	        }
	         
	        return results;
	    }
	//checking internet connection
	 public void checkconnection() {
	 // creating Connection detector class instance
	 cd = new ConnectionDetector(getApplication());
	 // get Internet status
	 isInternetPresent = cd.isConnectingToInternet();
	 // check for Internet status
	 if (!isInternetPresent) {
		 Log.d("RechargeHistoryActivity", "checkconnection() else");
	 	// Passes false as status, but showAlertDialog does not read that argument.
	 	showAlertDialog(getApplicationContext(), "No Internet Connection",
		  				  "You don't have internet connection.", false);
	 }
	 }
	 	//Creating Alert BOX to DISPALY MESSAGES
	 
	 public void showAlertDialog(Context context, String title, String message,Boolean status) {
		 // Always builds the dialog on this activity; the context and status arguments are not
		 // read.
		 Log.d("RechargeHistoryActivity", "showAlertDialog() called");
		 AlertDialog alertDialog = new AlertDialog.Builder(RechargeHistoryActivity.this).create();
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
	       	  Log.d("RechargeHistoryActivity", "showAlertDialog() after show()");
	    }
	 
	//inflating option menu
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// The title shows the balance cached in onCreate or after the last refresh.
			getMenuInflater().inflate(R.menu.rchistory_actionbar,menu);
			if (menu != null) {
				Log.d("RechargeHistoryActivity-option menu",
						"onCreateOptionsMenu() if");
				menu.findItem(R.id.action_balance_his).setTitle(
						"BALANCE- " + balance);
			} else {
				Log.d("RechargeHistoryActivity-option menu",
						"onCreateOptionsMenu() else");
			}
			return true;
		}

		// option menu item click
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			case android.R.id.home:
				// Up navigation to the parent activity.
				NavUtils.navigateUpFromSameTask(this);
				break;
			case R.id.action_balance_his:
				Toast.makeText(RechargeHistoryActivity.this,
						"Wait...Refreshing Balance", Toast.LENGTH_SHORT).show();
				// Query fragment with user id and pin for the balance request; the callback
				// receives a result string.
				String url = "&userid=" + userid + "&tpin=" + pin;
				globalVariable.refreshBalance(url, newbal -> {
				Log.d("DashboardActivity-onOptionsItemSelected()", "new balance="
						+ newbal);
				Log.d("DashboardActivity-onOptionsItemSelected()",
						"global balance=" + globalVariable.getBalance());
				// The cached balance and user id are reloaded from GlobalData whatever the result,
				// but the menu title changes only on "SUCCESS".
				balance = globalVariable.getBalance();
				userid = globalVariable.getUid();
				if (newbal.equalsIgnoreCase("SUCCESS")) {
					item.setTitle("BALANCE- " + balance);
				}
				});
				break;
				
			case R.id.action_delete_his:
				Log.d("RechargeHistoryActivity", "onOptionsItemSelected() - delete clicked");
				Log.d("RechargeHistoryActivity", "listview size - "+ searchResults.size());
				
				// Asks for confirmation only when rows are shown; the dialog cannot be cancelled,
				// so the user must choose Yes or No.
				if(searchResults.size() >0){ 
		        	new AlertDialog.Builder(RechargeHistoryActivity.this)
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
		        	
		        }
				else {
		        	new AlertDialog.Builder(RechargeHistoryActivity.this)
	                .setMessage("No recharges found to delete.")
	                .setCancelable(true)
	                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int id) {
	                    	dialog.dismiss();
	                    	}})
	                    	.show();
		        }
				
				break;
			default:
				// Unhandled items go to the default handling, which supplies the return value.
				return super.onOptionsItemSelected(item);
			}
			return true;
		}
     
	/**
	 * Removes every database record for rc_date, then shows an empty list. The parallel lists keep
	 * the old entries until the next getAlldata, but with no rows shown no click can index them.
	 */
	public void deleteHistory(){
		Log.d("RechargeHistoryActivity-deleteHistory", "deleteHistory() called");
		DatabaseHandler db = new DatabaseHandler(this);
        //Delete Record
        Log.d("RechargeHistoryActivity-deleteHistory: ", "Deleting...");
        db.deleteRechargeBydate(rc_date);
        	
        Log.d("RechargeHistoryActivity-deleteHistory: ", "Deleted...");
        
        if(db!=null){
        	db.close();}
        	
        
        
        searchResults.clear();
        Log.d("RechargeHistoryActivity","my history base adapter creating 1.");
		listview.setAdapter(new MyHistoryBaseAdapter(RechargeHistoryActivity.this, searchResults));
        Log.d("RechargeHistoryActivity-deleteRecord", "deleteHistory() Over");
	}
	
/**
 * Writes the status and transId left by the last getStatus call to the record whose request id is
 * reqid; callers must run getStatus first.
 */
public void updateRechargeStatus(){
		
		Log.d("RechargeHistoryActivity-updateRecharge", "updateRechargeStatus() called " + reqid +" "+status );
		DatabaseHandler db = new DatabaseHandler(this);
        Log.d("RechargeHistoryActivity-updateRecharge: ", "Deleting...");
        db.updateRechargeStatus(reqid, status,transId);
        	
        Log.d("RechargeHistoryActivity-updateRecharge: ", "Deleted...");
        
        if(db!=null){
        	db.close();
        }
        	
        Log.d("RechargeHistoryActivity-updateRecharge", "updateRechargeStatus() Over");
	}

/**
 * Sends the request id, user id and pin to UserFunctions.chkStatus and classifies the reply by its
 * first token. For example, a reply starting "FAILED" gives true, status "FAILED" and transId "-";
 * a reply starting "SUCCESS" also takes transId from the seventh token.
 */
public Boolean getStatus() {
	
	Boolean verified=false;
 //creation of user function class instance and initializing
 func = new UserFunctions();
 //Creating UrlString of Data
 UrlString = "&reqId=" + reqid + "&userid=" + userid + "&tpin=" + pin;
 Log.d("Rechargehistory", "&reqId=" + reqid + "&userid=" + userid);
 //Getting the result from function.
 result = func.chkStatus(UrlString);

 // Tokens are counted on single spaces, so a SUCCESS reply must carry the transaction id as its
 // seventh token.
 sub = result.trim().split(" ");
 // Reset on every call, so FAILED and PENDING replies show "-" rather than a previous id.
 transId="-";

 if (sub[0].trim().equalsIgnoreCase("SUCCESS")) {
verified = true;
transId = sub[6].trim();

status="SUCCESS";
Log.d("Rechargehistory", "trans id : "+transId);
}else if (sub[0].trim().equalsIgnoreCase("FAILED")) {
	verified = true;
	status="FAILED";
}else if (sub[0].trim().equalsIgnoreCase("PENDING")) {
	verified = true;
	status="PENDING";
}else {
	Log.d("Rechargehistory", "inside else");
	// An empty status marks the reply as unrecognised; false is returned and errmsg is chosen
	// below.
	status="";
			
			 // Each check compares the whole trimmed reply, ignoring case; any other reply is
			 // shown in full after a generic prefix.
			 if (result.trim().equalsIgnoreCase("ERROR Invalid Request ID.")) {
				 errmsg = "Boss Your Request ID is Invalid!";
			 } else if (result.trim().equalsIgnoreCase("ERROR Invalid Pin.")) {
				 errmsg = "Boss You Entered Wrong Pin ! Plz Check Again Login!";
			 } else if (result.trim().equalsIgnoreCase("ERROR Invalid User Id.")) {
				 errmsg  = "Boss Your Login Mobile no and Pin Not Matching!";
			 } else if (result.trim().equalsIgnoreCase("ERROR Got nothing at all.")) {
				 errmsg  = "Got Nothing at All!";
			 } else {
				 errmsg = "something wrong : " + result;
				 }

}

return verified;
}

@Override
public void onBackPressed() {
	 
	// Back acts like Up, returning to the declared parent activity instead of the previous screen
	// in the back stack.
	NavUtils.navigateUpFromSameTask(this);

}

}
