/*
 * Tests the launch path: SplashPage, the PrivacyPolicy consent screen, registration with the
 * dashboard, and the Policy text screen. A local DashboardServer listens on the port of the
 * dashboard_url resource, answers for the given active packages, and records registrations in its
 * registered map. The static AdvertisingIdClient.info sets which advertising id the app sees and
 * is reset after each test. waitFor sleeps and idles the main looper until a condition holds or
 * about five seconds of sleeping have passed.
 */
package ralvaza.teccreations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import dashboard.DashboardServer;

import java.util.Collections;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartAndConsentTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
	private DashboardServer dashboard;

	@After
	public void stopDashboard() {
		// Only some tests start a server, so the null check skips stop for the others.
		if (dashboard != null)
			dashboard.stop();
		// An Info with a null id and a false flag, so a later test sees no advertising id.
		AdvertisingIdClient.info = new AdvertisingIdClient.Info(null, false);
	}

	private void startDashboard(String... activePackages) throws Exception {
		// Only the port is taken from the resource, so the server answers exactly where
		// DashBoardApi sends its requests.
		dashboard = new DashboardServer(Uri.parse(app.getString(R.string.dashboard_url)).getPort(), activePackages);
	}

	/** Runs the main looper until the app's background task has handed on its result. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 500 rounds of 10 ms; the final assert fails the test if the condition never held.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.getAsBoolean());
	}

	/** Starts the app as the device's launcher does; returns the screen that SplashPage opens. */
	private String launch() throws Exception {
		// Resolving the launcher intent checks that the manifest really points at SplashPage.
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashPage.class.getName(), main.getComponent().getClassName());
		Activity splash = Robolectric.buildActivity(SplashPage.class, main).setup().get();
		// SplashPage finishes during setup, right after starting the next screen.
		assertTrue(splash.isFinishing());
		String opened = shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
		System.out.println("SplashPage opened " + opened);
		return opened;
	}

	@Test
	public void launcherOpensConsentUntilVerifiedThenMenu() throws Exception {
		assertEquals(PrivacyPolicy.class.getName(), launch());
		// commit writes synchronously, so the next launch reads the new flag.
		prefs.edit().putBoolean("verified", true).commit();
		assertEquals(MenuActivity.class.getName(), launch());
	}

	private PrivacyPolicy clickContinue() throws InterruptedException {
		final PrivacyPolicy consent = Robolectric.setupActivity(PrivacyPolicy.class);
		consent.saveButton.performClick();
		// Continue does its work in the background, so the test waits until the screen finishes.
		waitFor(consent::isFinishing);
		assertEquals(SplashPage.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
		// The progress dialog must already be dismissed when the screen finishes.
		assertFalse(consent.progressDialog.isShowing());
		return consent;
	}

	@Test
	public void continueStoresConsentAndRegistersARandomIdThatStays() throws Exception {
		startDashboard("ralvaza.teccreations");
		clickContinue();
		assertTrue(prefs.getBoolean("verified", false));
		String id = prefs.getString("adId", null);
		// This throws if the stored id is not a UUID string. With no Play services installed here,
		// the id must have been generated at random.
		UUID.fromString(id);
		// lat is registered as the text false because no limit flag was stored.
		assertEquals(Collections.singletonMap(id, "false"), dashboard.registered);

		clickContinue();
		// A second continue reuses the stored id instead of generating a new one.
		assertEquals(id, prefs.getString("adId", null));
	}

	@Test
	public void advertisingIdAndItsLimitFlagAreStoredAndRegistered() throws Exception {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		// Installing the Play services package lets the app read its id from AdvertisingIdClient.
		shadowOf(app.getPackageManager()).installPackage(playServices);
		AdvertisingIdClient.info = new AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", true);
		startDashboard("ralvaza.teccreations");
		clickContinue();
		assertEquals("38400000-8cf0-11bd-b23e-10b96e40000d", prefs.getString("adId", null));
		// The limit flag from Info is stored under isLimitAdTrack, which RegisterRequest then
		// sends as lat=true.
		assertTrue(prefs.getBoolean("isLimitAdTrack", false));
		assertEquals(Collections.singletonMap("38400000-8cf0-11bd-b23e-10b96e40000d", "true"), dashboard.registered);
	}

	@Test
	public void dashboardDownOrInactiveRegistersNothingAndStillReachesSplash() throws Exception {
		// With no server running, the dashboard cannot be reached, yet consent is stored and the
		// flow still reaches SplashPage.
		clickContinue();
		// This server lists only another package, so the app counts as inactive and nothing is
		// registered.
		startDashboard("another.app");
		clickContinue();
		assertTrue(dashboard.registered.isEmpty());
		assertTrue(prefs.getBoolean("verified", false));
	}

	@Test
	public void privacyPolicyLinkOpensPolicy() {
		PrivacyPolicy consent = Robolectric.setupActivity(PrivacyPolicy.class);
		Spanned text = (Spanned) consent.policyText.getText();
		// Clicking the first link span in the consent text must resolve to the Policy activity in
		// this app.
		text.getSpans(0, text.length(), URLSpan.class)[0].onClick(consent.policyText);
		Intent link = shadowOf(consent).getNextStartedActivity();
		assertEquals(Policy.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
	}

	@Test
	public void policyShowsEachSectionOfTheAssetAndUpFinishes() throws Exception {
		final Policy policy = Robolectric.setupActivity(Policy.class);
		// The layout becomes visible only after the asset has been read in the background.
		waitFor(() -> policy.policyLayout.getVisibility() == View.VISIBLE);
		assertFalse(policy.progressDialog.isShowing());
		String newline = System.getProperty("line.separator");
		assertTrue(policy.contentText.getText().toString().startsWith("This privacy policy explains"));
		// Lines are split on the platform line separator: after trimming, the info section has 3
		// lines and the use section 6.
		assertEquals(3, policy.infoText.getText().toString().trim().split(newline).length);
		assertTrue(policy.optOutText.getText().toString().contains("advertising id"));
		assertEquals(6, policy.useText.getText().toString().trim().split(newline).length);
		assertTrue(policy.contactText.getText().toString().contains("store page"));
		// The up arrow finishes the Policy screen.
		shadowOf(policy).clickMenuItem(android.R.id.home);
		assertTrue(policy.isFinishing());
	}
}
