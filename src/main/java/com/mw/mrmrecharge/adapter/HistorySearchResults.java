/*
 * Holds one history row for MyHistoryBaseAdapter: an image resource id, an amount, a mobile number
 * and a status, each with a setter and a getter.
 */
package com.mw.mrmrecharge.adapter;

import android.util.Log;

public class HistorySearchResults
{
	private String status;
	/**
	 * Mobile number and amount start as empty strings rather than null, while status stays null
	 * until setStatus is called.
	 */
	private String mobno = "";
	private String amt = "";
	/**
	 * Drawable resource id that the adapter passes to setImageResource; 0 until set.
	 */
	private int img;

	public void setHisImage(int img)
	{
		Log.d("newsactivity", "set date ");
		this.img = img;
	}

	public int getHisImage()
	{
		return this.img;
	}

	public void setAmt(String amt)
	{
		Log.d("newsactivity", "set date ");
		this.amt = amt;
	}

	public String getAmt()
	{
		return this.amt;
	}

	public void setMobNo(String mobno)
	{
		Log.d("newsactivity", "set name ");
		this.mobno = mobno;
	}

	public String getMobNo()
	{
		return this.mobno;
	}

	public void setStatus(String status)
	{
		Log.d("newsactivity", "set Status");
		this.status = status;
	}

	public String getStatus()
	{
		return this.status;
	}
}
