/*
 * Feeds a list of CreditToMovedSearchResults into a ListView, one credit_to_moved_layout row per
 * entry. A row is inflated only when no recycled view is given. Its six bound TextViews are kept
 * in a ViewHolder on the row's tag, and all six are refilled from the entry at that position on
 * every getView call. The list is kept by reference, so what it holds when the ListView asks
 * decides the rows.
 */
package com.mw.mrmrecharge.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mw.mrmrecharge.R;

import java.util.ArrayList;

public class CreditToMovedBaseAdapter extends BaseAdapter
{
	private ArrayList<CreditToMovedSearchResults> searchArrayList;

	private LayoutInflater mInflater;

	public CreditToMovedBaseAdapter(Context context, ArrayList<CreditToMovedSearchResults> results)
	{
		Log.d("CreditToMovedBaseAdapter", "my credit to moved base adapter called");
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		Log.d("CreditToMovedBaseAdapter", "get Count : "+searchArrayList.size());
		return searchArrayList.size();
	}

	public Object getItem(int position)
	{
		return searchArrayList.get(position);
	}

	public long getItemId(int position)
	{
		// Ids follow positions, so an entry that moves gets a new id.
		return position;
	}

	/**
	 * The lint warning for inflating with a null parent is suppressed; with no parent the root's
	 * XML layout attributes are not applied, and the ListView supplies layout params when it adds
	 * the row.
	 */
	@SuppressLint("InflateParams") public View getView(int position, View convertView, ViewGroup parent)
	{
		Log.d("CreditToMovedBaseAdapter", "my credit to moved base adapter getview");
		ViewHolder holder;
		// Lookups happen once per inflated row; recycled rows get their holder back from the tag.
		if (convertView == null)
		{
			Log.d("CreditToMovedBaseAdapter", "my credit to moved base adapter getview inside if");
			convertView = mInflater.inflate(R.layout.credit_to_moved_layout, null);
			holder = new ViewHolder();
			holder.txtNo = (TextView) convertView.findViewById(R.id.tvNo_ctmo);
			holder.txtTransTo = (TextView) convertView.findViewById(R.id.tvTransTo_ctmo);
			holder.txtPrevBal = (TextView) convertView.findViewById(R.id.tvPrevBal_ctmo);
			holder.txtTransBal = (TextView) convertView.findViewById(R.id.tvTransBal_ctmo);
			holder.txtNetBal = (TextView) convertView.findViewById(R.id.tvNetBal_ctmo);
			holder.txtDate = (TextView) convertView.findViewById(R.id.tvDate_ctmo);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		Log.d("CreditToMovedBaseAdapter", "my credit to moved base adapter getview after if1");
		// String.valueOf turns the int id into text, since setText(int) would look it up as a
		// string resource. All six fields are rewritten so reused rows show nothing from their
		// last entry.
		holder.txtNo.setText(String.valueOf(searchArrayList.get(position).getID()));
		holder.txtTransTo.setText(searchArrayList.get(position).getTransferTo());
		holder.txtPrevBal.setText(searchArrayList.get(position).getPriviousBalance());
		holder.txtTransBal.setText(searchArrayList.get(position).getTransferBalance());
		holder.txtNetBal.setText(searchArrayList.get(position).getNetBalance());
		holder.txtDate.setText(searchArrayList.get(position).getCreditDate());
		Log.d("CreditToMovedBaseAdapter", "my credit to moved base adapter getview over");
		return convertView;
	}

	static class ViewHolder
	{
		TextView txtNo;
		TextView txtTransTo;
		TextView txtMobile;
		TextView txtPrevBal;
		TextView txtTransBal;
		TextView txtNetBal;
		TextView txtDate;
	}
}
