/*
 * Holds an SMS centre entry as a numeric id plus a phone number kept as a String, with plain
 * getters and setters; the constructor taking only the number leaves the id at 0.
 */
package com.mw.mrmrecharge.mwsqlite;

public class SMSCentre {
	  
    int _smsId;
    String _smsNum;
     
    // Empty constructor
    public SMSCentre(){
         
    }
    // constructor
    public SMSCentre(int smsId, String smsNum){
        this._smsId = smsId;
        this._smsNum = smsNum;
    }
     
    // constructor
    public SMSCentre(String smsNum){
        this._smsNum = smsNum;
    }
     
    // getting ID
    public int getsmsId(){
        return this._smsId;
    }
     
    // setting id
    public void setsmsId(int smsId){
        this._smsId = smsId;
    }
     
    // getting phone number
    public String getsmsNum(){
        return this._smsNum;
    }
     
    // setting phone number
    public void setsmsNum(String smsNum){
        this._smsNum = smsNum;
    }
        
}
