/*
 * Feeds a list of CreditToMeSearchResults into a ListView, one credit_to_me_layout row per entry.
 * getView inflates a row only when no view is given for reuse. It keeps the row's seven TextViews
 * in a ViewHolder stored as the row's tag, and on every call refills all seven from the entry at
 * that position. The list is held by reference and is not copied, so its size and contents at the
 * time of each call decide what is shown.
 */
package com.mw.mrmrecharge.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mw.mrmrecharge.R;

import java.util.ArrayList;

public class CreditToMeBaseAdapter extends BaseAdapter
{
	/**
	 * Backing list as passed to the constructor; getCount, getItem and getView read it directly.
	 */
	private ArrayList<CreditToMeSearchResults> searchArrayList;

	private LayoutInflater mInflater;

	public CreditToMeBaseAdapter(Context context, ArrayList<CreditToMeSearchResults> results)
	{
		Log.d("CreditToMeBaseAdapter", "my credit to me base adapter called");
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		Log.d("CreditToMeBaseAdapter", "get Count : "+searchArrayList.size());
		return searchArrayList.size();
	}

	public Object getItem(int position)
	{
		return searchArrayList.get(position);
	}

	public long getItemId(int position)
	{
		// Ids follow positions, so an entry that moves in the list gets a new id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.d("CreditToMeBaseAdapter", "my credit to me base adapter getview");
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// views are looked up once; a recycled row skips the lookups and reads its holder back
		// from the tag.
		if (convertView == null)
		{
			Log.d("CreditToMeBaseAdapter", "my credit to me base adapter getview inside if");
			// Inflated with no parent, so the root's layout attributes in the XML are not applied
			// and the ListView supplies layout params when it adds the row.
			convertView = mInflater.inflate(R.layout.credit_to_me_layout, null);
			holder = new ViewHolder();
			holder.txtNo = (TextView) convertView.findViewById(R.id.tvNo_ctm);
			holder.txtTransFrom = (TextView) convertView.findViewById(R.id.tvTransFrm_ctm);
			holder.txtMobile = (TextView) convertView.findViewById(R.id.tvMobNo_ctm);
			holder.txtPrevBal = (TextView) convertView.findViewById(R.id.tvPrevBal_ctm);
			holder.txtTransBal = (TextView) convertView.findViewById(R.id.tvTransBal_ctm);
			holder.txtNetBal = (TextView) convertView.findViewById(R.id.tvNetBal_ctm);
			holder.txtDate = (TextView) convertView.findViewById(R.id.tvDate_ctm);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Log.d("CreditToMeBaseAdapter", "my credit to me base adapter getview after if1");
		// String.valueOf is needed because setText(int) would treat the id as a string resource
		// id; id 7 is shown as the text "7". Every field is set on each call so a recycled row
		// never keeps values from its previous entry.
		holder.txtNo.setText(String.valueOf(searchArrayList.get(position).getID()));
		holder.txtTransFrom.setText(searchArrayList.get(position).getTransferFrom());
		holder.txtMobile.setText(searchArrayList.get(position).getMobileNo());
		holder.txtPrevBal.setText(searchArrayList.get(position).getPriviousBalance());
		holder.txtTransBal.setText(searchArrayList.get(position).getTransferBalance());
		holder.txtNetBal.setText(searchArrayList.get(position).getNetBalance());
		holder.txtDate.setText(searchArrayList.get(position).getCreditDate());
		Log.d("CreditToMeBaseAdapter", "my credit to me base adapter getview over");
		return convertView;
	}

	/**
	 * Caches a row's views so that binding a recycled row needs no findViewById calls.
	 */
	static class ViewHolder
	{
		TextView txtNo;
		TextView txtTransFrom;
		TextView txtMobile;
		TextView txtPrevBal;
		TextView txtTransBal;
		TextView txtNetBal;
		TextView txtDate;
	}
}
