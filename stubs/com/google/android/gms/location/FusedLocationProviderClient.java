// Stand-in for Google Play services' FusedLocationProviderClient: hands on to the platform's
// LocationManager (GPS provider) and wraps each fix in a LocationResult.
package com.google.android.gms.location;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
	private final LocationManager manager;
	private final Map<LocationCallback, LocationListener> listeners = new HashMap<LocationCallback, LocationListener>();

	FusedLocationProviderClient(LocationManager manager) {
		this.manager = manager;
	}

	public Task<Void> requestLocationUpdates(LocationRequest request, final LocationCallback callback, Looper looper) {
		LocationListener listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				callback.onLocationResult(new LocationResult(location));
			}
		};
		removeLocationUpdates(callback);
		// Uses only the GPS provider, paced by the fastest interval; the library fuses sources and
		// honours priority and interval.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.fastestInterval, 0f, listener, looper);
		listeners.put(callback, listener);
		return new Task<Void>(null, null);
	}

	public Task<Void> removeLocationUpdates(LocationCallback callback) {
		LocationListener listener = listeners.remove(callback);
		if (listener != null)
			manager.removeUpdates(listener);
		return new Task<Void>(null, null);
	}
}
