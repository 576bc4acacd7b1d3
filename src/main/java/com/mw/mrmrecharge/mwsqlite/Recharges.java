/*
 * Holds one recharge record as plain fields: date, status, recharge type, number, amount, request
 * id, transaction id, operator name, operator id, operator image id and user id. Values go in
 * through one of two constructors or the setters and come out through the matching getters, with
 * no parsing or checks in between. Every value except the id and the image id is a String, so
 * amounts and dates keep whatever text the caller supplied.
 */
package com.mw.mrmrecharge.mwsqlite;

public class Recharges {
	  
    /**
     * Stays 0 when the record is built with a constructor that takes no id, until setID is called.
     */
    int _id;
    String _date;
    String _num;
    String _status;
    String _amt;
    String _reqid;
    String _transid;
    String _rctype;
    String _opt;
    String _optid;
    /**
     * Held as an int, unlike the operator id, and defaults to 0 when not given.
     */
    int _optimg;
    String _uid;
     
    // Empty constructor
    public Recharges(){
         
    }
    // constructor
    public Recharges(int id, String rcdt, 
    		String status, String rctype,  String num ,String amt, String reqid, String opt, String optid, int optimg, String uid, String transid){
        // Arguments arrive in the order date, status, type, number, amount, request id, operator,
        // operator id, image id, user id, transaction id, which differs from the field order
        // above; since most are Strings, swapped arguments still compile, so callers must match
        // this order.
        this._id = id;
        this._date = rcdt;
        this._status = status;
        this._rctype = rctype;
        this._num = num;
        this._amt = amt;
        this._reqid = reqid;
        this._opt = opt;
        this._optid = optid;
        this._optimg = optimg;
        this._uid = uid ;
        this._transid  = transid;
    }
     
    // constructor
    public Recharges( String rcdt, 
    		String status, String rctype, String num ,String amt, String reqid, String opt, String optid, int optimg, String uid, String transid){
        // Same argument order as the constructor above minus the id, so _id keeps its default of
        // 0.
        this._date = rcdt;
        this._status = status;
        this._rctype = rctype;
        this._num = num;
        this._amt = amt;
        this._reqid = reqid;
        this._opt= opt;
        this._optid = optid;
        this._optimg = optimg;
        this._uid = uid;
        this._transid  = transid;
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
     
    // getting status
    public String getStatus(){
        return this._status;
    }
     
    // setting status
    public void setStatus(String status){
        this._status = status;
    }
    
    // getting RcType
    public String getRcType(){
        return this._rctype;
    }
     
    // setting Rc Type
    public void setRcType(String rctype){
        this._rctype = rctype;
    }
     
    // getting Number
    public String getNum(){
        return this._num;
    }
     
    // setting Number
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
    
    // getting request id
    public String getReqID(){
        return this._reqid;
    }
     
    // setting request id
    public void setReqID(String reqid){
        this._reqid = reqid;
    }
    
    // getting Operator
    public String getOpt(){
        return this._opt;
    }
     
    // setting operator
    public void setOpt(String in_opt){
        this._opt = in_opt;
    }
    
    // getting Operator Id
    public String getOptId(){
        return this._optid;
    }
     
    // setting operator Id
    public void setOptId(String in_optid){
        this._optid = in_optid;
    }
    
    // getting Operator Image Id
    public int getOptImg(){
        return this._optimg;
    }
     
    // setting operator Image Id
    public void setOptImg(int in_img){
        this._optimg = in_img;
    }
    
    // getting user id
    public String getUserId(){
        return this._uid;
    }
     
    // setting user id
    public void setUserId(String in_uid){
        this._uid = in_uid;
    }
    
    // getting transaction id
    public String getTransId(){
        // Returns null for an object made with the empty constructor until setTransId is called.
        return this._transid;
    }
     
    // setting transaction id
    public void setTransId(String in_transid){
        this._transid= in_transid;
    }
    
    
    
}
