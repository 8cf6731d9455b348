/*
 * Tests MenuActivity navigation, native ad binding in the menu and in MainActivity, and the
 * directions link built by RouteActivity. Ads come from the static AdLoader.served list, which
 * each test fills before the activity loads and the @After method clears. The ad helper builds a
 * UnifiedNativeAd whose null assets count as missing. Its video controller captures into
 * videoCallbacks whatever callbacks the activity registers. shownAd asserts that the container
 * holds exactly one ad view.
 */
package ralvaza.teccreations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuAndRouteTest {
	/**
	 * Starts null in each test instance and is set only when the activity registers lifecycle
	 * callbacks on an ad's video controller.
	 */
	private VideoController.VideoLifecycleCallbacks videoCallbacks;

	@After
	public void clearServedAds() {
		// The served list is static, so clearing it keeps one test's ads out of the next.
		AdLoader.served.clear();
	}

	/** An ad as the network serves it; null assets are missing. */
	private UnifiedNativeAd ad(final String headline, final String body, final String callToAction, final boolean icon) {
		return new UnifiedNativeAd() {
			public String getHeadline() {
				return headline;
			}

			public String getBody() {
				return body;
			}

			public Image getIcon() {
				// When icon is false, getIcon returns null, which is the missing-icon case.
				return icon ? new Image() {
					public Drawable getDrawable() {
						return new ColorDrawable(0xff2e7d32);
					}
				} : null;
			}

			public String getCallToAction() {
				return callToAction;
			}

			public VideoController getVideoController() {
				// The icon flag is also passed to the controller's constructor, so an ad without
				// an icon builds its controller with false.
				return new VideoController(icon) {
					@Override
					public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
						videoCallbacks = callbacks;
					}
				};
			}
		};
	}

	private static UnifiedNativeAdView shownAd(LinearLayout container) {
		// Exactly one child proves that a new ad replaced the old one rather than being added
		// beside it.
		assertEquals(1, container.getChildCount());
		return (UnifiedNativeAdView) container.getChildAt(0);
	}

	@Test
	public void menuOpensRouteCurrentLocationAndPolicy() {
		ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).setup();
		MenuActivity menu = controller.get();
		CharSequence title = menu.getSupportActionBar().getTitle();
		assertEquals("GPS Route Finder", title.toString());
		// One ActionbarCus span over the whole title shows that the custom font is applied.
		assertEquals(1, ((Spanned) title).getSpans(0, title.length(), ActionbarCus.class).length);
		assertEquals(0, ((LinearLayout) menu.findViewById(R.id.adview)).getChildCount()); // no ad served

		menu.findViewById(R.id.findrou).performClick();
		Intent route = shadowOf(menu).getNextStartedActivity();
		assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
		// The route intent carries show=true and the location intent show=false. The defaults
		// given to getBooleanExtra are the opposite values, so each extra must really be present.
		assertTrue(route.getBooleanExtra("show", false));

		View currentLocation = menu.findViewById(R.id.currentLoc);
		currentLocation.performClick();
		Intent location = shadowOf(menu).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), location.getComponent().getClassName());
		assertFalse(location.getBooleanExtra("show", true));
		// The button is disabled after the click and stays so until a pause and resume re-enable
		// it.
		assertFalse(currentLocation.isEnabled());
		controller.pause().resume();
		assertTrue(currentLocation.isEnabled());

		shadowOf(menu).clickMenuItem(R.id.privacypolicy);
		assertEquals(Policy.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void servedAdIsBoundIntoTheMenuWithItsVideoCallbacks() {
		AdLoader.served.add(ad("Trail Maps", "Offline maps for hikers", "Install", true));
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		UnifiedNativeAdView adView = shownAd((LinearLayout) menu.findViewById(R.id.adview));
		assertEquals("Trail Maps", ((TextView) adView.getHeadlineView()).getText().toString());
		assertEquals("Offline maps for hikers", ((TextView) adView.getBodyView()).getText().toString());
		assertEquals("Install", ((Button) adView.getCallToActionView()).getText().toString());
		// An ad with an icon shows the icon view with its drawable, and the menu registers video
		// callbacks.
		assertEquals(View.VISIBLE, adView.getIconView().getVisibility());
		assertTrue(((ImageView) adView.getIconView()).getDrawable() instanceof ColorDrawable);
		assertTrue(videoCallbacks != null);
	}

	@Test
	public void missingAssetsAreHiddenANewAdReplacesTheOldAndAFailedLoadKeepsIt() throws Exception {
		AdLoader.served.add(ad("Trail Maps", "Offline maps for hikers", "Install", true));
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		LinearLayout container = (LinearLayout) activity.findViewById(R.id.adview);
		UnifiedNativeAdView first = shownAd(container);
		// This ad view has no media view, so the lookup returns null.
		assertNull(first.findViewById(R.id.native_ad_media));

		// loadNativeAd is private, so reflection calls it to start another load without recreating
		// the activity.
		Method loadNativeAd = MainActivity.class.getDeclaredMethod("loadNativeAd");
		loadNativeAd.setAccessible(true);
		AdLoader.served.add(ad("City Guide", null, null, false));
		loadNativeAd.invoke(activity);
		UnifiedNativeAdView second = shownAd(container);
		assertEquals("City Guide", ((TextView) second.getHeadlineView()).getText().toString());
		// The missing body and call to action become INVISIBLE and keep their space, while the
		// missing icon becomes GONE.
		assertEquals(View.INVISIBLE, second.getBodyView().getVisibility());
		assertEquals(View.INVISIBLE, second.getCallToActionView().getVisibility());
		assertEquals(View.GONE, second.getIconView().getVisibility());
		// No video callbacks were registered for this ad.
		assertNull(videoCallbacks);

		// With no ad left to serve, this load fails, and the container keeps the same ad view.
		loadNativeAd.invoke(activity);
		assertSame(second, shownAd(container));
	}

	@Test
	public void routeHandsDirectionsToTheMapsApp() {
		RouteActivity route = Robolectric.setupActivity(RouteActivity.class);
		((EditText) route.findViewById(R.id.destination)).setText("Eiffel Tower");
		route.findViewById(R.id.route).performClick();
		Intent directions = shadowOf(route).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// The space is encoded as %20, and with an empty start no origin parameter appears.
		assertEquals("https://www.google.com/maps/dir/?api=1&destination=Eiffel%20Tower", directions.getDataString());

		((EditText) route.findViewById(R.id.start)).setText("Louvre");
		route.findViewById(R.id.route).performClick();
		// origin comes before destination because it is appended first.
		assertEquals("https://www.google.com/maps/dir/?api=1&origin=Louvre&destination=Eiffel%20Tower",
				shadowOf(route).getNextStartedActivity().getDataString());

		shadowOf(route).clickMenuItem(android.R.id.home);
		assertTrue(route.isFinishing());
	}

	@Test
	public void emptyDestinationToastsAndStartsNothing() {
		RouteActivity route = Robolectric.setupActivity(RouteActivity.class);
		((EditText) route.findViewById(R.id.start)).setText("Louvre");
		// A start alone is not enough: the empty destination stops the click before any intent is
		// built.
		route.findViewById(R.id.route).performClick();
		assertNull(shadowOf(route).getNextStartedActivity());
		assertEquals("Please enter a destination", ShadowToast.getTextOfLatestToast());
	}
}
