/*
 * Builds a maps directions link from two text fields and starts whichever app handles it. onCreate
 * styles the action bar title and the button with one font from the assets, then attaches the
 * click listener. The listener validates the fields and builds the URI. The up arrow in the action
 * bar closes the screen.
 */
package ralvaza.teccreations;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Find Route: hands the route from the start (the current location when empty) to the destination
 * to the device's maps app as a directions intent.
 */
public class RouteActivity extends AppCompatActivity {
	private ActionBar actionBar;
	Typeface titleTypeface;
	EditText startText, destinationText;
	Button routeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_route);
		// The title span and the route button both use this face.
		titleTypeface = Typeface.createFromAsset(getAssets(),
				"MerriweatherSans-Light.ttf");
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color
				.parseColor("#86522c")));
		SpannableString s = new SpannableString("Find Route");
		// The span runs from 0 to the title's length, so every character gets the font.
		s.setSpan(new ActionbarCus("", titleTypeface), 0, s.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(s);
		startText = findViewById(R.id.start);
		destinationText = findViewById(R.id.destination);
		routeButton = findViewById(R.id.route);
		routeButton.setTypeface(titleTypeface);
		routeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String start = startText.getText().toString().trim();
				String destination = destinationText.getText().toString().trim();
				// The check runs after trimming, so a destination of only spaces also shows the
				// toast and starts nothing.
				if (destination.length() == 0) {
					Toast.makeText(RouteActivity.this, R.string.no_destination,
							Toast.LENGTH_SHORT).show();
					return;
				}
				Uri.Builder directions = Uri
						.parse("https://www.google.com/maps/dir/?api=1")
						.buildUpon();
				// When the start is empty, origin is left out and the maps app picks the starting
				// point itself. With start Louvre and destination Eiffel Tower the link ends in
				// &origin=Louvre&destination=Eiffel%20Tower.
				if (start.length() > 0) {
					directions.appendQueryParameter("origin", start);
				}
				// appendQueryParameter encodes the value, so a space becomes %20.
				directions.appendQueryParameter("destination", destination);
				startActivity(new Intent(Intent.ACTION_VIEW, directions.build()));
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// The up arrow finishes the screen instead of navigating to a parent. The event is
			// still passed to the superclass.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
