/*
 * Calls a SOAP 1.1 web service through ksoap2 and turns its replies into strings, lists and local
 * database rows. Each public method builds a request in the shared namespace, sets the .NET
 * encoding flag and posts it to the configured endpoint with a SOAPAction of prefix plus operation
 * name. It then reads envelope.bodyIn. The two change methods return the first response property
 * as text, the two credit methods map nested response rows into result objects, and the report
 * method also clears and refills the local recharge table, resolving each row's operator code and
 * image from the Constants lookup arrays. Exceptions are caught and logged, so callers get an
 * empty string or a list holding whatever was built before the failure.
 */
package com.mw.mrmrechargeonline;

import android.content.Context;
import android.util.Log;

import com.mw.mrmrecharge.Constants;
import com.mw.mrmrecharge.R;
import com.mw.mrmrecharge.adapter.CreditToMeSearchResults;
import com.mw.mrmrecharge.adapter.CreditToMovedSearchResults;
import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrecharge.mwsqlite.RechargeReport;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WsdlHandler {
	
	//for android.asmx only
	private static String SOAP_ACTION1 = "http://tempuri.org/";
	/**
	 * Namespace of every request element; it equals the action prefix, which keeps the action and
	 * the request element consistent.
	 */
	private static String NAMESPACE = "http://tempuri.org/";
	
	// Passwords and PINs go over TLS; runs and tests point the setting at this machine.
	private static String URL = System.getProperty("mrm.soap.url", "https://recharge-service.example/Android.asmx?WSDL");
	
	/**
	 * Sends mobno, oldpassword and newpassword, whose keys must match the server's parameter
	 * names, and returns the text of the first response property, or "" when there is no body or
	 * anything throws.
	 */
	public String changePasswordFunc(String mobno,String oldpass,String newPass){
		
		String returnValue = "";
		
		String SOAP_ACTION = SOAP_ACTION1 + "changePassword";
		String METHOD_NAME = "changePassword";
		
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); 
	 
	    request.addProperty("mobno", mobno);
	    request.addProperty("oldpassword", oldpass);
	    request.addProperty("newpassword", newPass);
	 
	    SoapSerializationEnvelope envelope =
	        new SoapSerializationEnvelope(SoapEnvelope.VER11);

	    envelope.setOutputSoapObject(request);
	    // Makes ksoap2 serialize parameters in the style that .asmx services expect when binding
	    // named arguments.
	    envelope.dotNet = true; 
	    
	    try { 
	    	Log.d("MainActivity","try start");
	        // A fresh transport is built for each call, so nothing is reused between requests.
	        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);	 
	        Log.d("MainActivity","http transport passed");
	        // Performs the HTTP exchange synchronously and blocks until the reply is parsed, so on
	        // Android it has to run off the main thread.
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	         
	        Log.d("MainActivity"," android http transport passed");
	        // bodyIn holds the parsed response body; the catch block inspects it for a SoapFault
	        // so that a server fault gets logged with its details.
	        SoapObject result = (SoapObject) envelope.bodyIn;
	        
	          Log.d("MainActivity","before if");
	        
	        if (result!= null) {
	        		 Log.d("MainActivity","inside if : "+result.getProperty(0).toString());
	        		 // Property 0 is the operation's single result element; its text is handed
	        		 // back unchanged to the caller.
	        		 returnValue = result.getProperty(0).toString();
	        }
	        else{
	        	Log.d("MainActivity","else");
	        }
	          
	          Log.d("MainActivity","try over");
	    } 
	    catch (Exception e) {
	    	
	    	// Only a fault body gets this extra log line; transport or parsing errors are logged
	    	// just by the generic line below.
	    	if (envelope.bodyIn instanceof SoapFault) {
	    		SoapFault error = (SoapFault) envelope.bodyIn;
	    		Log.d("MainActivity","Soap error :" + error.toString());
	    	}
	    	Log.d("MainActivity","catch:"+e.toString());
	        e.printStackTrace();
	    }
	    // An empty string covers a null body, a null reply and every caught exception alike;
	    // callers can't tell these apart.
	    return returnValue;
		
	}
	
/**
 * Same request and reply handling as changePasswordFunc, but calls changetrpin with the keys
 * oldtrpin and newtrpin.
 */
