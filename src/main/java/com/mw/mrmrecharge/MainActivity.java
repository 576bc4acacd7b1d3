/*
 * Wires the four start-screen buttons to open, which starts each target screen from the
 * application context with FLAG_ACTIVITY_CLEAR_TOP. Offline picks its target by probing the local
 * database through hasOfflinePin.
 */
package com.mw.mrmrecharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.mw.mrmrecharge.mwsqlite.DatabaseHandler;
import com.mw.mrmrechargeoffline.DashboardActivityOff;
import com.mw.mrmrechargeoffline.PinNumberActivityMainOff;
import com.mw.mrmrechargeonline.LoginActivity;

/**
 * Start screen: Online, Offline, Join Us and Contact Us.
 */
public class MainActivity extends Activity {

	Button btnOnline, btnOffline, btnRegister, btnContactUs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		btnOnline = (Button) findViewById(R.id.btnOnline);
		btnOffline = (Button) findViewById(R.id.btnOffline);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnContactUs = (Button) findViewById(R.id.btnContactUs);

		btnOnline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				open(LoginActivity.class);
			}
		});
		btnOffline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The first run has no offline PIN yet, so it asks for one first.
				open(hasOfflinePin() ? DashboardActivityOff.class : PinNumberActivityMainOff.class);
			}
		});
		btnRegister.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				open(RegisterActivity.class);
			}
		});
		btnContactUs.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				open(ContactUsActivity.class);
			}
		});
	}

	private void open(Class<?> screen) {
		Log.d("MainActivity", "open " + screen.getSimpleName());
		Intent main = new Intent(getApplicationContext(), screen);
		// If the target already runs in this task, the screens above it are closed instead of
		// another copy being stacked on top.
		main.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(main);
	}

	// getofflinePinNumber throws while no PIN is stored.
	private boolean hasOfflinePin() {
		DatabaseHandler db = new DatabaseHandler(this);
		try {
			// Index 0 is the only row probed; any exception at all, not just a missing row, counts
			// as no PIN.
			db.getofflinePinNumber(0);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			// Runs on both the true and false paths, so the probe never leaves the database open.
			db.close();
		}
	}
}
