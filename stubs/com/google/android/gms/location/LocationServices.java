// Stand-in for Google Play services' LocationServices: the settings and fused location clients.
package com.google.android.gms.location;

import android.content.Context;
import android.location.LocationManager;

public class LocationServices {
	public static SettingsClient getSettingsClient(Context context) {
		return new SettingsClient((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
	}

	public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
		return new FusedLocationProviderClient((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
	}
}
