/*
 * Launcher screen that draws nothing itself: it reads the stored consent flag and forwards to the
 * matching activity.
 */
package ralvaza.teccreations;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Launcher. Opens PrivacyPolicy until the consent flag "verified" is stored, else MenuActivity.
 */
public class SplashPage extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean verified = PreferenceManager.getDefaultSharedPreferences(this)
				.getBoolean("verified", false);
		Intent intent = new Intent(this, verified ? MenuActivity.class
				: PrivacyPolicy.class);
		startActivity(intent);
		// Finishing removes this screen, so pressing back on the next screen does not return here.
		finish();
	}
}
