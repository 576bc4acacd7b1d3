/*
 * Carries one offline recharge between callers and tbloffrecharges: an int id, eight text fields
 * and an int optimg. insertRechargeOff reads every getter except the one for id, which SQLite
 * assigns, and getAllRechargesOff fills a new instance through the setters, one column at a time.
 * The fields have no access modifier, so other classes in this package can change them without
 * going through the setters.
 */
package com.mw.mrmrecharge.mwsqlite;

public class OffRecharges {

	int _id;
	String _date;
	String _rctype;
	String _status;
	String _num;
	String _amt;
	String _optid;
	String _optnm;
	/**
	 * Besides _id, this is the only int field; it matches the INTEGER optimg column and is read
	 * back with cursor.getInt.
	 */
	int _optimg;
	String _userpin;
	String _transid;
	
	// Empty constructor
	public OffRecharges(){
						
	}
	// constructor
	public OffRecharges(int id, String rcdt, String rctype,String status,
    		String num, String amt, String optid, String optnm,
    		int optimg, String userpin, String transid){
	    // Parameters follow the table's column order, rctype before status, which is the reverse
	    // of the recharges table.
	    this._id = id;
	    this._date = rcdt;
	    this._rctype = rctype;
	    this._status = status;
	    this._num = num;
	    this._amt = amt;
	    this._optid = optid;
	    this._optnm = optnm;
	    this._optimg = optimg;
	    this._userpin = userpin;
	    this._transid = transid;
	}
	
	// constructor
	public OffRecharges(String rcdt, String rctype,String status,
    		String num, String amt, String optid, String optnm,
    		int optimg, String userpin, String transid){
	    // Leaves _id at 0, which suits a record not yet stored, because insertRechargeOff never
	    // writes the id column.
	    this._date = rcdt;
	    this._rctype = rctype;
	    this._status = status;
	    this._num = num;
	    this._amt = amt;
	    this._optid = optid;
	    this._optnm = optnm;
	    this._optimg = optimg;
	    this._userpin = userpin;
	    this._transid = transid;
	}
	// getting ID
	public int getID(){
	    return this._id;
	}
	
	// setting id
	public void setID(int id){
	    this._id = id;
	}
	
	// getting date
	public String getDate(){
	    return this._date;
	}
	
	// setting date
	public void setDate(String rcdt){
	    this._date = rcdt;
	}
	
	// getting recharge type
	public String getRcType(){
	    return this._rctype;
	}
	
	// setting rctype
	public void setRcType(String rctype){
	    this._rctype = rctype;
	}
	
	// getting status
	public String getStatus(){
	    return this._status;
	}

	// setting status
	public void setStatus(String status){
	    this._status = status;
	}
	
	// getting num
	public String getNum(){
	    return this._num;
	}
	
	// setting num
	public void setNum(String num){
	    this._num = num;
	}
	 
	// getting amount
	public String getAmt(){
	    return this._amt;
	}

	// setting amount
	public void setAmt(String amt){
	    this._amt = amt;
	}
	
	// getting optid
	public String getOptId(){
	    return this._optid;
	}
	
	// setting opt id
	public void setOptId(String optid){
	    this._optid = optid;
	}  
	
	// getting optname
	public String getOptName(){
	    return this._optnm;
	}
	
	// setting opt name
	public void setOptName(String optnm){
	    this._optnm = optnm;
	}  
	// getting opt Img
	public int getOptImg(){
	    return this._optimg;
	}
	
	// setting opt Img
	public void setOptImg(int optimg){
	    this._optimg = optimg;
	}
	 // getting pin
	public String getUserPin(){
	    return this._userpin;
	}
	
	// setting pin
	public void setUserPin(String userpin){
	    this._userpin = userpin;
	}  
	 // getting transid
	public String getTransId(){
	    return this._transid;
	}
	
	// setting transid
	public void setTransId(String transid){
	    this._transid = transid;
	}  
	
}