public String changePinFunc(String mobno,String oldpin,String newpin){
		
		String returnValue = "";
		
		String SOAP_ACTION = SOAP_ACTION1 + "changetrpin";
		String METHOD_NAME = "changetrpin";
		
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); 
	 
	    request.addProperty("mobno", mobno);
	    request.addProperty("oldtrpin", oldpin);
	    request.addProperty("newtrpin", newpin);
	 
	    SoapSerializationEnvelope envelope =
	        new SoapSerializationEnvelope(SoapEnvelope.VER11);

	    envelope.setOutputSoapObject(request);
	    envelope.dotNet = true; 
	    
	    try { 
	    	Log.d("MainActivity","try start");
	        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);	 
	        Log.d("MainActivity","http transport passed");
	        androidHttpTransport.call(SOAP_ACTION, envelope);
	         
	        Log.d("MainActivity"," android http transport passed");
	        SoapObject result = (SoapObject) envelope.bodyIn;
	        
	          Log.d("MainActivity","before if : "+result.toString());
	          
	        if (result!= null) {
	        		 Log.d("MainActivity","inside if : "+result.getProperty(0).toString());
	        		 // Returns the first response property as text; if the call throws, the
	        		 // initial "" is returned.
	        		 returnValue = result.getProperty(0).toString();
	        }
	        
	          
	          Log.d("MainActivity","try over");
	    } 
	    catch (Exception e) {
	    	
	    	if (envelope.bodyIn instanceof SoapFault) {
	    		SoapFault error = (SoapFault) envelope.bodyIn;
	    		Log.d("MainActivity","Soap error :" + error.toString());
	    	}
	    	Log.d("MainActivity","catch:"+e.toString());
	        e.printStackTrace();
	    }
	    return returnValue;
		
	}	


/**
 * The servicename argument chooses the operation, so one parser serves any operation that returns
 * this ten-column row layout; only username, set to mobno, is sent.
 */
public ArrayList<CreditToMeSearchResults> creditToMeFunc(String mobno,String servicename){
	
	ArrayList<CreditToMeSearchResults> stockList = new ArrayList<CreditToMeSearchResults>();
	
	String SOAP_ACTION = SOAP_ACTION1 + servicename;
	String METHOD_NAME = servicename;
	
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); 
     
    request.addProperty("username", mobno);
 
    SoapSerializationEnvelope envelope =
        new SoapSerializationEnvelope(SoapEnvelope.VER11);

    envelope.setOutputSoapObject(request);
    envelope.dotNet = true; 
    
    try {
    	Log.d("MainActivity","try start");
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        // With debug on, ksoap2 keeps the raw request and response text on the transport object.
        androidHttpTransport.debug = true;
        Log.d("MainActivity","http transport passed : "+SOAP_ACTION);
        androidHttpTransport.call(SOAP_ACTION, envelope);
         
        Log.d("MainActivity"," android http transport passed");
        SoapObject result = null;
       
        // result is set only when the body is a SoapObject; any other body leaves it null.
        if (envelope.bodyIn instanceof SoapObject) 
        { 
        	result = (SoapObject) envelope.bodyIn;
        }
        
        Log.d("MainActivity","result string : "+result.toString());
        Log.d("MainActivity","result Property Count : "+result.getPropertyCount());
        Log.d("MainActivity","result Property 0 : "+result.getProperty(0));
        
        if (result!= null) {
        		
        		// The expected nesting is result, then its first child, then that child's first
        		// child, whose children are the rows. A cast on a level that isn't a SoapObject
        		// throws, and the list built so far is returned.
        		SoapObject soapParent = (SoapObject)result.getProperty(0);
        		Log.d("MainActivity","soapParent Property Count : "+soapParent.getPropertyCount());
        		
        		// A first child with no properties means there are no rows, and the empty list is
        		// returned.
        		if(soapParent.getPropertyCount() > 0){
        			
        			SoapObject soapChild = (SoapObject)soapParent.getProperty(0);
            		Log.d("MainActivity","soapChild Property Count : "+soapChild.getPropertyCount());
            		for(int i=0;i<soapChild.getPropertyCount();i++){
            			SoapObject soapChildEle = (SoapObject)soapChild.getProperty(i);
            			CreditToMeSearchResults ctm = new CreditToMeSearchResults();
            			// The ID is the 1-based position in the response; for example, the third
            			// row gets 3. The server's own identifier is column 0.
            			ctm.setID(i+1);
            			// Columns are read by position: 0 server id, 1 firm, 2 transfer from, 3
            			// own mobile, 4 mobile, 5 previous, 6 transfer, 7 net balance, 8 date, 9
            			// status.
            			ctm.setServerID(soapChildEle.getProperty(0).toString());
            			ctm.setFirmName(soapChildEle.getProperty(1).toString());
            			ctm.setTransferFrom(soapChildEle.getProperty(2).toString());
            			ctm.setMyMobileNo(soapChildEle.getProperty(3).toString());
            			ctm.setMobileNo(soapChildEle.getProperty(4).toString());
            			ctm.setPriviousBalance(soapChildEle.getProperty(5).toString());
            			ctm.setTransferBalance(soapChildEle.getProperty(6).toString());
            			ctm.setNetBalance(soapChildEle.getProperty(7).toString());
            			// Keeps the first 19 characters, which fits a value like
            			// yyyy-MM-ddTHH:mm:ss and drops any fraction or offset. A shorter value
            			// throws, ending the loop with the rows added so far.
            			ctm.setCreditDate(soapChildEle.getProperty(8).toString().substring(0, 19));
            			ctm.setStatus(soapChildEle.getProperty(9).toString());
            			
            			stockList.add(ctm);
            			Log.d("CreditToMe Func",soapChildEle.getProperty(0)+" "+soapChildEle.getProperty(1).toString()+" "+soapChildEle.getProperty(9));
            			
            		}
        			
        		}
        		
        }
          
          Log.d("MainActivity","try over");
    } 
    catch (Exception e) {
    	
		Log.d("MainActivity","Soap error3 :" + e.toString());

        e.printStackTrace();
    }
	// The returned list holds every row converted before any exception, so it may be partial.
	return stockList;
	
}

