/*
 * Supplies one list row per HistorySearchResultsOff entry, inflating history_layout_off and
 * filling its logo image, amount text and mobile-number text. The constructor keeps the list and a
 * LayoutInflater, and getCount, getItem and getView all read that same list by position. The list
 * must be non-null, and positions must stay below its size. Rows are reused through a ViewHolder
 * stored as the view's tag, so each inflated row looks up its child views only once.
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

public class MyHistoryBaseAdapterOff extends BaseAdapter{

		    /**
		     * The list is kept by reference, so later changes to it appear after the list widget
		     * is told the data changed.
		     */
		    private ArrayList<HistorySearchResultsOff> searchArrayList;
		    private LayoutInflater mInflater;

		    public MyHistoryBaseAdapterOff (Context context, ArrayList<HistorySearchResultsOff> results)
		    {
		    	Log.d("MyHistoryBaseAdapterOff", "my news base adapter called");
		        searchArrayList = results;
		        mInflater = LayoutInflater.from(context);
		    }

		    public int getCount() {
		        return searchArrayList.size();
		    }

		    public Object getItem(int position) {
		        return searchArrayList.get(position);
		    }

		    /**
		     * The id is simply the position, so an entry's id shifts whenever entries before it
		     * are added or removed.
		     */
		    public long getItemId(int position){
		        return position;
		    }

		    public View getView(int position, View convertView, ViewGroup parent) {
		    	Log.d("MyHistoryBaseAdapterOff", "getView() called");
		        ViewHolder holder;
		        if (convertView == null)
		        {
		            convertView = mInflater.inflate(R.layout.history_layout_off, null);
		            holder = new ViewHolder();
		            holder.ivHisLogo = (ImageView) convertView.findViewById(R.id.ivHistoryLogo_off);
		            holder.txtAmt = (TextView) convertView.findViewById(R.id.tvHisAmount_off);
		            holder.txtMobileNo = (TextView) convertView.findViewById(R.id.tvHisMobileNo_off);
		            convertView.setTag(holder);
		        }
		        else
		        {
		            // A reused row always carries a ViewHolder, because every row inflated above
		            // gets one as its tag before it is returned.
		            holder = (ViewHolder) convertView.getTag();
		        }
		        holder.ivHisLogo.setImageResource(searchArrayList.get(position).getHisImage());
		        holder.txtAmt.setText(searchArrayList.get(position).getAmt());
		        holder.txtMobileNo.setText(searchArrayList.get(position).getMobNo());
		        Log.d("MyHistoryBaseAdapterOff", "getView() over..");
		        return convertView;
		    }

		    static class ViewHolder
		    {
		    	ImageView ivHisLogo;
		       TextView txtAmt;
		       TextView txtMobileNo;
		    }

	}
