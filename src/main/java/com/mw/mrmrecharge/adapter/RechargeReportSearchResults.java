/*
 * Holds one recharge report record as plain fields with matching getter and setter pairs. There is
 * no constructor or validation, so any field never set reads as null for strings or 0 for the two
 * ints. Each setter simply overwrites its field.
 */
package com.mw.mrmrecharge.adapter;

public class RechargeReportSearchResults {
	
		/**
		 * The fields are package-private, so classes in this package can read and write them
		 * directly, bypassing the accessors.
		 */
		int _id,_optimg;
		/**
		 * Amount and current balance are kept as strings, so callers must parse them before doing
		 * any arithmetic; _rtype and _rechargetype are separate fields with separate accessors.
		 */
		String _rechid,_mobno,_ownername,_providername,_rtype,_customerno,_rechmode,_rechargetype,_amount,_rechargedate,_status,_opttxnid,_optid,_currentbalance,_usertype;
		
		public int getID()
		 {
	    	return this._id;
		 }

		  public void setID(int id)
		 {
		    this._id = id;
		 }
		  
		  public String getRechID()
			 {
		    	return this._rechid;
			 }

			  public void setRechID(String rechid)
			 {
			    this._rechid = rechid;
			 }
			  
			  public String getUserType()
				 {
			    	return this._usertype;
				 }

				  public void setUserType(String usertype)
				 {
				    this._usertype = usertype;
				 }
		  
		 public String getMobNo()
		 {
	    	return this._mobno;
		 }
		
		  public void setMobNo(String mobno)
		 {
		    this._mobno = mobno;
		 }
		  
		  public String getOwnerName()
		  {
		    	return this._ownername;
		  }
		  public void setOwnerName(String OwnerName)
		  {
			    this._ownername = OwnerName;
		  }
		  public String getProviderName()
		  {
		    	return this._providername;
		  }
		  public void setProviderName(String providername)
		  {
			    this._providername = providername;
		  }
		  
		  public String getRType()
		  {
		    	return this._rtype;
		  }
		  public void setRType(String rtype)
		  {
			    this._rtype = rtype;
		  }
		  
		  public String getCustomerNo()
		  {
		    	return this._customerno;
		  }
		  public void setCustomerNo(String customerno)
		  {
			    this._customerno = customerno;
		  }
		  
		  /**
		   * The accessor name differs from its field: this pair reads and writes _rechmode.
		   */
		  public String getRechargeMode()
		  {
		    	return this._rechmode;
		  }
		  public void setRechargeMode(String rechargemode)
		  {
			    this._rechmode = rechargemode;
		  }
		  
		  public String getRechargeType()
		  {
		    	return this._rechargetype;
		  }
		  public void setRechargeType(String rechargetype)
		  {
			    this._rechargetype = rechargetype;
		  }
		  
		  public String getCurrentBalance()
		  {
		    	return this._currentbalance;
		  }
		  public void setCurrentBalance(String currentbalance)
		  {
			    this._currentbalance = currentbalance;
		  }
		  
		  public String getAmount()
		  {
		    	return this._amount;
		  }
		  public void setAmount(String amount)
		  {
			    this._amount = amount;
		  }
		  
		  public String getRechargeDate()
		  {
		    	return this._rechargedate;
		  }
		  public void setRechargeDate(String rechargedate)
		  {
			    this._rechargedate = rechargedate;
		  }
		  
		  public String getStatus()
		  {
		    	return this._status;
		  }
		  public void setStatus(String status)
		  {
			    this._status = status;
		  }
		  
		  /**
		   * The transaction id accessors store their value in _opttxnid, not in a field named for
		   * the transaction id.
		   */
		  public String getTransId()
		  {
		    	return this._opttxnid;
		  }
		  public void setTransId(String opttxnid)
		  {
			    this._opttxnid = opttxnid;
		  }
		  
		  public String getOptId()
		  {
			return this._optid;
		  }
		  
		  public void setOptId(String optid)
		  {
			  this._optid = optid;
		  }
		  
		  /**
		   * This int is returned unchanged; nothing in this class checks that it refers to a real
		   * image resource.
		   */
		  public int getOptImg()
		  {
			  return this._optimg;
		  }
		  
		  public void setOptImg(int optimg)
		  {
			  this._optimg = optimg;
		  }


}
