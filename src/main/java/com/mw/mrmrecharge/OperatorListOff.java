/*
 * Shows a grid of operators for the recharge type named in the launching intent's "recharge_type"
 * extra, and hands a tapped operator on to a recharge screen. onCreate picks three parallel arrays
 * (names, codes, image ids) from Constants for that type and gives names and images to
 * OperatorListAdapter. The click listener reads all three arrays at the tapped position and starts
 * the matching screen. Up and Back both go to the declared parent activity.
 */
package com.mw.mrmrecharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mw.mrmrechargeoffline.DTHRechargeActivityOff;
import com.mw.mrmrechargeoffline.MobileDataCardRechargeActivityOff;

public class OperatorListOff extends Activity{
	
	GridView operatorGrid;
	/**
	 * Set in onCreate and read again on every tap; the launcher must supply the extra, since a
	 * null value makes the first equalsIgnoreCase call throw NullPointerException.
	 */
	String rc_type = null;
	
	/**
	 * The three arrays are parallel: index i in each describes one operator. They default to the
	 * mobile lists, which stay in place when the type matches none of the four branches.
	 */
	String [] arrOptName = Constants.MOBILE_OPT_NAME;
	String [] arrOptCode = Constants.MOBILE_OPT_CODE;
	int[] arrOptImg = Constants.MOBILE_OPT_IMG;

	// The screens a tap opens; OperatorList points them at the online ones.
	Class<?> rechargeScreen = MobileDataCardRechargeActivityOff.class;
	Class<?> dthScreen = DTHRechargeActivityOff.class;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.operator_grid_layout);
		
		rc_type = getIntent().getStringExtra("recharge_type");
		Log.d("OperatorList", "Reacharge Type "+ rc_type);
		// Matching ignores case, so "dth" and "DTH" both select the DTH arrays.
		if(rc_type.equalsIgnoreCase("Mobile"))
		{
			Log.d("OperatorList", "Reacharge Type if 1 "+ rc_type);
			arrOptName = Constants.MOBILE_OPT_NAME;
			arrOptCode = Constants.MOBILE_OPT_CODE;
			arrOptImg = Constants.MOBILE_OPT_IMG;
		}
		else if(rc_type.equalsIgnoreCase("DTH"))
		{
			Log.d("OperatorList", "Reacharge Type if 2 "+ rc_type);
			arrOptName = Constants.DTH_OPT_NAME;
			arrOptCode = Constants.DTH_OPT_CODE;
			arrOptImg = Constants.DTH_OPT_IMG;
		}
		else if(rc_type.equalsIgnoreCase("DataCard"))
		{
			Log.d("OperatorList", "Reacharge Type if 3 "+ rc_type);
			arrOptName = Constants.DataCard_OPT_NAME;
			arrOptCode = Constants.DataCard_OPT_CODE;
			arrOptImg = Constants.DataCard_OPT_IMG;
		}
		else if(rc_type.equalsIgnoreCase("PostPaid"))
		{
			Log.d("OperatorList", "Reacharge Type if 4 "+ rc_type);
			arrOptName = Constants.PostPaid_OPT_NAME;
			arrOptCode = Constants.PostPaid_OPT_CODE;
			arrOptImg = Constants.PostPaid_OPT_IMG;
		}
		else
		{
			// With an unmatched type the grid still shows mobile operators, but a tap starts
			// nothing because the listener tests the same four types.
			Log.d("OperatorList", "ELSE - Recharge type not matched - "+ rc_type);
		}
	
		// Only names and images go to the adapter; codes are looked up later from arrOptCode by
		// grid position.
		OperatorListAdapter adapter = new OperatorListAdapter(this, arrOptName, arrOptImg);
		
		operatorGrid = (GridView) findViewById(R.id.gv_opertor_grid);
		operatorGrid.setAdapter(adapter);
		
		operatorGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// position indexes all three arrays, so they must be the same length and order;
				// for example position 2 sends arrOptName[2], arrOptCode[2] and arrOptImg[2].
				Log.d("OperatorListOff", "Selected Opertor " +arrOptName[position] + " - "+ "Code - " + arrOptCode[position]);

				if(rc_type.equalsIgnoreCase("Mobile"))
				{
					Log.d("OperatorListOff", "Reacharge Type if 1 "+ rc_type);
					Intent main_intent = new Intent(getApplicationContext(),	rechargeScreen);
					// If the target activity is already in the task, the activities above it are
					// cleared and it is reused rather than stacked again.
					main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					main_intent.putExtra("recharge_type", "Mobile");
					main_intent.putExtra("selectedOptName", arrOptName[position]);
					main_intent.putExtra("selectedOptCode", arrOptCode[position]);
					main_intent.putExtra("selectedOptImgId", arrOptImg[position]);
					startActivity(main_intent);
					Log.d("OperatorListOff", "start act");
					// Finishing removes this grid, so Back from the recharge screen does not
					// return here.
					finish();
				}
				else if(rc_type.equalsIgnoreCase("DTH"))
				{
					Log.d("OperatorListOff", "Reacharge Type if 1 "+ rc_type);
					// DTH is the only type routed to dthScreen; the other three share
					// rechargeScreen and differ only in the type extra.
					Intent main_intent = new Intent(getApplicationContext(),	dthScreen);
					main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					main_intent.putExtra("recharge_type", "DTH");
					main_intent.putExtra("selectedOptName", arrOptName[position]);
					main_intent.putExtra("selectedOptCode", arrOptCode[position]);
					main_intent.putExtra("selectedOptImgId", arrOptImg[position]);
					startActivity(main_intent);
					Log.d("OperatorListOff", "start act");
					finish();
				}
				else if(rc_type.equalsIgnoreCase("DataCard"))
				{
					Log.d("OperatorListOff", "Reacharge Type if 1 "+ rc_type);
					Intent main_intent = new Intent(getApplicationContext(),	rechargeScreen);
					main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					main_intent.putExtra("recharge_type", "DataCard");
					main_intent.putExtra("selectedOptName", arrOptName[position]);
					main_intent.putExtra("selectedOptCode", arrOptCode[position]);
					main_intent.putExtra("selectedOptImgId", arrOptImg[position]);
					startActivity(main_intent);
					Log.d("OperatorListOff", "start act");
					finish();
				}
				else if(rc_type.equalsIgnoreCase("PostPaid"))
				{
					Log.d("OperatorListOff", "Reacharge Type if 1 "+ rc_type);
					Intent main_intent = new Intent(getApplicationContext(),	rechargeScreen);
					main_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					main_intent.putExtra("recharge_type", "PostPaid");
					main_intent.putExtra("selectedOptName", arrOptName[position]);
					main_intent.putExtra("selectedOptCode", arrOptCode[position]);
					main_intent.putExtra("selectedOptImgId", arrOptImg[position]);
					startActivity(main_intent);
					Log.d("OperatorListOff", "start act");
					finish();
				}
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// No menu resource is inflated; returning true still lets the options menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		 switch (item.getItemId()) {
	        case android.R.id.home:

	            // Goes to the parent activity declared for this one in the manifest and finishes
	            // this screen.
	            NavUtils.navigateUpFromSameTask(this);
	            return true;
	        case R.id.action_settings:
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	
	
	@Override
	public void onBackPressed() {
		// Back acts like Up, going to the declared parent instead of the previous activity on the
		// stack.
		NavUtils.navigateUpFromSameTask(this);
	}
}
