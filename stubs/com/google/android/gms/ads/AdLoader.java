// Stand-in for Google Mobile Ads' AdLoader (an ad service): the network serves the next ad that a test
// or run has queued in served; with none queued the load fails with no fill.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayDeque;
import java.util.Queue;

public class AdLoader {
	public static final Queue<UnifiedNativeAd> served = new ArrayDeque<UnifiedNativeAd>();

	private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
	private final AdListener adListener;

	AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener, AdListener adListener) {
		this.adLoadedListener = adLoadedListener;
		this.adListener = adListener;
	}

	/**
	 * Answers at once from served, ignoring the request; the SDK loads over the network and calls
	 * back later.
	 */
	public void loadAd(AdRequest request) {
		UnifiedNativeAd ad = served.poll();
		if (ad != null)
			adLoadedListener.onUnifiedNativeAdLoaded(ad);
		else if (adListener != null)
			adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}

	public static class Builder {
		private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener adLoadedListener;
		private AdListener adListener;

		public Builder(Context context, String adUnitId) {
		}

		public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
			adLoadedListener = listener;
			return this;
		}

		public Builder withAdListener(AdListener listener) {
			adListener = listener;
			return this;
		}

		public Builder withNativeAdOptions(NativeAdOptions options) {
			return this;
		}

		public AdLoader build() {
			return new AdLoader(adLoadedListener, adListener);
		}
	}
}
