/*
 * Drives MainActivity's current-location screen under Robolectric, opening it through the menu
 * button so it gets the same intent as in the app. Setup installs a Play services package and
 * turns GPS on. Each test then changes permission, provider or package state and checks the
 * progress dialog, the map's text and whether GPS updates are registered. deliver sends simulated
 * fixes and idles the main looper so the callbacks run before the assertions.
 */
package ralvaza.teccreations;

import static android.location.LocationManager.GPS_PROVIDER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CurrentLocationTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	@Before
	public void installPlayServicesWithGpsOn() {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(app.getPackageManager()).installPackage(playServices);
		shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, true);
	}

	private MainActivity openFromMenu() {
		// Clicking the menu button gives the exact intent the menu sends, and that intent is then
		// used to build and set up MainActivity.
		MenuActivity menu = Robolectric.setupActivity(MenuActivity.class);
		menu.findViewById(R.id.currentLoc).performClick();
		return Robolectric.buildActivity(MainActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
	}

	/**
	 * Elapsed time of the last simulated fix. It starts at zero in each test and is shared across
	 * deliver calls.
	 */
	private long time;

	private void deliver(double latitude, double longitude) {
		Location fix = new Location(GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setElapsedRealtimeNanos(time += 10_000_000_000L); // further apart than the fastest interval
		shadowOf(locationManager).simulateLocation(fix);
		// Idling runs the location callback posted to the main looper before the caller makes its
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String map(MainActivity activity) {
		// The map fragment's view is a TextView whose text lists what was drawn, one line per
		// marker, camera move or setting.
		return ((TextView) activity.getFragmentManager().findFragmentById(R.id.map).getView()).getText().toString();
	}

	private boolean updatesRunning() {
		// Registered GPS requests mean updates are running; an empty list means they were removed
		// or never started.
		return !shadowOf(locationManager).getLocationRequests(GPS_PROVIDER).isEmpty();
	}

	@Test
	public void firstFixShowsYourLocationAtZoom13AndStopsUpdates() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity activity = openFromMenu();
		assertTrue(activity.progressDialog.isShowing());
		assertTrue(updatesRunning());

		// The first fix hides the dialog, adds one marker, moves the camera there at zoom 13, and
		// removes the updates.
		deliver(48.85, 2.35);

		assertFalse(activity.progressDialog.isShowing());
		assertEquals("Marker Your Location at (48.85, 2.35)\nCamera at (48.85, 2.35) zoom 13.0\nMy location on", map(activity));
		assertFalse(updatesRunning());
	}

	@Test
	public void sameFixIsIgnoredAndANewFixAddsAMarker() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MainActivity activity = openFromMenu();
		deliver(48.85, 2.35);
		// Request code 4 with RESULT_OK is the result the settings screen returns; here it
		// restarts updates after the first fix.
		activity.onActivityResult(4, Activity.RESULT_OK, null);
		assertTrue(updatesRunning());

		deliver(48.85, 2.35);
		assertTrue(updatesRunning());
		// Splitting on "Your Location" gives one more piece than there are matches: one match
		// gives two pieces, so 2 minus 1 is 1, proving the repeated fix added no marker.
		assertEquals(1, map(activity).split("Your Location").length - 1);

		// A fix at different coordinates adds its marker and stops updates again.
		deliver(51.5, -0.12);
		assertTrue(map(activity).contains("Marker Your Location at (51.5, -0.12)"));
		assertFalse(updatesRunning());
	}

	@Test
	public void gpsOffStartsTheSettingsScreenWhoseResultDecides() {
		shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		shadowOf(locationManager).setProviderEnabled(GPS_PROVIDER, false);
		MainActivity activity = openFromMenu();
		// With GPS off, the activity opens the location settings screen for a result instead of
		// requesting updates.
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
		assertEquals(4, settings.requestCode);
		assertFalse(updatesRunning());

		// A cancelled result shows a toast and leaves updates off, while a later OK result starts
		// them, so the result alone decides.
		shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Location Services not Enabled", ShadowToast.getTextOfLatestToast());
		assertFalse(updatesRunning());

		shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_OK, null);
		assertTrue(updatesRunning());
	}

	@Test
	public void deniedPermissionStartsNothingAndRationaleAllowsTwoRequests() {
		// No permission is granted in this test, so opening the screen requests it with code 1.
		MainActivity activity = openFromMenu();
		ShadowActivity.PermissionsRequest first = shadowOf(activity).getLastRequestedPermission();
		assertEquals(1, first.requestCode);
		// -1 equals PackageManager.PERMISSION_DENIED, so no updates start.
		activity.onRequestPermissionsResult(1, first.requestedPermissions, new int[] {-1});
		assertFalse(updatesRunning());

		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
		// With the rationale flag set, this call makes a new request.
		activity.requestPermission(1, Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowActivity.PermissionsRequest second = shadowOf(activity).getLastRequestedPermission();
		assertTrue(second != first);
		activity.requestPermission(1, Manifest.permission.ACCESS_FINE_LOCATION);
		// Comparing by identity shows the second call made no new request, so only two requests
		// were made in total.
		assertTrue(shadowOf(activity).getLastRequestedPermission() == second);
	}

	@Test
	public void withoutPlayServicesTheErrorDialogCancelToastsAndNoMapIsRequested() {
		// Removing the package undoes the setup, so the activity shows an error dialog instead of
		// asking for location permission.
		shadowOf(app.getPackageManager()).removePackage("com.google.android.gms");
		MainActivity activity = openFromMenu();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.cancel();
		// Idling runs the cancel handling, so its toast exists before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Missing Google Play services", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}
}