/**
 * Same request, nesting and error handling as creditToMeFunc, but with a different column layout
 * that adds transfer-to and payable fields.
 */
public ArrayList<CreditToMovedSearchResults> creditToMovedFunc(String mobno,String servicename){
	
	ArrayList<CreditToMovedSearchResults> stockList = new ArrayList<CreditToMovedSearchResults>();
	
	String SOAP_ACTION = SOAP_ACTION1 + servicename;
	String METHOD_NAME = servicename;
	
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); 
     
    request.addProperty("username", mobno);
 
    SoapSerializationEnvelope envelope =
        new SoapSerializationEnvelope(SoapEnvelope.VER11);

    envelope.setOutputSoapObject(request);
    envelope.dotNet = true; 
    
    try { 
    	Log.d("MainActivity","try start");
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.debug = true;
        Log.d("MainActivity","http transport passed : "+SOAP_ACTION);
        androidHttpTransport.call(SOAP_ACTION, envelope);
         
        Log.d("MainActivity"," android http transport passed");
        SoapObject result = null;
       
        if (envelope.bodyIn instanceof SoapObject) 
        { 
        	result = (SoapObject) envelope.bodyIn;
        }
        
        Log.d("MainActivity","result string : "+result.toString());
        Log.d("MainActivity","result Property Count : "+result.getPropertyCount());
        Log.d("MainActivity","result Property 0 : "+result.getProperty(0));
        
        if (result!= null) {
        		
        		SoapObject soapParent = (SoapObject)result.getProperty(0);
        		Log.d("MainActivity","soapParent Property Count : "+soapParent.getPropertyCount());
        		
        		if(soapParent.getPropertyCount() > 0){
        			
        			SoapObject soapChild = (SoapObject)soapParent.getProperty(0);
            		Log.d("MainActivity","soapChild Property Count : "+soapChild.getPropertyCount());
            		for(int i=0;i<soapChild.getPropertyCount();i++){
            			SoapObject soapChildEle = (SoapObject)soapChild.getProperty(i);
            			CreditToMovedSearchResults ctm = new CreditToMovedSearchResults();
            			ctm.setID(i+1);
            			ctm.setServerID(soapChildEle.getProperty(0).toString());
            			
            			// In this layout the date is column 1, truncated to 19 characters like the
            			// other timestamps; columns 2 to 9 follow as transfer from, mobile,
            			// transfer to, payable, previous, transfer, net and status.
            			ctm.setCreditDate(soapChildEle.getProperty(1).toString().substring(0, 19));
            			ctm.setTransferFrom(soapChildEle.getProperty(2).toString());
            			ctm.setMobileNo(soapChildEle.getProperty(3).toString());
            			ctm.setTransferTo(soapChildEle.getProperty(4).toString());
            			ctm.setPayableBalance(soapChildEle.getProperty(5).toString());
            			ctm.setPriviousBalance(soapChildEle.getProperty(6).toString());
            			ctm.setTransferBalance(soapChildEle.getProperty(7).toString());
            			ctm.setNetBalance(soapChildEle.getProperty(8).toString());
            			ctm.setStatus(soapChildEle.getProperty(9).toString());
            			
            			stockList.add(ctm);
            			Log.d("CreditToMe Func",soapChildEle.getProperty(0)+" "+soapChildEle.getProperty(1).toString()+" "+soapChildEle.getProperty(9));
            			
            		}
        			
        		}
        		
        }
          
          Log.d("MainActivity","try over");
    } 
    catch (Exception e) {
    	
		Log.d("MainActivity","Soap error3 :" + e.toString());

        e.printStackTrace();
    }
	return stockList;
	
}

