/*
 * Checks for network connectivity through the system ConnectivityManager, with a second variant
 * that also tells the user when there is none. Both count a connection that is still being set up
 * as connected.
 */
package com.oblera.remotecontrolfortv.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {

	
	
	/**
	 * Returns true only when there is an active network that is connected or connecting; no active
	 * network gives false.
	 */
	public static boolean isInternetConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Same check as isInternetConnected, but on failure it shows an "Internet not available" alert
	 * whose OK button dismisses it, then returns false. The context has to be able to host a
	 * dialog, such as an activity.
	 */
	public static boolean isInternetConnectedDailog(Context context) {
		boolean flag;
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

		if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
			flag = true;
		} else {
			flag = false;
			AlertDialog alertDialog = new AlertDialog.Builder(
					context).create();

			alertDialog.setTitle("Network Connection");

			alertDialog.setMessage("Internet not available");

			alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});

			alertDialog.show();

		}
		return flag;
	}
}
