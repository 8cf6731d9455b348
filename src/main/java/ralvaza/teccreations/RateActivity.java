/*
 * Shows a title-less prompt with two choices. Rate opens the app's store page and, if that launch
 * succeeds, closes the prompt 300 ms later. Not now sets result code 2 and closes at once.
 */
package ralvaza.teccreations;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

public class RateActivity extends AppCompatActivity {
	TextView notNowButton, rateButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rate);
		rateButton = findViewById(R.id.rate);
		notNowButton = findViewById(R.id.notnow);
		// Touches outside the window do not dismiss it, so only the two buttons close it.
		setFinishOnTouchOutside(false);
		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse("market://details?id=ralvaza.teccreations"));

				try {
					startActivity(i);
				} catch (ActivityNotFoundException e) {
					// No store app to open the link: the dialog stays.
					return;
				}
				// Finishing is delayed 300 ms rather than done immediately after launching the
				// store page.
				new Handler().postDelayed(new Runnable() {
					
					@Override	
					public void run() {
						finish();
					}
				}, 300);
			}
		});

		notNowButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Result code 2 tells the caller the user declined.
				setResult(2);
				finish();
			}
		});
	}

}
