/*
 * Callback contract the house ad screen uses to report download clicks and closes.
 */
package ralvaza.teccreations;

/**
 * Told of a house ad's download click and its close, with the ad's "page" extra.
 */
public interface FullAdListener {
	void onAdClicked(String page);

	void onAdClosed(String page);
}
