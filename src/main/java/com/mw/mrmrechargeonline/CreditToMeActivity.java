/*
 * Shows the signed-in user's credit-to-moved records in a list, fetched through WsdlHandler on a
 * background task. onCreate reads the user id, pin and balance from the GlobalData application
 * object. The spinner's selection then picks the service name and starts getStockTask, whose
 * doInBackground fills the shared stockList and whose onPostExecute binds it to the ListView.
 * Tapping a row reads that same stockList by position and shows its fields in a dialog. The action
 * bar shows the cached balance and can refresh it through GlobalData, and onDestroy cancels the
 * last task and dismisses its progress dialog.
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
import com.mw.mrmrecharge.adapter.CreditToMeBaseAdapter;
import com.mw.mrmrecharge.adapter.CreditToMeSearchResults;

import java.util.ArrayList;

public class CreditToMeActivity extends Activity {

	String userid,pin;
	GlobalData globalVariable;
	Boolean isInternetPresent = false;
	ConnectionDetector cd;
	TextView tvMsg;
	Button btnChangePass,btnChangePin,btnGetPin,btnCreditTome;
	EditText etUserid,etPin;
	String UrlString;
	String result,errormsg;
	String balance;
	/**
	 * Service name passed to creditToMeFunc; the spinner listener sets it before each task starts,
	 * and doInBackground reads it on the worker thread.
	 */
	String ctmservicename = "creditToMetwodays";
	private ListView listview;
	private ProgressDialog pd = null;
	/**
	 * Only the most recently started task is kept here, so that is the one onDestroy cancels.
	 */
	private AsyncTask<Void, Void, Void> task;
	Spinner spinCtmService;
	
	/**
	 * Written by doInBackground on the worker thread and read on the UI thread by onPostExecute
	 * and the row click handler; it stays null until the first load finishes.
	 */
	ArrayList<CreditToMeSearchResults> stockList = null;
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.creadit_to_me_listview_layout);
		
		Log.d("CreditTiMeAactivity","onCreate() start..");
		
		// The no-connection dialog only informs; onCreate carries on, and the spinner still starts
		// a load.
		checkconnection();
		
		// The cast only works if the manifest registers GlobalData as the application class.
		globalVariable = (GlobalData) getApplicationContext();
	    userid=globalVariable.getUid();
		Log.d("CreditTiMeAactivity-Global Data","Userid "+globalVariable.getUid());
		pin=globalVariable.getPin();
		Log.d("CreditTiMeAactivity-Global Data","Userpin loaded");
		balance=globalVariable.getBalance();
		Log.d("CreditTiMeAactivity-Global Data","Userbalance "+globalVariable.getBalance());
		// No other code starts a task, so the first load comes from the spinner's selection
		// callback.
		spinCtmService=(Spinner) findViewById(R.id.spinCtm_service);
		listview = (ListView) findViewById(R.id.lvCreditToMe);
		
		// Position 0 loads the last two days, any other position the full list
		spinCtmService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
		{
	       @Override
	       public void onItemSelected(AdapterView<?> parent, View view, int position,long id)
	       {
	    	   Log.d("CreditTiMeAactivity","spinctm called.....");
	    	   if(spinCtmService.getSelectedItemPosition()==0)
			    {
	    		   ctmservicename = "creditToMetwodays";
				   // Each selection starts a fresh task and overwrites the task field with it.
				   task = new getStockTask().execute();
			    }else {
			    	ctmservicename = "creditToMe";
					   task = new getStockTask().execute();
			    }
	       }
	       @Override
	       public void onNothingSelected(AdapterView<?> arg0)
	       {
	       }
		});
		
      listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
            	// Row positions match stockList because the adapter set in onPostExecute is built
            	// from this same list.
            	CreditToMeSearchResults ctm = stockList.get(position);
            	String msg = "Date : "+ctm.getCreditDate()+
            			"\nTransfer From : "+ctm.getTransferFrom()+
            			"\nMobile No : "+ctm.getMobileNo()+
            			"\nPrevious Balance : "+ctm.getPriviousBalance()+
            			"\nTransfer Balance : "+ctm.getTransferBalance()+
            			"\nNet Balance : "+ctm.getNetBalance();
            	Log.d("Rechargehistory",msg);
            	// The context argument is not used; showAlertDialog builds the dialog on this
            	// activity.
            	showAlertDialog(getApplicationContext(), "Recharge Details", msg, true);
            }
        });
		
		Log.d("CreditTiMeAactivity","onCreate() end..");
	}
	
	public void checkconnection()
	{
		cd = new ConnectionDetector(getApplication());
	    isInternetPresent = cd.isConnectingToInternet();
		if (!isInternetPresent){
			Log.d("CreditTiMeAactivity","checkconnection() else");
			 showAlertDialog(getApplicationContext(), "No Internet Connection",
	                 "You don't have internet connection.", false);
		}
	
	}
	 /**
	  * Builds and shows a one-button dialog on this activity, ignoring the context parameter;
	  * status true picks the success icon and false the fail icon, so row details show success and
	  * the no-connection warning shows fail.
	  */
	 @SuppressWarnings("deprecation")
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		
		Log.d("CreditTiMeAactivity","showAlertDialog() called");
	        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
	  
	        // Setting Dialog Title
	        alertDialog.setTitle(title);
	  
	        // Setting Dialog Message
	        alertDialog.setMessage(message);
	  
	        // Setting Icon to Dialog
	        alertDialog.setIcon((status) ? R.drawable.success : R.drawable.fail);
	  
	        // Setting OK Button
	        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	dialog.dismiss();
	            }
	        });
	  
	        // Showing Alert Message
	        alertDialog.show();
	        Log.d("CreditTiMeAactivity","showAlertDialog() after show()");
	    }

	

	 @Override

	    public boolean onCreateOptionsMenu(Menu menu) {

		  getMenuInflater().inflate(R.menu.customer_actionbar, menu);
		  
		// Set the MenuItem title.
		  
		  if(menu!=null)
			{
			  Log.d("CreditTiMeAactivity-option meny","onCreateOptionsMenu() if");
			  // balance holds the value read from GlobalData in onCreate or by the last refresh,
			  // so a stored "150" gives the title "BALANCE- 150".
			  menu.findItem(R.id.action_balance).setTitle("BALANCE- "+balance);
			}else	Log.d("CreditTiMeAactivity-option meny","onCreateOptionsMenu() else");
		  
		 return true;

	    }
	 
	 
	 @SuppressWarnings("deprecation")
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			// Handle item selection
			switch (item.getItemId()) {
			
			case R.id.action_settings:
				  break;
				
			case android.R.id.home: 
				  NavUtils.navigateUpFromSameTask(this);
				  break;
				
			case R.id.action_balance:
				Toast.makeText(this, "Wait...Refreshing Balance", Toast.LENGTH_SHORT).show();
				// Query fragment handed to refreshBalance; userid "u1" and pin "1234" give
				// "&userid=u1&tpin=1234".
				String url = "&userid=" + userid + "&tpin=" + pin;
			    globalVariable.refreshBalance(url, newbal -> {
			   
			    Log.d("CreditTiMeAactivity-onOptionsItemSelected()","new balance="+newbal);
			    Log.d("CreditTiMeAactivity-onOptionsItemSelected()","global balance="+globalVariable.getBalance());
				// balance is reloaded from GlobalData whatever the outcome, but the menu title
				// changes only when the callback value equals SUCCESS, ignoring case.
				balance=globalVariable.getBalance();
				
				if(newbal.equalsIgnoreCase("SUCCESS"))
					item.setTitle("BALANCE- "+balance);//Updating the title manually from the stored variable.
			    });
				break;
				
			default:
				return super.onOptionsItemSelected(item);
			}
			// Handled items, including the settings item that does nothing, return true so the
			// framework stops dispatching them.
			return true;
		}
	 
	 @Override
	 protected void onDestroy() {
	 	// A task still running must not touch this screen's dialogs once the screen is gone.
	 	if (task != null) {
	 		// cancel(false) does not interrupt the web call, but AsyncTask then runs onCancelled
	 		// instead of onPostExecute, so neither the list nor any dialog is touched afterwards.
	 		task.cancel(false);
	 	}
	 	if (pd != null) {
	 		pd.dismiss();
	 	}
	 	super.onDestroy();
	 }

	 @Override
	 public void onBackPressed() {
	  // Back behaves like the Up button, going to the declared parent activity rather than simply
	  // finishing.
	  NavUtils.navigateUpFromSameTask(this);
	 }
	 
	 /**
	  * Each execute makes one creditToMeFunc call: a progress dialog blocks input before it, and
	  * the results are bound on the UI thread after it.
	  */
	 private class getStockTask extends AsyncTask<Void, Void, Void> {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				pd = new ProgressDialog(CreditToMeActivity.this);
				pd.setMessage("Processing...");
				// Not cancelable, so the user cannot dismiss the dialog and tap rows while
				// stockList is being replaced.
				pd.setCancelable(false);
				pd.show();
			}

			@Override
			protected Void doInBackground(Void... params) {
				Log.d("MyApp", "Background thread starting");

				try {
					WsdlHandler webcall = new WsdlHandler();
					// On an exception stockList is dropped, so the list shows as empty.
					stockList = webcall.creditToMeFunc(userid,ctmservicename);
				} catch (Exception e) {
					stockList = null;
					Log.d("RechargeHistoryActivity", "Background thread-Exception "+ e.toString());
				}

				Log.d("MyApp", "Background thread over");
				return null;
			}

			@SuppressWarnings("deprecation")
			@Override
			protected void onPostExecute(Void result) {
				if (pd != null) 
				{
					pd.dismiss();
				}
				
				Log.d("SupportActivity-AsyncTask","onPostExecute() called ");
				
				// A failed web call leaves no list; show it as empty
				if (stockList == null) {
					stockList = new ArrayList<CreditToMeSearchResults>();
				}
				
				Log.d("CreditTiMeAactivity-Global Data","StockList Size : "+stockList.size());
				// A new adapter is set on every load, so switching the spinner replaces the whole
				// list rather than adding to it.
				listview.setAdapter(new CreditToMeBaseAdapter(CreditToMeActivity.this, stockList));
				
				// An empty result, whether from no records or a failed call, produces a
				// dismissable "No Stock found." notice.
				if(stockList.size()==0) {
					
					final AlertDialog alertDialog = new AlertDialog.Builder(CreditToMeActivity.this).create();
		            alertDialog.setMessage("No Stock found.");
		            alertDialog.setCancelable(true);
		            
		            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
		                @Override
		                public void onClick(DialogInterface dialog, int which) {
		                	dialog.dismiss();
		                }
		            });
		            alertDialog.show();
		              
				
				}
				Log.d("SupportActivity-AsyncTask","onPostExecute() Over... ");
			}

		}

}
