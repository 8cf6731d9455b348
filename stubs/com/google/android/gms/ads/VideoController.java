// Stand-in for Google Mobile Ads' VideoController: whether the ad has a video, and its callbacks.
package com.google.android.gms.ads;

public class VideoController {
	private final boolean hasVideo;
	private VideoLifecycleCallbacks callbacks;

	public VideoController(boolean hasVideo) {
		this.hasVideo = hasVideo;
	}

	public boolean hasVideoContent() {
		return hasVideo;
	}

	/**
	 * Never called here, unlike in the SDK.
	 */
	public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	public abstract static class VideoLifecycleCallbacks {
		/** The video has ended. */
		public void d() {
		}
	}
}
