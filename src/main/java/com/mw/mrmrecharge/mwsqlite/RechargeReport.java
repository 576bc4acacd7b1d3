/*
 * Holds one recharge report entry in seventeen fields: an int id, fifteen strings and an int
 * optimg, with a getter and a setter for each. Values enter only through the two constructors and
 * the setters, with no checks or conversion. Amount, current balance and recharge date are kept as
 * text, so any sum or date comparison needs the caller to parse them first.
 */
package com.mw.mrmrecharge.mwsqlite;

public class RechargeReport {

	  int _id;
	  String _rechid;
	  String _usertype;
	  String _mobno;
	  String _ownername;
	  String _providername;
	  String _rtype;
	  String _customerno;
	  String _rechmode;
	  /**
	   * _rtype and _rechargetype are separate fields with separate accessors, getRType and
	   * getRechargeType; setting one leaves the other unchanged.
	   */
	  String _rechargetype;
	  String _currentbalance;
	  String _amount;
	  String _rechargedate;
	  String _status;
	  /**
	   * _opttxnid is reached through getTransId and setTransId rather than accessors named after
	   * the field.
	   */
	  String _opttxnid;
	  String _optid;
	  int _optimg;
	// Empty constructor
	public RechargeReport(){

	}
	// constructor
	public RechargeReport(int id, String rechid, String usertype,String mobno,
	        String OwnerName, String providername, String rtype,
	        String customerno, String rechmode, String rechargetype,
	        String currentbalance, String amount, String rechargedate, String status,
	        String opttxnid, String optid, int optimg){
	    // Each parameter is assigned to its field in declaration order; the capitalised OwnerName
	    // parameter fills _ownername.
	    this._id = id;
	    this._rechid = rechid;
	    this._usertype = usertype;
	    this._mobno = mobno;
	    this._ownername = OwnerName;
	    this._providername = providername;
	    this._rtype = rtype;
	    this._customerno = customerno;
	    this._rechmode = rechmode;
	    this._rechargetype = rechargetype;
	    this._currentbalance = currentbalance;
	    this._amount = amount;
	    this._rechargedate = rechargedate;
	    this._status = status;
	    this._opttxnid = opttxnid;
	    this._optid = optid;
	    this._optimg = optimg;
	}

	// constructor
	public RechargeReport( String rechid, String usertype,String mobno,
	        String OwnerName, String providername, String rtype,
	        String customerno, String rechmode, String rechargetype,
	        String currentbalance, String amount, String rechargedate, String status,
	        String opttxnid, String optid, int optimg){
	    // Matches the full constructor minus id, so _id stays 0 until setID is called.
	    this._rechid = rechid;
	    this._usertype = usertype;
	    this._mobno = mobno;
	    this._ownername = OwnerName;
	    this._providername = providername;
	    this._rtype = rtype;
	    this._customerno = customerno;
	    this._rechmode = rechmode;
	    this._rechargetype = rechargetype;
	    this._currentbalance = currentbalance;
	    this._amount = amount;
	    this._rechargedate = rechargedate;
	    this._status = status;
	    this._opttxnid = opttxnid;
	    this._optid = optid;
	    this._optimg = optimg;
	}
	// getting ID
	public int getID(){
	    return this._id;
	}

	// setting id
	public void setID(int id){
	    this._id = id;
	}

	public String getRechID(){
	    return this._rechid;
	}

	public void setRechID(String rechid){
	    this._rechid = rechid;
	}

	public String getUserType(){
	    return this._usertype;
	}

	public void setUserType(String usertype){
	    this._usertype = usertype;
	}

	public String getMobNo(){
	    return this._mobno;
	}

	public void setMobNo(String mobno){
	    this._mobno = mobno;
	}

	public String getOwnerName(){
	    return this._ownername;
	}

	public void setOwnerName(String OwnerName){
	    this._ownername = OwnerName;
	}

	public String getProviderName(){
	    return this._providername;
	}

	public void setProviderName(String providername){
		this._providername = providername;
	}

	public String getRType(){
	    return this._rtype;
	}

	public void setRType(String rtype){
	    this._rtype = rtype;
	}

	public String getCustomerNo(){
	    return this._customerno;
	}
	
	public void setCustomerNo(String customerno){
	    this._customerno = customerno;
	}

	/**
	 * The recharge-mode accessors read and write _rechmode, which is separate from _rechargetype.
	 */
	public String getRechargeMode(){
	    return this._rechmode;
	}

	public void setRechargeMode(String rechargemode){
	    this._rechmode = rechargemode;
	}

	public String getRechargeType(){
	    return this._rechargetype;
	}

	public void setRechargeType(String rechargetype){
	    this._rechargetype = rechargetype;
	}

	public String getCurrentBalance(){
	    return this._currentbalance;
	}

	public void setCurrentBalance(String currentbalance){
	    this._currentbalance = currentbalance;
	}

	public String getAmount(){
	    return this._amount;
	}

	public void setAmount(String amount){
	    this._amount = amount;
	}

	public String getRechargeDate(){
	    return this._rechargedate;
	}

	public void setRechargeDate(String rechargedate){
	    this._rechargedate = rechargedate;
	}

	public String getStatus(){
	    return this._status;
	}

	public void setStatus(String status){
	    this._status = status;
	}

	// getting operator transaction id
	public String getTransId(){
	    return this._opttxnid;
	}

	// setting operator transaction id
	public void setTransId(String opttxnid){
	    this._opttxnid = opttxnid;
	}
	
	public String getOptId(){
	    return this._optid;
	}

	public void setOptId(String optid){
	    this._optid = optid;
	}

	/**
	 * optimg is an int, unlike the text optid stored beside it.
	 */
	public int getOptImg(){
	    return this._optimg;
	}

	public void setOptImg(int optimg){
	    this._optimg = optimg;
	}

}
