/*
 * Shows a consent screen with a link-styled policy notice and a continue button. Pressing it
 * stores "verified" = true, shows a progress dialog and runs RegisterAdTask. In the background,
 * the task stores an advertising ID in preferences: the Play services ID if available, otherwise a
 * random UUID created only once. If DashBoardApi reports the app active, it sends that ID through
 * RegisterRequest. Finally it dismisses the dialog, opens SplashPage and finishes this screen.
 */
package ralvaza.teccreations;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.UUID;

public class PrivacyPolicy extends AppCompatActivity {

	TelephonyManager telephonyManager;
	SharedPreferences prefs;
	Button saveButton;
	private ActionBar actionBar;
	TextView policyText;
	Typeface lightFont;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicy);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The bar is hidden right after setup, so the styled title set below is not visible on
		// this screen.
		actionBar.hide();
		lightFont = Typeface.createFromAsset(getAssets(),
				"MerriweatherSans-Light.ttf");
		SpannableString s = new SpannableString("Privacy Policy");
		s.setSpan(new ActionbarCus("", lightFont), 0, s.length(),

		Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		actionBar.setTitle(s);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("please wait...");
		progressDialog.setCancelable(false);
		saveButton = findViewById(R.id.savelist);
		policyText = findViewById(R.id.policytxt);
		policyText.setClickable(true);
		// LinkMovementMethod is what makes the anchor in the HTML text respond to taps.
		policyText.setMovementMethod(LinkMovementMethod.getInstance());
		policyText.setText(Html
				.fromHtml("<font>By clicking continue, you agree to our </font>"
						+ "<a href=\"ralvaza.teccreations://\">Privacy Policy</a>"));
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		saveButton.setTypeface(lightFont);

		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// commit() writes synchronously, so the flag is stored before the background task
				// starts.
				prefs.edit().putBoolean("verified", true).commit();
				progressDialog.show();
				new RegisterAdTask().execute();

			}
		});
	}

	/**
	 * doInBackground delegates to registerAdId. onPostExecute delegates to finishAndOpenSplash,
	 * which leaves this screen whatever the registration outcome.
	 */
	private class RegisterAdTask extends AsyncTask<Void, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String registerAdId(Void... params) {
			try {
				if (GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(
						PrivacyPolicy.this) == ConnectionResult.SUCCESS) {
					// getAdvertisingIdInfo blocks, so it must run on this background thread, not
					// the main thread. It is called twice, once per field.
					String adId = AdvertisingIdClient.getAdvertisingIdInfo(PrivacyPolicy.this).getId();
					boolean isLAT = AdvertisingIdClient.getAdvertisingIdInfo(PrivacyPolicy.this).isLimitAdTrackingEnabled();
					// A non-null ID overwrites any stored ID on every run and also sets isRandom
					// to true.
					if (adId != null) {
						prefs.edit().putString("adId", adId).commit();
						prefs.edit().putBoolean("isLimitAdTrack", isLAT)
								.commit();
						prefs.edit().putBoolean("isRandom", true).commit();
					} else {
						// The fallback runs only when no ID is stored yet: isRandom is unset and
						// adId still has the default "NA". A UUID is therefore generated at most
						// once and kept on later runs.
						if (!prefs.getBoolean("isRandom", false)
								&& prefs.getString("adId", "NA")
										.equalsIgnoreCase("NA")) {
							prefs.edit().putBoolean("isRandom", true).commit();
							String randomId = UUID.randomUUID().toString();
							prefs.edit().putString("adId", randomId).commit();
							prefs.edit().putBoolean("isLimitAdTrack", false)
									.commit();
						}
					}
				} else {
					if (!prefs.getBoolean("isRandom", false)
							&& prefs.getString("adId", "NA").equalsIgnoreCase(
									"NA")) {
						prefs.edit().putBoolean("isRandom", true).commit();
						String randomId = UUID.randomUUID().toString();
						prefs.edit().putString("adId", randomId).commit();
						prefs.edit().putBoolean("isLimitAdTrack", false)
								.commit();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

				// The same one-time UUID fallback applies when the Play services lookup throws.
				if (!prefs.getBoolean("isRandom", false)
						&& prefs.getString("adId", "NA").equalsIgnoreCase("NA")) {
					prefs.edit().putBoolean("isRandom", true).commit();
					String randomId = UUID.randomUUID().toString();
					prefs.edit().putString("adId", randomId).commit();
					prefs.edit().putBoolean("isLimitAdTrack", false).commit();
				}
			}
			// Kept in its own try, so a failure here is only logged and the task still proceeds to
			// the splash screen.
			try {
				DashBoardApi dashBoardAPI = new DashBoardApi(
						PrivacyPolicy.this);
				if (dashBoardAPI.isAppActive(PrivacyPolicy.this
						.getPackageName(), null)) {

					RegisterRequest request = new RegisterRequest(
							PrivacyPolicy.this);

					// Sends the stored ID, or "NA" if none was ever written.
					request.send(prefs.getString("adId", "NA"));

				}
			} catch (Exception exception) {
				exception.printStackTrace();
			}

			return null;
		}

		/**
		 * Dismisses the dialog, then starts SplashPage and finishes, so Back does not return to
		 * the consent screen.
		 */
		protected void finishAndOpenSplash(String registerResponse) {
			super.onPostExecute(registerResponse);
			try {
				if (progressDialog != null) {
					progressDialog.dismiss();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent splashIntent = new Intent(PrivacyPolicy.this, SplashPage.class);
			startActivity(splashIntent);

			finish();

		}

		@Override
		protected String doInBackground(Void... params) {
			return registerAdId(params);
		}

		@Override
		protected void onPostExecute(String result) {
			finishAndOpenSplash(result);
		}

	}

}
