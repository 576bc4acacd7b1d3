/*
 * Shows a list of HistorySearchResults in a ListView using history_layout rows, each with an icon
 * and three text fields. A row is inflated only when no recycled view is passed in. Its views are
 * cached in a ViewHolder on the row's tag, and all four are refilled from the entry at that
 * position on every call. The list is kept by reference, not copied.
 */
package com.mw.mrmrecharge.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mw.mrmrecharge.R;

import java.util.ArrayList;

public class MyHistoryBaseAdapter extends BaseAdapter
{
	private ArrayList<HistorySearchResults> searchArrayList;
	private LayoutInflater mInflater;

	public MyHistoryBaseAdapter(Context context, ArrayList<HistorySearchResults> results)
	{
		Log.d("newsactivity", "my news base adapter called");
		searchArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount()
	{
		return searchArrayList.size();
	}

	public Object getItem(int position)
	{
		return searchArrayList.get(position);
	}

	public long getItemId(int position)
	{
		// The position is used as the id, so an entry that moves gets a new id.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Inflation and view lookups happen once per new row; a recycled row reads its holder from
		// the tag.
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.history_layout, null);
			holder = new ViewHolder();
			holder.ivHisLogo = (ImageView) convertView.findViewById(R.id.ivHistoryLogo);
			holder.txtAmt = (TextView) convertView.findViewById(R.id.tvHisAmount);
			holder.txtMobileNo = (TextView) convertView.findViewById(R.id.tvHisMobileNo);
			holder.txtStatus = (TextView) convertView.findViewById(R.id.tvHisStatus);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is an int resource id from getHisImage, so it goes through setImageResource.
		// The three text fields are also set on every call, so recycled rows carry nothing over
		// from a previous entry.
		holder.ivHisLogo.setImageResource(searchArrayList.get(position).getHisImage());
		holder.txtAmt.setText(searchArrayList.get(position).getAmt());
		holder.txtMobileNo.setText(searchArrayList.get(position).getMobNo());
		holder.txtStatus.setText(searchArrayList.get(position).getStatus());
		return convertView;
	}

	static class ViewHolder
	{
		ImageView ivHisLogo;
		TextView txtAmt;
		TextView txtMobileNo;
		TextView txtStatus;
	}
}
