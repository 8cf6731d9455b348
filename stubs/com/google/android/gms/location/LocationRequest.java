// Stand-in for Google Play services' LocationRequest: the fused client asks the GPS provider for a
// fix at most every fastest interval.
package com.google.android.gms.location;

public class LocationRequest {
	public static final int PRIORITY_BALANCED_POWER_ACCURACY = 102;

	long fastestInterval;

	/**
	 * Ignored, like setPriority; the library uses both.
	 */
	public void setInterval(long interval) {
	}

	public void setFastestInterval(long fastestInterval) {
		this.fastestInterval = fastestInterval;
	}

	public void setPriority(int priority) {
	}
}
