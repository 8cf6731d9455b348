// Stand-in for Google Mobile Ads' NativeAdOptions: the stand-in network shows no ad choices icon.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
	public static class Builder {
		/** Where the ad choices icon goes. */
		public Builder a(int placement) {
			return this;
		}

		/**
		 * Keeps no settings, unlike the library's.
		 */
		public NativeAdOptions build() {
			return new NativeAdOptions();
		}
	}
}
