/*
 * Full-screen offer screen whose texts, colours, icon URL and link all come from Intent extras.
 * The download button tells the static callback about the click, opens trackingUrl in a viewer and
 * finishes 100 ms later. The close icon and the back key report onAdClosed with the "page" extra.
 * Pausing also schedules finish, so the screen never survives being left.
 */
package ralvaza.teccreations;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

public class FullAd extends AppCompatActivity
{
	RelativeLayout layoutMain;
	Button downloadButton;
	ImageView appIconView;
	TextView appNameView, appDescView;
	ImageView closeView;
	SharedPreferences prefs;
	public String lastError=null;
	/**
	 * Static, so it is shared by every FullAd instance; each use checks for null, and when it is
	 * null no events are reported.
	 */
	static FullAdListener callback;

	@Override
	public void onBackPressed() 
	{
		// The close event is reported before the default back handling finishes the activity.
		if(callback!=null)
			callback.onAdClosed(getIntent().getStringExtra("page"));
		super.onBackPressed();
	}
	@Override
	protected void onPause()
	{

			super.onPause ();
			// Finishing 100 ms after the pause means that once another screen covers this one, it
			// is gone when the user returns.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						FullAd.this.finish();
					}
					catch(Exception f){f.printStackTrace();}
				}
			},100);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
             setContentView(R.layout.interstitial);
			getSupportActionBar().hide();
	      	prefs = PreferenceManager.getDefaultSharedPreferences(this);
	      layoutMain = findViewById(R.id.mainlayout);
	        downloadButton = findViewById(R.id.download);
	        appIconView = findViewById(R.id.appicon);
	        appNameView = findViewById(R.id.appname);
	        appDescView = findViewById(R.id.appdescription);
	        closeView = findViewById(R.id.close);

	try{
			// Extras are applied only when offerName is present; otherwise the views keep their
			// layout defaults.
			if(getIntent().hasExtra("offerName"))
			{
				try
				{
			// The image load has its own try, so a failed load does not skip the colour and text
			// setup below.
			Picasso.with(this).load(getIntent().getStringExtra("imageurl")).into(appIconView);
					}catch(Exception f){f.printStackTrace();}
					try{
				// Color.parseColor throws on a null or malformed string, and the catch stops the
				// remaining lines; for example, a bad titlebackground leaves the name text set but
				// the description and button at their defaults.
				layoutMain.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("mainbackground")));
					appNameView.setText(getIntent().getStringExtra("offerName"));
					appNameView.setTextColor(Color.parseColor(getIntent().getStringExtra("titlebackground")));
					appDescView.setText(getIntent().getStringExtra("offerDesc"));
					appDescView.setTextColor(Color.parseColor(getIntent().getStringExtra("descbackground")));
					downloadButton.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("buttbackground")));
					downloadButton.setTextColor(Color.parseColor(getIntent().getStringExtra("butttextbackground")));
					downloadButton.setText(getIntent().getStringExtra("butttext"));
					}catch(Exception f){lastError=null;f.printStackTrace();}
			}

		}
	catch (final Exception e)
		{
        		e.printStackTrace();
    		}

		downloadButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						if(callback!=null)
							callback.onAdClicked(getIntent().getStringExtra("page"));
						// onAdClicked has already fired by this point; if trackingUrl is missing
						// or no app handles it, the exception is caught and the screen stays open.
						Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("trackingUrl")));
						FullAd.this.startActivity(browserIntent);
									// Finish is delayed 100 ms after starting the viewer, the same
									// delay onPause uses.
									new Handler().postDelayed(new Runnable()
									{
										@Override
										public void run()
										{
											try
											{
												FullAd.this.finish();
											}
											catch(Exception e){e.printStackTrace();}
										}
									},100);

					}catch(Exception b){b.printStackTrace();}
					}
            });
		closeView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					if(callback!=null)
						callback.onAdClosed(getIntent().getStringExtra("page"));
					// The close icon finishes at once, with no delay.
					FullAd.this.finish();
				}
							
            });
	}
}
