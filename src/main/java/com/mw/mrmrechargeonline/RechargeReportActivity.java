/*
 * Shows the user's recharge history as a list: it is fetched from the server for a chosen period
 * and can then be filtered locally. Android reports the spinner's first selection too, so the list
 * loads when the screen opens. Choosing a period in spinHisService resets the filters and starts
 * getRechargeReportTask, which calls WsdlHandler.rechargeReportFunc and then reads rows back from
 * DatabaseHandler. The Search button re-reads the same database by mobile number and status
 * without contacting the server. rechargeList backs the adapter and is what a tapped row indexes
 * into.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.mw.mrmrecharge.ConnectionDetector;
import com.mw.mrmrecharge.GlobalData;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.adapter.RechargeReportBaseAdapter;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.RechargeReport;

import java.util.ArrayList;
import java.util.List;

public class RechargeReportActivity extends Activity {
ConnectionDetector cd;
/**
 * Set by checkconnection; a missing connection only raises an alert, and a report fetch still
 * starts when a period is selected.
 */
Boolean isInternetPresent = false;
private ProgressDialog pd = null;
private AsyncTask<Void, Void, Void> task;
GlobalData globalVariable;
String userid,pin,balance,errormsg;
Button btnHisDate,btnSearch;
/**
 * Name of the remote report to request. It starts as today's report and is replaced by the period
 * spinner before each fetch.
 */
String hisservicename="rechargeReportUtoday";
Spinner spinHisService,spinStatus;
EditText etMobile;
private ListView listview;
/**
 * Shared by the task, getData and the row click listener. Whichever code assigned it last also
 * supplied the adapter, so list positions match its indices.
 */
List<RechargeReport> rechargeList = null;
TextView tvMsg;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	getActionBar().setDisplayHomeAsUpEnabled(true);
	setContentView(R.layout.history_listview_layout);
	Log.d("CreditTiMeAactivity","onCreate() start..");
	btnHisDate=(Button) findViewById(R.id.btnHis_CurrDate);
	btnHisDate.setVisibility(View.GONE);
	btnSearch=(Button) findViewById(R.id.btnHis_Search);
	etMobile=(EditText) findViewById(R.id.etHis_mobno);
	spinStatus=(Spinner) findViewById(R.id.spinHis_Status);
	spinHisService=(Spinner) findViewById(R.id.spinHis_service);
	checkconnection();
	globalVariable = (GlobalData) getApplicationContext();
	userid=globalVariable.getUid();
	Log.d("CreditTiMeAactivity-Global Data","Userid "+globalVariable.getUid());
	pin=globalVariable.getPin();
	Log.d("CreditTiMeAactivity-Global Data","Userpin ****");
	balance=globalVariable.getBalance();
	Log.d("CreditTiMeAactivity-Global Data","Userbalance "+globalVariable.getBalance());
	
	listview = (ListView) findViewById(R.id.lvHistoryListView);
	// Position 0 maps to today, 1 to five days, and anything else to all days; for example,
	// selecting position 2 requests rechargeReportUalldays.
	spinHisService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
				long id) {
			Log.d("CreditTiMeAactivity","spinctm called.....");
			if(spinHisService.getSelectedItemPosition()==0){
				hisservicename="rechargeReportUtoday";
			}else if(spinHisService.getSelectedItemPosition()==1){
				hisservicename="rechargeReportUfivedays";
			}else{
				hisservicename="rechargeReportUalldays";
			}
			// The fresh fetch is read back unfiltered, so the status and mobile filters are reset
			// to match it.
			spinStatus.setSelection(0);
			etMobile.setText("");
			// Each selection starts a new task, and the field keeps only the latest one for
			// onDestroy to cancel.
			task = new getRechargeReportTask().execute();  
		}
		
		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	});
	listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        	// position indexes the list last handed to the adapter.
        	RechargeReport rr=rechargeList.get(position);
        	String msg="Date : "+rr.getRechargeDate()+"\nMobile No : "+rr.getCustomerNo()+"\nRecharge Amount : "+rr.getAmount()+
        			"\nStatus : "+rr.getStatus()+"\nTransactionn ID : "+rr.getTransId()+"\nCurrent Balance : "+rr.getCurrentBalance();
         Log.d("Rechargehistory",msg);
        	// The dialog gets the success icon only when the row's status equals SUCCESS ignoring
        	// case; any other status gets the fail icon.
        	showAlertDialog(getApplicationContext(), "Recharge Details",msg, rr.getStatus().equalsIgnoreCase("SUCCESS"));
        }
     });
	btnSearch.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			getData();
		}
	});
	Log.d("CreditTiMeAactivity","onCreate() end..");
}
/**
 * Checks connectivity with ConnectionDetector on the application object and records the result in
 * isInternetPresent. When offline it shows an alert and nothing else.
 */
public void checkconnection(){
	cd = new ConnectionDetector(getApplication());
	isInternetPresent = cd.isConnectingToInternet();
	if (!isInternetPresent) {	
		Log.d("RechargeReportActivity","checkconnection() else");	
        showAlertDialog(getApplicationContext(), "No Internet Connection","You don't have internet connection.", false);
    }
}
/**
 * The dialog is built on this activity. status picks the icon: true gives the success image and
 * false the fail image.
 */
