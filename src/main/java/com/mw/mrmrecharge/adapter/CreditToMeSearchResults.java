/*
 * Holds one credit record as plain fields, each with a getter and a setter. Balances, dates,
 * mobile numbers and status are kept as strings and shown without parsing. CreditToMeBaseAdapter
 * displays the id, transfer source, mobile number, the three balances and the date, and does not
 * display the rest. Unset strings stay null and the id stays 0.
 */
package com.mw.mrmrecharge.adapter;

public class CreditToMeSearchResults
{
	/**
	 * Shown as text in the row's number column; kept separate from _ServerId.
	 */
	int _id;
	String _ServerId;
	String _FirmName;
	String _TransferFrom;
	String _MyMobileNo;
	String _MobileNo;
	String _PriviousBalance;
	String _TransferBalance;
	String _NetBalance;
	String _CreditDate;
	String _Status;

	public int getID()
	{
		return this._id;
	}

	public void setID(int id)
	{
		this._id = id;
	}

	public String getServerId()
	{
		return this._ServerId;
	}

	public void setServerID(String ServerId)
	{
		this._ServerId = ServerId;
	}

	public String getFirmName()
	{
		return this._FirmName;
	}

	public void setFirmName(String FirmName)
	{
		this._FirmName = FirmName;
	}

	public String getTransferFrom()
	{
		return this._TransferFrom;
	}

	public void setTransferFrom(String TransferFrom)
	{
		this._TransferFrom = TransferFrom;
	}

	public String getMyMobileNo()
	{
		return this._MyMobileNo;
	}

	public void setMyMobileNo(String MyMobileNo)
	{
		this._MyMobileNo = MyMobileNo;
	}

	public String getMobileNo()
	{
		return this._MobileNo;
	}

	public void setMobileNo(String MobileNo)
	{
		this._MobileNo = MobileNo;
	}

	public String getPriviousBalance()
	{
		return this._PriviousBalance;
	}

	public void setPriviousBalance(String PriviousBalance)
	{
		this._PriviousBalance = PriviousBalance;
	}

	public String getTransferBalance()
	{
		return this._TransferBalance;
	}

	public void setTransferBalance(String TransferBalance)
	{
		this._TransferBalance = TransferBalance;
	}

	public String getNetBalance()
	{
		return this._NetBalance;
	}

	public void setNetBalance(String NetBalance)
	{
		this._NetBalance = NetBalance;
	}

	public String getCreditDate()
	{
		return this._CreditDate;
	}

	public void setCreditDate(String CreditDate)
	{
		this._CreditDate = CreditDate;
	}

	public String getStatus()
	{
		return this._Status;
	}

	public void setStatus(String Status)
	{
		this._Status = Status;
	}
}
