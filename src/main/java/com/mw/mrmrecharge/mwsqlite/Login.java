/*
 * Holds one tbllogin row: an int id plus uid and pin strings, which addLogin writes and
 * getLoginDetails rebuilds through the three-argument constructor; the two-argument constructor
 * leaves id at 0.
 */
package com.mw.mrmrecharge.mwsqlite;

public class Login {

	int _id;
	String _uid;
	String _pin;
	
	// Empty constructor
	public Login(){
						
	}
	// constructor
	public Login(int id, String uid, String pin){
	    this._id = id;
	    this._uid = uid;
	    this._pin = pin;
	}
	
	// constructor
	public Login(String uid, String pin){
	    this._uid = uid;
	    this._pin = pin;
	}
	
	// getting ID
	public int getID(){
	    return this._id;
	}
	
	// setting id
	public void setID(int id){
	    this._id = id;
	}
	
	// getting uid
	public String getUID(){
	    return this._uid;
	}
	
	// setting uid
	public void setUID(String uid){
	    this._uid = uid;
	}
	
	public String getPin(){
	    return this._pin;
	}
	
	// setting pin
	public void setPin(String pin){
	    this._pin = pin;
	}
}
