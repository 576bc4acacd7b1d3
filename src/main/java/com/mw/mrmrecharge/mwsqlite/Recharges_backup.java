/*
 * Holds one recharge record with the same fields and accessors as Recharges, except that neither
 * constructor accepts a transaction id. The transaction id can only be set afterwards through
 * setTransId and otherwise reads back as null. Values are stored and returned as given, with no
 * parsing or validation, and all but the id and image id are Strings.
 */
package com.mw.mrmrecharge.mwsqlite;

public class Recharges_backup {
	  
    int _id;
    String _date;
    String _num;
    String _status;
    String _amt;
    String _reqid;
    String _rctype;
    String _opt;
    String _optid;
    int _optimg;
    String _uid;
    /**
     * Backs getTransId and setTransId; both argument-taking constructors leave it null.
     */
    String _tansid;
     
    // Empty constructor
    public Recharges_backup(){
         
    }
    // constructor
    public Recharges_backup(int id, String rcdt, 
    		String status, String rctype,  String num ,String amt, String reqid, String opt, String optid, int optimg, String uid){
        // Argument order is date, status, type, number, amount, request id, operator, operator id,
        // image id, user id, which is not the field order; swapped String arguments still compile,
        // so callers must keep this order.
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
    }
     
    // constructor
    public Recharges_backup( String rcdt, 
    		String status, String rctype, String num ,String amt, String reqid, String opt, String optid, int optimg, String uid){
        // Leaves _id at 0 and _tansid at null; set them with setID and setTransId when needed.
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
        // Returns the amount text exactly as stored; any numeric parsing is left to the caller.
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
    
 // getting TransactionId
    public String getTransId(){
        // Null until setTransId has been called on this object.
        return this._tansid;
    }
     
    // setting TransactionId
    public void setTransId(String in_transid){
        this._tansid = in_transid;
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
        // Returns 0 when no image id was supplied, as with the empty constructor.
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
    
    
    
}
