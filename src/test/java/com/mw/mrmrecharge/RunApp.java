package com.mw.mrmrecharge;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start under Robolectric, its host here: starts the recharge server stand-in and
 * GreenMail, opens MainActivity and prints what the start screen shows. Not part of the test run;
 * README: mvn -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

	@Test
	public void start() {
		AppServers.start();
		System.out.println("Recharge server: " + System.getProperty("mrm.server.url")
				+ "  SMTP: " + System.getProperty("mrm.smtp.host") + ":" + System.getProperty("mrm.smtp.port"));
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		System.out.println("Start screen (" + main.getClass().getSimpleName() + "):");
		print(main.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
		} else if (view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
			System.out.println("  [" + view.getClass().getSimpleName() + "] "
					+ view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
