// Stand-in for Google Play services' GoogleApiAvailability: the check of GoogleApiAvailabilityLight, and a plain error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	/** Whether the user can fix the error: a missing Play services can be installed. */
	public boolean isUserResolvableError(int errorCode) {
		// Only SERVICE_MISSING counts; the library also counts others, such as outdated Play
		// services.
		return errorCode == ConnectionResult.SERVICE_MISSING;
	}

	public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode,
			DialogInterface.OnCancelListener cancelListener) {
		AlertDialog dialog = new AlertDialog.Builder(activity)
				.setMessage("This app needs Google Play services (error " + errorCode + ").").create();
		dialog.setOnCancelListener(cancelListener);
		return dialog;
	}
}
