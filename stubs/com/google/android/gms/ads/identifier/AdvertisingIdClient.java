// Stand-in for Google Play services' AdvertisingIdClient (a device service): no id (null) unless a
// test sets info.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
	public static Info info = new Info(null, false);

	public static Info getAdvertisingIdInfo(Context context) {
		return info;
	}

	public static class Info {
		private final String id;
		private final boolean limitAdTracking;

		public Info(String id, boolean limitAdTracking) {
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTracking;
		}
	}
}
