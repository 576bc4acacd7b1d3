package com.mw.mrmrecharge;

import android.app.Application;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Application class: carries the login, balance, SMS-centre number and offline PIN between
 * screens.
 */
public class GlobalData extends Application {

	private String uid;
	private String pin;
	private String balance;
	private String smsNum;
	private String offPin;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getPin() {
		return pin;
	}

	public void setPin(String pin) {
		this.pin = pin;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getSmsNum() {
		return smsNum;
	}

	public void setSmsNum(String smsNum) {
		this.smsNum = smsNum;
	}

	public String getoffPin() {
		return offPin;
	}

	public void setoffPin(String offPin) {
		this.offPin = offPin;
	}

	/**
	 * Asks the server for the balance with the caller's "&userid=..&tpin=.." tail. On a SUCCESS
	 * reply ("SUCCESS user balance") the balance is stored and "SUCCESS" returned; otherwise the
	 * server's reply is returned and the balance is left as it was.
	 */
	public String getMyBalance(String query) {
		String result = new UserFunctions().login(query);
		String sub[] = result.trim().split(" ");
		Log.d("GlobalData", "getMyBalance() reply : " + result);
		if (sub[0].equalsIgnoreCase("SUCCESS") && sub.length > 2) {
			balance = sub[2].trim();
			return "SUCCESS";
		}
		return result;
	}

	/** Takes the reply of getMyBalance on the main thread. */
	public interface BalanceReply {
		void onReply(String reply);
	}

	/**
	 * Runs getMyBalance off the main thread and hands its reply to done on the main thread, so a
	 * screen's balance item changes when the reply comes.
	 */
	public void refreshBalance(final String query, final BalanceReply done) {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return getMyBalance(query);
			}

			@Override
			protected void onPostExecute(String reply) {
				done.onReply(reply);
			}
		}.execute();
	}
}
