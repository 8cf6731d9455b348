// Stand-in for Google Play services' SettingsClient: the settings are met when the device's GPS
// provider is on; otherwise the check fails with a ResolvableApiException of RESOLUTION_REQUIRED.
package com.google.android.gms.location;

import android.location.LocationManager;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.Task;

public class SettingsClient {
	private final LocationManager manager;

	SettingsClient(LocationManager manager) {
		this.manager = manager;
	}

	public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
		if (manager.isProviderEnabled(LocationManager.GPS_PROVIDER))
			return new Task<LocationSettingsResponse>(new LocationSettingsResponse(), null);
		// Never fails with SETTINGS_CHANGE_UNAVAILABLE, which the library can report.
		return new Task<LocationSettingsResponse>(null,
				new ResolvableApiException(LocationSettingsStatusCodes.RESOLUTION_REQUIRED));
	}
}
