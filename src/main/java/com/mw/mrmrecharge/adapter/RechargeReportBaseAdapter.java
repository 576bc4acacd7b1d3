/*
 * Binds each RechargeReport in a list to a row built from history_layout, showing the operator
 * image, amount, customer number and status. It follows the same pattern as the other history
 * adapter: the constructor keeps the list and an inflater, and every later call indexes that list
 * by position. The list must be non-null, and positions must be below its size. A ViewHolder kept
 * in the row's tag lets reused rows skip the four child-view lookups.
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
import com.mw.mrmrecharge.mwsqlite.RechargeReport;

import java.util.ArrayList;

public class RechargeReportBaseAdapter extends BaseAdapter{

		    /**
		     * The list is held by reference and never copied, so entries changed elsewhere show on
		     * the next bind.
		     */
		    private ArrayList<RechargeReport> searchArrayList;
		    private LayoutInflater mInflater;

		    public RechargeReportBaseAdapter (Context context, ArrayList<RechargeReport> results)
		    {
		    	Log.d("newsactivity", "my news base adapter called");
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
		     * The position doubles as the id, so ids are not stable when the list is reordered.
		     */
		    public long getItemId(int position){
		        return position;
		    }

		    public View getView(int position, View convertView, ViewGroup parent) {
		        ViewHolder holder;
		        if (convertView == null)
		        {
		            convertView = mInflater.inflate(R.layout.history_layout, null);
		            holder = new ViewHolder();
		            holder.ivHisLogo = (ImageView) convertView.findViewById(R.id.ivHistoryLogo);
		            holder.txtAmt = (TextView) convertView.findViewById(R.id.tvHisAmount);
		            holder.txtMobileNo = (TextView) convertView.findViewById(R.id.tvHisMobileNo);
		            // The status view is the only field beyond the offline history row, and it
		            // must exist in history_layout, or the setText call below fails.
		            holder.txtStatus = (TextView) convertView.findViewById(R.id.tvHisStatus);
		            convertView.setTag(holder);
		        }
		        else
		        {
		            holder = (ViewHolder) convertView.getTag();
		        }
		        holder.ivHisLogo.setImageResource(searchArrayList.get(position).getOptImg());
		        holder.txtAmt.setText(searchArrayList.get(position).getAmount());
		        holder.txtMobileNo.setText(searchArrayList.get(position).getCustomerNo());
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