public void showAlertDialog(Context context, String title, String message, Boolean status) {
	 Log.d("RechargeReportActivity","showAlertDialog() called");	
     AlertDialog alertDialog = new AlertDialog.Builder(this).create();
     alertDialog.setTitle(title);
     alertDialog.setMessage(message);
     alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
     alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
     {
		public void onClick(DialogInterface dialog, int which) {
			 dialog.dismiss();			
		}
    });     
     alertDialog.show();
     Log.d("RechargeReportActivity","showAlertDialog() after show()");	
}
/**
 * Filters the locally stored report with no network call, passing true with the typed mobile
 * number and status to getAllRechargesReport. Status is sent empty when the first spinner entry
 * (id 0) is selected, so the first entry with a blank mobile field gives the call (true, "", "").
 */
public void getData() {
	DatabaseHandler db = new DatabaseHandler(getApplicationContext());
	String mobno=etMobile.getText().toString().trim();
	String status;
	if (spinStatus
			.getSelectedItemId() == 0) {
		 status ="";
	 }else{
		 status =spinStatus.getSelectedItem().toString().trim();
	 }
	rechargeList=new ArrayList<RechargeReport>();
	rechargeList=db.getAllRechargesReport(true,mobno,status);
	listview.setAdapter(new RechargeReportBaseAdapter(this, (ArrayList<RechargeReport>) rechargeList));
	// An empty result still installs an empty adapter, which clears the old rows, before the
	// notice appears.
	if(rechargeList.size()==0){
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setMessage("No Recharges Found.");
		alertDialog.setCancelable(true);
		alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();						
			}
		});     
		alertDialog.show();
	}
}

@Override
public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.customer_actionbar, menu);
    if(menu != null){
    	Log.d("RechargeReportActivity-option meny","onCreateOptionsMenu() if");	
    	// The balance item shows the balance read in onCreate, or the one stored by the latest
    	// refresh.
    	menu.findItem(R.id.action_balance).setTitle("BALANCE- "+balance);
    }else {
    	Log.d("RechargeReportActivity-option meny","onCreateOptionsMenu() else");	
    }  
    return true;
}

@Override
public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {   
    case R.id.action_settings:
    	break;
    case R.id.action_balance:
    	Toast.makeText(this, "Wait...Refreshing Balance", Toast.LENGTH_SHORT).show();
    	// refreshBalance gets the user id and pin as a parameter string. Its callback re-reads the
    	// balance from GlobalData, and the menu title changes only when the reported status is
    	// SUCCESS.
    	globalVariable.refreshBalance("&userid="+userid+
	    			"&tpin="+pin, newbal -> {
    	Log.d("RechargeReportActivity-onOptionsItemSelected()","new balance="+newbal);
    	Log.d("RechargeReportActivity-onOptionsItemSelected()","global balance="+globalVariable.getBalance());
    	balance=globalVariable.getBalance();
		if(newbal.equalsIgnoreCase("SUCCESS")){
    		item.setTitle("BALANCE- "+balance);
    	}
    	});
    	break;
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
	// A task still running must not touch this screen's dialogs once the screen is gone.
	if (task != null) {
		// cancel(false) does not interrupt the fetch; AsyncTask then calls onCancelled instead of
		// onPostExecute, so the list and dialogs are left alone.
		task.cancel(false);
	}
	if (pd != null) {
		pd.dismiss();
	}
	super.onDestroy();
}

@Override
public void onBackPressed() {
	// Back goes to the parent activity through NavUtils instead of simply closing this screen.
	NavUtils.navigateUpFromSameTask(this);
}
/**
 * Fetches the selected period's report and shows it. The progress dialog is created in
 * onPreExecute on the main thread and stored in pd, so both onPostExecute and onDestroy can
 * dismiss it.
 */
private class getRechargeReportTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        pd = new ProgressDialog(RechargeReportActivity.this);
        pd.setMessage("Processing...");
        pd.setCancelable(false);
        pd.show();
    }

    @Override
    protected Void doInBackground(Void... args) {
            	Log.d("MyApp","Background thread starting");
				try {
					WsdlHandler webcall=new WsdlHandler();
					// The rows displayed come from the local database read that follows, not from
					// this call's return value.
					webcall.rechargeReportFunc(userid,hisservicename,getApplicationContext()); 
					DatabaseHandler db = new DatabaseHandler(getApplicationContext());
					rechargeList=db.getAllRechargesReport(false,"0","");
					if(rechargeList.size()>0){
						RechargeReport rr=rechargeList.get(0);
						Log.d("RechargeReportActivity","rechid"+rr.getID()+" "+rr.getRechID());
					}
				} catch (Exception e) {
					// Any failure in the fetch or the read leaves an empty list, so onPostExecute
					// shows "No Recharges Found" rather than meeting a missing list.
					rechargeList = new ArrayList<RechargeReport>();
					Log.d("RechargeReportActivity","Background thread-Exception "+e.toString());
				}
			    	  
    	Log.d("RechargeReportActivity","Background thread over");	
    	
      return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if(pd!=null) 
        pd.dismiss();
        Log.d("RechargeReportActivity-AsyncTask","onPostExecute() called ");
        Log.d("RechargeReportActivity-Global Data","StockList Size : "+rechargeList.size());
        // This runs on the main thread, where the adapter may be set. An empty list replaces the
        // earlier rows and brings up the notice below.
        listview.setAdapter(new RechargeReportBaseAdapter(RechargeReportActivity.this, (ArrayList<RechargeReport>) rechargeList));
		if(rechargeList.size()==0){
			AlertDialog alertDialog = new AlertDialog.Builder(RechargeReportActivity.this).create();
			alertDialog.setMessage("No Recharges Found.");
			alertDialog.setCancelable(true);
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();						
				}
			});     
			alertDialog.show();
		}
		Log.d("RechargeReportActivity-AsyncTask","onPostExecute() Over... ");
    }
}
}
