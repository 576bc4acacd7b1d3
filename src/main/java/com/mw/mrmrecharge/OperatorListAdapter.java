/*
 * Binds two parallel arrays to grid cells, with position i showing images[i] and names[i]. The
 * count comes from names, so images must be at least as long.
 */
package com.mw.mrmrecharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Grid adapter for the operator lists: one operator_grid_single_layout cell per operator, its
 * logo above its name.
 */
public class OperatorListAdapter extends BaseAdapter {

	private String[] names;
	private int[] images;
	private LayoutInflater mInflater;

	public OperatorListAdapter(Context context, String[] names, int[] images) {
		this.names = names;
		this.images = images;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return names.length;
	}

	public Object getItem(int position) {
		return names[position];
	}

	public long getItemId(int position) {
		// The position doubles as the id, since the arrays have no ids of their own.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled cell is inflated only when none is handed back, but both views are always
		// rebound, so a reused cell never shows the previous operator.
		if (convertView == null) {
			// attachToRoot is false because the grid attaches the cell itself; passing parent
			// still applies the cell's layout params.
			convertView = mInflater.inflate(R.layout.operator_grid_single_layout, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.iv_operator_image)).setImageResource(images[position]);
		((TextView) convertView.findViewById(R.id.tv_operator_name)).setText(names[position]);
		return convertView;
	}
}
