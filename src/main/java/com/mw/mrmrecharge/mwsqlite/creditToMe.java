/*
 * Holds one balance credit record: a local id, a server id, firm name, sender, the user's own and
 * another mobile number, previous, transferred and net balances, credit date and status. Every
 * value except the id is a String stored exactly as passed to a constructor or setter and returned
 * unchanged by its getter. Nothing here computes or checks the balances against each other, so the
 * net balance is only as consistent as the values the caller provides.
 */
package com.mw.mrmrecharge.mwsqlite;

public class creditToMe {
	  
    /**
     * Separate from _ServerId; left at 0 by the constructor that takes no id.
     */
    int _id;
    String _ServerId;
    String _FirmName;
    String _TransferFrom;
    String _MyMobileNo;
    String _MobileNo;
    /**
     * The three balances are independent Strings: previous "500", transfer "200" and net "700" are
     * stored as given, and a net that did not match would be stored just the same.
     */
    String _PriviousBalance;
    String _TransferBalance;
    String _NetBalance;
    String _CreditDate;
    String _Status;
     
    // Empty constructor
    public creditToMe(){
         
    }
    // constructor
    public creditToMe(int id, String serverId, 
    		String firmName, String transferFrom,  String myMobileNo ,String mobileNo, String privousBalance, String transferBalance, String netBalance, String creditDate, String status){
        // Arguments follow the field order: server id, firm name, transfer-from, my mobile no,
        // mobile no, previous, transfer and net balance, date, status; all are Strings, so a
        // swapped pair still compiles.
        this._id = id;
        this._ServerId = serverId;
        this._FirmName = firmName;
        this._TransferFrom = transferFrom;
        this._MyMobileNo = myMobileNo;
        this._MobileNo = mobileNo;
        this._PriviousBalance = privousBalance;
        this._TransferBalance = transferBalance;
        this._NetBalance = netBalance;
        this._CreditDate = creditDate;
        this._Status = status;
    }
     
    // constructor
    public creditToMe(String serverId,
    		String firmName, String transferFrom, String myMobileNo ,String mobileNo, String privousBalance, String transferBalance, String netBalance, String creditDate, String status){
        this._ServerId = serverId;
        this._FirmName = firmName;
        this._TransferFrom = transferFrom;
        this._MyMobileNo = myMobileNo;
        this._MobileNo = mobileNo;
        this._PriviousBalance = privousBalance;
        this._TransferBalance = transferBalance;
        this._NetBalance = netBalance;
        this._CreditDate = creditDate;
        this._Status = status;
    }
     
    // getting ID
    public int getID(){
        // 0 unless set by the first constructor or by setID.
        return this._id;
    }
     
    // setting id
    public void setID(int id){
        this._id = id;
    }
     
    // getting ServerId
    public String getServerId(){
        return this._ServerId;
    }
     
    // setting ServerId
    public void setServerID(String serverId){
        // The setter is spelled setServerID while the getter is getServerId, so callers must use
        // each exact name.
        this._ServerId = serverId;
    }
    
    // getting FirmName
    public String getFirmName(){
        return this._FirmName;
    }
     
    // setting FirmName
    public void setFirmName(String firmName){
        this._FirmName = firmName;
    }
     
    // getting TransferFrom number
    public String getTransferFrom(){
        return this._TransferFrom;
    }
     
    // setting TransferFrom number
    public void setTransferFrom(String transferFrom){
        this._TransferFrom = transferFrom;
    }
    
    // getting MyMobileNo number
    public String getMyMobileNo(){
        return this._MyMobileNo;
    }
     
    // setting MyMobileNo number
    public void setMyMobileNo(String myMobileNo){
        this._MyMobileNo = myMobileNo;
    }
     
    
    // getting MobileNo number
    public String getMobileNo(){
        return this._MobileNo;
    }
     
    // setting MobileNo number
    public void setMobileNo(String mobileNo){
        this._MobileNo = mobileNo;
    }
    
    // getting PriviousBalance 
    public String getPriviousBalance(){
        return this._PriviousBalance;
    }
     
    // setting PriviousBalance
    public void setPriviousBalance(String priviousBalance){
        this._PriviousBalance = priviousBalance;
    }
    
 // getting TransferBalance
    public String getTransferBalance(){
        return this._TransferBalance;
    }
     
    // setting TransferBalance
    public void setTransferBalance(String transferBalance){
        this._TransferBalance = transferBalance;
    }
    
     // getting NetBalance
    public String getNetBalance(){
        return this._NetBalance;
    }
     
    // setting NetBalance
    public void setNetBalance(String netBalance){
        this._NetBalance = netBalance;
    }
    
    //getting CreditDate
    public String getCreditDate(){
        return this._CreditDate;
    }
    //setting creditDate
    public void setCreditDate(String creditDate){
        this._CreditDate = creditDate;
    }
    
     //getting status
    public String getStatus(){
        return this._Status;
    }
    //setting status
    public void setStatus(String status){
        this._Status = status;
    }
    

	   
    
}
