/*
 * Static checks for strings and for Google Play services, the last of which may show a system
 * dialog.
 */
package com.jalbeza.app.jewelry_salon.helpers;

import android.app.Activity;
import android.util.Log;

import com.jalbeza.app.jewelry_salon.Const;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class Tools implements Const {

	public static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}

	/**
	 * Rejects any name containing a dot, #, $, a bracket or a space, so "ann.b" gives false; a
	 * null name throws NullPointerException.
	 */
	public static boolean validateUserName(String name) {
		String[] forbiddenSymbols = {".", "#", "$", "[", "]", " "};
		for (String symbol : forbiddenSymbols) {
			if (name.contains(symbol)) {
				return false;
			}
		}
		return true;
	}

	public static boolean checkGooglePlayServices(Activity activity) {
		GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
		int result = googleAPI.isGooglePlayServicesAvailable(activity);
		if (result != ConnectionResult.SUCCESS) {
			// A resolvable error shows the system fix-up dialog with request code 1, but the
			// method still returns false.
			if (googleAPI.isUserResolvableError(result)) {
				googleAPI.getErrorDialog(activity, result, 1 /* requestCode */).show();
			} else {
				Log.i("nail_salon", "This device is not supported.");
				return false;
			}
			return false;
		}
		return true;
	}
}
