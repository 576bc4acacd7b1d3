package com.mw.mrmrecharge.mwsqlite;

/**
 * Holds one row of tblofflinepin. addOfflinePin writes _pId as the pinid key, so it must be set
 * before inserting.
 */
public class OfflinePin {
		int _pId;
		String _pinNum;

		// Empty constructor
		public OfflinePin(){

		}
		// constructor
		public OfflinePin(int pId, String pinNum){
		    this._pId = pId;
		    this._pinNum = pinNum;
		}

		// constructor
		public OfflinePin(String pinNum){
		    // _pId stays 0 with this constructor.
		    this._pinNum = pinNum;
		}

		// getting ID
		public int getpinId(){
		    return this._pId;
		}

		// setting id
		public void setpinId(int pId){
		    this._pId = pId;
		}

		// getting pin number
		public String getpinNum(){
		    return this._pinNum;
		}

		// setting pin number
		public void setpinNum(String pinNum){
		    this._pinNum = pinNum;
		}

		
}
