/*
 * Holds an image resource id, an amount and a mobile number for one history entry, with the same
 * accessors as HistorySearchResults but no status.
 */
package com.mw.mrmrecharge.adapter;

import android.util.Log;

public class HistorySearchResultsOff
{
	/**
	 * Both start as empty strings, so the getters return empty text rather than null before the
	 * setters run.
	 */
	private String mobno = "";
	private String amt = "";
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
}
