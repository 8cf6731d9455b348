/*
 * Hosts the app's start menu. It styles the action bar, wires two buttons that open RouteActivity
 * and MainActivity, and loads one native ad into the layout at the bottom of the screen. Both
 * buttons share one click counter, and its parity decides the boolean "show" extra sent to
 * whichever screen opens next. The options menu's privacy entry opens the Policy screen. The ad
 * arrives asynchronously: loadNativeAd starts the request, and its callback inflates, fills and
 * shows the ad view.
 */
package ralvaza.teccreations;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class MenuActivity extends AppCompatActivity {
	SharedPreferences prefs;
	private LinearLayout adLayout;
	private UnifiedNativeAd loadedAd;
	private Button findRouteButton;
	private Button currentLocButton;

	private ActionBar actionBar;
	ProgressDialog progressDialog;
	Typeface typeface;
	/**
	 * Shared by both buttons, so parity alternates across them. Taps on findRoute, currentLoc,
	 * findRoute see 0, 1, 2, which gives show = true, false, true.
	 */
	int clickCount = 0;
	/**
	 * True between onPause and the next onResume.
	 */
	boolean paused = false;
	SharedPreferences defaultPrefs;

	@Override
	protected void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		int id = item.getItemId();
		if (id == R.id.privacypolicy) {
			Intent privacyIntent = new Intent(this, Policy.class);
			startActivity(privacyIntent);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-enables currentLocButton, which its click handler disabled, so the button works again
		// after returning from MainActivity.
		currentLocButton.setEnabled(true);
		findRouteButton.setEnabled(true);
		paused = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// loadedAd is set only when an ad actually loads, so it stays null if loading failed or
		// never finished.
		if (loadedAd != null)
			loadedAd.destroy();

	}

	/**
	 * Registers each asset view with the ad view, then fills them from the ad. A missing body or
	 * call to action is made INVISIBLE, which keeps its space in the layout. A missing icon is
	 * made GONE, which frees its space.
	 */
	private void populateNativeAd(UnifiedNativeAd nativeAd,
			UnifiedNativeAdView unifiedNativeAdView) {
		// Getting references to the ad's asset views.
		ImageView nativeAdImageView = unifiedNativeAdView
				.findViewById(R.id.native_ad_icon);
		TextView nativeAdTitle = unifiedNativeAdView
				.findViewById(R.id.native_ad_title);
		TextView nativeAdBody = unifiedNativeAdView
				.findViewById(R.id.native_ad_body);
		MediaView mediaView = unifiedNativeAdView
				.findViewById(R.id.native_ad_media);

		Button cta = unifiedNativeAdView
				.findViewById(R.id.native_ad_call_to_action);
		// The views must be registered before the getXxxView calls below, which return exactly
		// these registered views.
		unifiedNativeAdView.setMediaView(mediaView);
		unifiedNativeAdView.setHeadlineView(nativeAdTitle);
		unifiedNativeAdView.setBodyView(nativeAdBody);
		unifiedNativeAdView.setCallToActionView(cta);
		unifiedNativeAdView.setIconView(nativeAdImageView);
		((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd
				.getHeadline());

		if (nativeAd.getBody() == null) {
			unifiedNativeAdView.getBodyView().setVisibility(View.INVISIBLE);
		} else {
			unifiedNativeAdView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd
					.getBody());
		}

		if (nativeAd.getCallToAction() == null) {
			unifiedNativeAdView.getCallToActionView().setVisibility(
					View.INVISIBLE);
		} else {
			unifiedNativeAdView.getCallToActionView().setVisibility(
					View.VISIBLE);
			((Button) unifiedNativeAdView.getCallToActionView())
					.setText(nativeAd.getCallToAction());
		}

		if (nativeAd.getIcon() == null) {
			unifiedNativeAdView.getIconView().setVisibility(View.GONE);
		} else {
			((ImageView) unifiedNativeAdView.getIconView())
					.setImageDrawable(nativeAd.getIcon().getDrawable());
			unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
		}

		// The video controller is read for every ad, but callbacks are attached only when it
		// reports video content.
		VideoController vc = nativeAd.getVideoController();

		// Register video callbacks only if the ad has a video asset.
		if (vc.hasVideoContent()) {

			vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

				@Override
				public void d() {
					super.d();
				}
			});
		}

		// Called last, once every asset view is registered and filled, so the ad is bound to a
		// complete view.
		unifiedNativeAdView.setNativeAd(nativeAd);
	}

	/**
	 * Builds an AdLoader for unified native ads and fires one request. The loaded callback runs
	 * later, so adLayout must already be assigned when this is called.
	 */
	private void loadNativeAd() {

		AdLoader.Builder builder = new AdLoader.Builder(this,
				"YOUR_AD_UNIT_ID");

		AdLoader adLoader = builder
				.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

					@Override
					public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
						// Kept so onDestroy can destroy it.
						loadedAd = unifiedNativeAd;
						UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) getLayoutInflater()
								.inflate(R.layout.nativexml_unified,
										null);
						populateNativeAd(unifiedNativeAd,
								unifiedNativeAdView);
						// Clearing first means a later load replaces the shown ad instead of
						// stacking a second one.
						adLayout.removeAllViews();
						adLayout.addView(unifiedNativeAdView);

					}
				}).withAdListener(new AdListener() {

					@Override
					public void onAdFailedToLoad(int errorCode) {
						super.onAdFailedToLoad(errorCode);
					}

					@Override
					public void a() {
						super.a();

					}
				}).withNativeAdOptions(
						new NativeAdOptions.Builder()
								.a(2).build()).build();
		adLoader.loadAd(new AdRequest.Builder().build());

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		actionBar = getSupportActionBar();
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#86522c")));
		typeface = Typeface.createFromAsset(getAssets(),
				"MerriweatherSans-Light.ttf");
		// The span covers the whole title, from 0 to its length, so the typeface applies to every
		// character.
		SpannableString s = new SpannableString("GPS Route Finder");
		s.setSpan(new ActionbarCus("", typeface), 0, s.length(),

		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		actionBar.setTitle(s);
		progressDialog = new ProgressDialog(MenuActivity.this);
		progressDialog.setMessage("Please Wait...");

		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// Same default preferences object source as prefs on the line above.
		defaultPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		currentLocButton = findViewById(R.id.currentLoc);
		currentLocButton.setTypeface(typeface);
		findRouteButton = findViewById(R.id.findrou);
		findRouteButton.setTypeface(typeface);

		findRouteButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean show = false;
				if (clickCount % 2 == 0) {
					show = true;
				} else {
					show = false;
				}
				Intent intent = new Intent(MenuActivity.this,
						RouteActivity.class);
				intent.putExtra("show", show);
				startActivity(intent);

				clickCount++;
			}
		});
		currentLocButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				boolean show = false;
				if (clickCount % 2 == 0) {
					show = true;
				} else {
					show = false;
				}
				// Disabled to block repeated taps until onResume re-enables it. findRouteButton is
				// not disabled here.
				currentLocButton.setEnabled(false);
				Intent intent = new Intent(MenuActivity.this,
						MainActivity.class);
				intent.putExtra("show", show);
				startActivity(intent);

				clickCount++;
			}
		});

		// Must be assigned before loadNativeAd, whose callback writes into adLayout.
		adLayout = findViewById(R.id.adview);
		loadNativeAd();

	}

}
