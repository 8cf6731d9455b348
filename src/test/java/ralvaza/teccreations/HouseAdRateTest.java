/*
 * Tests the full-screen house ad FullAd, the rate dialog RateActivity and the ActionbarCus title
 * span. FullAd reads its content and colours from the extras that offer builds, and it reports to
 * the static FullAd.callback. listen sets that callback, and the @After method clears it so a
 * listener never leaks between tests. The image extra points at a local PNG file. Tests idle the
 * main looper for set times because some clicks finish the screen only after a delay.
 */
package ralvaza.teccreations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.TextPaint;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HouseAdRateTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private final List<String> events = new ArrayList<String>();

	@After
	public void clearListener() {
		// The callback is static and outlives each activity, so it must be reset after every test.
		FullAd.callback = null;
	}

	private void listen() {
		// Each event is recorded as text, so a test can compare the whole sequence with one
		// string.
		FullAd.callback = new FullAdListener() {
			public void onAdClicked(String page) {
				events.add("clicked " + page);
			}

			public void onAdClosed(String page) {
				events.add("closed " + page);
			}
		};
	}

	private Intent offer(String titleColour) throws Exception {
		// A real 8-by-8 PNG in a temporary folder gives the image loader a file URI it can decode
		// without the network.
		File image = folder.newFile();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", image);
		// Only the title colour is a parameter, so a test can pass a malformed value while every
		// other extra stays valid.
		return new Intent(RuntimeEnvironment.getApplication(), FullAd.class)
				.putExtra("offerName", "Trail Maps").putExtra("offerDesc", "Offline maps for hikers")
				.putExtra("imageurl", image.toURI().toString()).putExtra("mainbackground", "#202020")
				.putExtra("titlebackground", titleColour).putExtra("descbackground", "#cccccc")
				.putExtra("buttbackground", "#2e7d32").putExtra("butttextbackground", "#ffffff")
				.putExtra("butttext", "Get it").putExtra("trackingUrl", "https://example.com/trail-maps")
				.putExtra("page", "menu");
	}

	private static FullAd open(Intent offer) {
		return Robolectric.buildActivity(FullAd.class, offer).setup().get();
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	@Test
	public void offerShowsAndDownloadReportsTheClickOpensTheOfferAndFinishes() throws Exception {
		listen();
		FullAd ad = open(offer("#ffffff"));
		// The main background extra is applied as a ColorDrawable of that colour.
		assertEquals(Color.parseColor("#202020"), ((ColorDrawable) ad.layoutMain.getBackground()).getColor());
		assertEquals("Offline maps for hikers", ad.appDescView.getText().toString());
		assertEquals("Get it", ad.downloadButton.getText().toString());
		assertEquals(Color.WHITE, ad.downloadButton.getCurrentTextColor());
		// Polls for up to 300 rounds, each sleeping 10 ms for the loader's worker and then idling
		// the looper. The loop stops as soon as the icon has a drawable.
		for (int i = 0; i < 300 && ad.appIconView.getDrawable() == null; i++) {
			Thread.sleep(10);
			idleFor(50); // the image loader hands on finished images in timed batches
		}
		assertTrue(ad.appIconView.getDrawable() != null);

		ad.downloadButton.performClick();
		// The click reports the page extra, and the offer link is opened with the tracking URL as
		// its data.
		assertEquals("[clicked menu]", events.toString());
		assertEquals("https://example.com/trail-maps", shadowOf(ad).getNextStartedActivity().getDataString());
		// The screen finishes only after the looper runs the delayed step.
		idleFor(100);
		assertTrue(ad.isFinishing());
	}

	@Test
	public void malformedColourLeavesTheLaterStepsAtTheirDefaults() throws Exception {
		// With an unparseable title colour, the name is already set, but the description and
		// button text keep their layout defaults.
		FullAd ad = open(offer("not a colour"));
		assertEquals("Trail Maps", ad.appNameView.getText().toString());
		assertEquals("", ad.appDescView.getText().toString());
		assertEquals("Download", ad.downloadButton.getText().toString());
	}

	@Test
	public void closeAndBackReportTheCloseAndNoListenerIsFine() throws Exception {
		listen();
		FullAd closed = open(offer("#ffffff"));
		closed.closeView.performClick();
		assertTrue(closed.isFinishing());
		FullAd backed = open(offer("#ffffff"));
		// Pressing back reports a close the same way the close view does.
		backed.onBackPressed();
		assertTrue(backed.isFinishing());
		assertEquals("[closed menu, closed menu]", events.toString());

		// Even with no callback, a close must still finish the screen without failing.
		FullAd.callback = null;
		FullAd unheard = open(offer("#ffffff"));
		unheard.closeView.performClick();
		assertTrue(unheard.isFinishing());
	}

	@Test
	public void withoutTrackingUrlDownloadLeavesTheAdOpen() throws Exception {
		// With no tracking URL, the click opens nothing, and the ad is still open after 200 ms.
		FullAd ad = open(offer("#ffffff").putExtra("trackingUrl", (String) null));
		ad.downloadButton.performClick();
		idleFor(200);
		assertNull(shadowOf(ad).getNextStartedActivity());
		assertFalse(ad.isFinishing());
	}

	@Test
	public void rateOpensTheStoreAndFinishesLaterWhileNotNowReturnsTwo() {
		RateActivity rate = Robolectric.setupActivity(RateActivity.class);
		rate.rateButton.performClick();
		// The store link is built from the app's own package name.
		assertEquals("market://details?id=ralvaza.teccreations", shadowOf(rate).getNextStartedActivity().getDataString());
		assertFalse(rate.isFinishing());
		// The dialog finishes only after the delayed step runs, and it sets no result, so the code
		// stays RESULT_CANCELED.
		idleFor(300);
		assertTrue(rate.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(rate).getResultCode());

		RateActivity notNow = Robolectric.setupActivity(RateActivity.class);
		notNow.notNowButton.performClick();
		assertTrue(notNow.isFinishing());
		// Not now finishes at once with result code 2.
		assertEquals(2, shadowOf(notNow).getResultCode());

		// With no store app to open the link, the dialog stays.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		RateActivity noStore = Robolectric.setupActivity(RateActivity.class);
		noStore.rateButton.performClick();
		idleFor(300);
		assertFalse(noStore.isFinishing());
	}

	@Test
	public void titleSpanFakesOnlyTheStylesTheFontLacks() {
		TextPaint boldItalic = new TextPaint();
		boldItalic.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD_ITALIC));
		Typeface bold = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
		// The font is bold but not italic, so the span fakes only italic with a -0.25 skew, keeps
		// fake bold off, and sets the bold face.
		new ActionbarCus("", bold).updateDrawState(boldItalic);
		assertFalse(boldItalic.isFakeBoldText());
		assertEquals(-0.25f, boldItalic.getTextSkewX(), 0f);
		assertEquals(bold, boldItalic.getTypeface());

		TextPaint plain = new TextPaint();
		// A plain paint asks for no style, so measuring leaves both fake bold and skew off.
		new ActionbarCus("", bold).updateMeasureState(plain);
		assertFalse(plain.isFakeBoldText());
		assertEquals(0f, plain.getTextSkewX(), 0f);
	}
}
