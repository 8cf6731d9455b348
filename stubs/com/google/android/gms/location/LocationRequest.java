// Stand-in for Google Play services' LocationRequest: the fused client asks the GPS provider for a
// fix at most every fastest interval.
package com.google.android.gms.location;

public class LocationRequest {
	long fastestInterval;

	public void a(long interval) {
	}

	public void b(long fastestInterval) {
		this.fastestInterval = fastestInterval;
	}

	public void a(int priority) {
	}
}
