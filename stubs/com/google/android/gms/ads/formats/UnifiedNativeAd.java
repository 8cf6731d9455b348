// Stand-in for Google Mobile Ads' UnifiedNativeAd: the network's ad, one subclass an ad.
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
	public abstract String getHeadline();

	/** The body, or null. */
	public abstract String getBody();

	/** The icon, or null. */
	public abstract Image getIcon();

	/** The call to action, or null. */
	public abstract String getCallToAction();

	public abstract VideoController getVideoController();

	/** Releases the ad once its screen is gone; the stand-in holds nothing to release. */
	public void destroy() {
	}

	public abstract static class Image {
		public abstract Drawable getDrawable();
	}

	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
