/*
 * Holds one transfer record, including its target (TransferTo) and a payable balance, as plain
 * fields with a getter and a setter each. All values except the id are strings and are shown
 * without parsing. CreditToMovedBaseAdapter displays the id, target, three balances and date. It
 * leaves the source, mobile number, payable balance, server id and status undisplayed. Unset
 * strings are null and the id is 0 until set.
 */
package com.mw.mrmrecharge.adapter;

public class CreditToMovedSearchResults
{
	/**
	 * Displayed as the row number; independent of _ServerId.
	 */
	int _id;
	String _ServerId;
	String _CreditDate;
	String _TransferFrom;
	String _MobileNo;
	String _TransferTo;
	String _PayableBalance;
	String _PriviousBalance;
	String _TransferBalance;
	String _NetBalance;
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

	public String getCreditDate()
	{
		return this._CreditDate;
	}

	public void setCreditDate(String CreditDate)
	{
		this._CreditDate = CreditDate;
	}

	public String getTransferFrom()
	{
		return this._TransferFrom;
	}

	public void setTransferFrom(String TransferFrom)
	{
		this._TransferFrom = TransferFrom;
	}

	public String getMobileNo()
	{
		return this._MobileNo;
	}

	public void setMobileNo(String MobileNo)
	{
		this._MobileNo = MobileNo;
	}

	public String getTransferTo()
	{
		return this._TransferTo;
	}

	public void setTransferTo(String TransferTo)
	{
		this._TransferTo = TransferTo;
	}

	public String getPayableBalance()
	{
		return this._PayableBalance;
	}

	public void setPayableBalance(String PayableBalance)
	{
		this._PayableBalance = PayableBalance;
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

	public String getStatus()
	{
		return this._Status;
	}

	public void setStatus(String Status)
	{
		this._Status = Status;
	}
}