/**
 * These instance arrays start on the mobile tables. rechargeReportFunc reassigns them while
 * searching categories, so after a call they point at whichever category was searched last.
 */
String arrOptName[] = Constants.MOBILE_OPT_NAME;
String arrOptCode[] = Constants.MOBILE_OPT_CODE;
int arrOptImg[] = Constants.MOBILE_OPT_IMG;

//for RechargeReport
public ArrayList<RechargeReport> rechargeReportFunc(String mobno,String servicename, Context context){
	
	ArrayList<RechargeReport> rechargeList = new ArrayList<RechargeReport>();
	
	DatabaseHandler db = new DatabaseHandler(context);
	
	// The stored report is cleared before the network call, so a failed fetch leaves the table
	// empty or holding only the rows inserted before the failure.
	db.deleteRechargeReport();
	
	String SOAP_ACTION = SOAP_ACTION1 + servicename;
	String METHOD_NAME = servicename;
	
    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); 
     
    request.addProperty("username", mobno);
 
    SoapSerializationEnvelope envelope =
        new SoapSerializationEnvelope(SoapEnvelope.VER11);

    envelope.setOutputSoapObject(request);
    envelope.dotNet = true; 
    
    try { 
    	Log.d("MainActivity","try start");
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
        androidHttpTransport.debug = true;
        Log.d("MainActivity","http transport passed : "+SOAP_ACTION);
        androidHttpTransport.call(SOAP_ACTION, envelope);
         
        Log.d("MainActivity"," android http transport passed");
        SoapObject result = null;
       
        if (envelope.bodyIn instanceof SoapObject) 
        { 
        	result = (SoapObject) envelope.bodyIn;
        }
        
        Log.d("RechargeReport","result string : "+result.toString());
        Log.d("RechargeReport","result Property Count : "+result.getPropertyCount());
        Log.d("RechargeReport","result Property 0 : "+result.getProperty(0));
        
        if (result!= null) {
        		
        		SoapObject soapParent = (SoapObject)result.getProperty(0);
        		Log.d("RechargeReport","soapParent Property Count : "+soapParent.getPropertyCount());
        		
        		
        			
        			SoapObject soapChild = (SoapObject)soapParent.getProperty(0);
            		Log.d("RechargeReport","soapChild Property Count : "+soapChild.getPropertyCount());
            		
            		// Each row is inserted right after it is added to the list, so the table and
            		// the returned list hold the same rows even when a later row fails.
            		DatabaseHandler db1 = new DatabaseHandler(context);
            		
            		for(int i=0;i<soapChild.getPropertyCount();i++){
            			
            			SoapObject soapChildEle = (SoapObject)soapChild.getProperty(i);
            			RechargeReport rr = new RechargeReport();
            			
            			rr.setRechID(soapChildEle.getProperty(0).toString());
            			
            			rr.setUserType(soapChildEle.getProperty(1).toString());
            			rr.setMobNo(soapChildEle.getProperty(2).toString());
            			rr.setOwnerName(soapChildEle.getProperty(3).toString());
            			rr.setProviderName(soapChildEle.getProperty(4).toString());
            			rr.setRType(soapChildEle.getProperty(5).toString());
            			// Column 6 is trimmed before storing; column 4, the provider name, is
            			// trimmed again at each comparison below.
            			rr.setCustomerNo(soapChildEle.getProperty(6).toString().trim());
            			rr.setRechargeMode(soapChildEle.getProperty(7).toString());
            			rr.setRechargeType(soapChildEle.getProperty(8).toString());
            			rr.setCurrentBalance(soapChildEle.getProperty(9).toString());
            			rr.setAmount(soapChildEle.getProperty(10).toString());
            			// The recharge timestamp is cut to 19 characters; a shorter value throws
            			// and stops processing at this row.
            			rr.setRechargeDate(soapChildEle.getProperty(11).toString().substring(0, 19));
            			rr.setStatus(soapChildEle.getProperty(12).toString());
            			rr.setTransId(soapChildEle.getProperty(13).toString());
            			
            			Log.d("RechargeReport Func",soapChildEle.getProperty(0)+" "+soapChildEle.getProperty(4)+" "+soapChildEle.getProperty(9).toString());
            			
            			// flag turns 1 once any category matches the provider name; later
            			// categories are searched only while it stays 0.
            			int i1 = 0; int flag = 0;
            			
            			// Reset to the mobile tables for every row, because the previous row may
            			// have left the fields pointing at another category.
            			arrOptName = Constants.MOBILE_OPT_NAME;
            			arrOptCode = Constants.MOBILE_OPT_CODE;
            			arrOptImg = Constants.MOBILE_OPT_IMG;
            			
            			//search mobile operator name in mobile operator array
            			for (i1 = 0; i1 < arrOptName.length; i1++) {
            				
            				// Case-insensitive match on the whole trimmed name. The loop doesn't
            				// stop at a hit, so if a name appears twice in one table the last
            				// index wins.
            				if (arrOptName[i1].equalsIgnoreCase(soapChildEle.getProperty(4).toString().trim()))
            				{
            					flag = 1;
            					rr.setOptId(arrOptCode[i1]);
            					rr.setOptImg(arrOptImg[i1]);
            				}
            			}
            			
            			//search dth operator name in dth array
            			if(flag==0){
            				arrOptName = Constants.DTH_OPT_NAME;
                			arrOptCode = Constants.DTH_OPT_CODE;
                			arrOptImg = Constants.DTH_OPT_IMG;
            				
            				for (i1 = 0; i1 < arrOptName.length; i1++) {
                				
                				if (arrOptName[i1].equalsIgnoreCase(soapChildEle.getProperty(4).toString().trim()))
                				{
                					flag = 1;
                					rr.setOptId(arrOptCode[i1]);
                					rr.setOptImg(arrOptImg[i1]);
                				}
                			}
            			}
            			
            			//search DataCard operator name in DataCard array
            			if(flag==0){
            				arrOptName = Constants.DataCard_OPT_NAME;
                			arrOptCode = Constants.DataCard_OPT_CODE;
                			arrOptImg = Constants.DataCard_OPT_IMG;
            				
            				for (i1 = 0; i1 < arrOptName.length; i1++) {
                				
                				if (arrOptName[i1].equalsIgnoreCase(soapChildEle.getProperty(4).toString().trim()))
                				{
                					flag = 1;
                					rr.setOptId(arrOptCode[i1]);
                					rr.setOptImg(arrOptImg[i1]);
                				}
                			}
            			}
            			
            			//search PostPaid operator name in PostPaid array
            			if(flag==0){
            				arrOptName = Constants.PostPaid_OPT_NAME;
                			arrOptCode = Constants.PostPaid_OPT_CODE;
                			arrOptImg = Constants.PostPaid_OPT_IMG;
            				
            				for (i1= 0; i1 < arrOptName.length; i1++) {
                				
                				if (arrOptName[i1].equalsIgnoreCase(soapChildEle.getProperty(4).toString().trim()))
                				{
                					flag = 1;
                					rr.setOptId(arrOptCode[i1]);
                					rr.setOptImg(arrOptImg[i1]);
                				}
                			}
            			}
            			
            			// When no category matches, the row gets the code "NA" and the default
            			// operator icon.
            			if(flag == 0){
            				rr.setOptId("NA");
            				rr.setOptImg(R.drawable.icon_defaultopt);
            			}
            			
            			rechargeList.add(rr);
            			
            			db1.addRechargeReport(rr);
            			
            		}
          
          Log.d("RechargeReport","rechargeList.size() : "+rechargeList.size());
        	
        }
          
          Log.d("RechargeReport","try over");
    } 
    catch (Exception e) {
    	
		Log.d("RechargeReport","Soap error3 :" + e.toString());
    }
	// Rows added before an exception stay both in this list and in the table, since each insert
	// follows its list add.
	return rechargeList;
	
}

}
