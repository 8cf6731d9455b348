// Stand-in for Google Mobile Ads' UnifiedNativeAd: the network's ad, one subclass an ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
	/** The headline. */
	public abstract String a();

	/** The body, or null. */
	public abstract String c();

	/** The icon, or null. */
	public abstract Image d();

	/** The call to action, or null. */
	public abstract String e();

	public abstract VideoController j();

	/** Releases the ad once its screen is gone; the stand-in holds nothing to release. */
	public void destroy() {
	}

	public abstract static class Image {
		public abstract Drawable a();
	}

	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
