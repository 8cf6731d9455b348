/*
 * Shows the device's current position on a map, with a native ad beneath it. onCreate styles the
 * action bar and starts the ad load; only if Google Play services is available does it request the
 * map asynchronously. onMapReady calls enableMyLocation, which either asks for fine-location
 * permission, whose grant re-enters it, or builds the callback and request and checks location
 * settings. A passing check, or the settings dialog returning RESULT_OK, starts updates; the first
 * fix that differs from the previous one stops them, places a green marker and zooms the camera.
 * updatesRequested is shared by these paths so updates start once per cycle.
 */
package ralvaza.teccreations;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class MainActivity extends AppCompatActivity implements OnMapReadyCallback
{
	SharedPreferences preferences;
	private LatLng lastLatLng;
	/**
	 * Holds the previous fix so an identical result can be skipped.
	 */
	private Location lastLocation;
	private GoogleMap map;
	SharedPreferences preferencesAlt;
	ProgressDialog progressDialog;
	Typeface titleTypeface;
	private LinearLayout adContainer;
	private UnifiedNativeAd loadedAd;
	boolean paused = false;
	/**
	 * latitude and longitude are copies of the coordinates of lastLatLng.
	 */
	double longitude;
	double latitude;
	private FusedLocationProviderClient fusedLocationClient;
	private LocationCallback locationCallback;
	LocationRequest locationRequest;
	private ActionBar actionBar;
	/**
	 * Passed to startResolutionForResult, so that onActivityResult knows the settings result.
	 */
	final int locationSettingsRequestCode=4;
	/**
	 * Guards the settings-success and activity-result paths so updates start only once;
	 * stopLocationUpdates and SETTINGS_CHANGE_UNAVAILABLE clear it.
	 */
	boolean updatesRequested=false;
	/**
	 * Counts permission prompts; on the rationale path it caps prompts at two.
	 */
	int permissionRequestCount=0;
	/**
	 * Asset views are registered on the ad view before being filled, and setNativeAd comes last. A
	 * missing body or call-to-action is made INVISIBLE, keeping its space, while a missing icon is
	 * GONE, collapsing it.
	 */
	private void populateNativeAdView(UnifiedNativeAd nativead, UnifiedNativeAdView adView)
	{
		ImageView iconview = adView.findViewById(R.id.native_ad_icon);
		TextView title = adView.findViewById(R.id.native_ad_title);
		TextView description = adView.findViewById(R.id.native_ad_body);
		Button callToAction = adView.findViewById(R.id.native_ad_call_to_action);
		adView.setHeadlineView(title);
		adView.setBodyView(description);
		adView.setCallToActionView(callToAction);
		adView.setIconView(iconview);
		((TextView) adView.getHeadlineView()).setText(nativead.getHeadline());
		if (nativead.getBody() == null)
		{
			adView.getBodyView().setVisibility(View.INVISIBLE);
		}
		else
		{
			adView.getBodyView().setVisibility(View.VISIBLE);
			((TextView) adView.getBodyView()).setText(nativead.getBody());
		}
		if (nativead.getCallToAction() == null)
		{
			adView.getCallToActionView().setVisibility(View.INVISIBLE);
		}
		else
		{
			adView.getCallToActionView().setVisibility(View.VISIBLE);
			((Button) adView.getCallToActionView()).setText(nativead.getCallToAction());
		}
		if (nativead.getIcon() == null)
		{
			adView.getIconView().setVisibility(View.GONE);
		}
		else
		{
			((ImageView) adView.getIconView()).setImageDrawable(
				nativead.getIcon().getDrawable());
			adView.getIconView().setVisibility(View.VISIBLE);
		}
		adView.setNativeAd(nativead);
	}
	private void loadNativeAd()
	{
		new AdLoader.Builder(this, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX")
			.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener()
			{
				@Override
				public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd)
				{
					// The ad is kept so onDestroy can destroy it.
					loadedAd = unifiedNativeAd;
					UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
						.inflate(R.layout.nativesmallxml_unified, null);
					populateNativeAdView(unifiedNativeAd, adView);
					// Clearing the container first leaves exactly one ad view when a later ad
					// replaces an earlier one.
					adContainer.removeAllViews();
					adContainer.addView(adView);
				}
			})
			.withAdListener(new AdListener()
			{
				@Override
				public void onAdFailedToLoad(int errorcode)
				{
					super.onAdFailedToLoad(errorcode);
				}
				@Override
				public void a()
				{
					super.a();
				} 
			})
			.build().loadAd(new AdRequest.Builder().build());
	}
	@Override
	protected void onPause()
	{
		super.onPause();
		paused = true;
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		paused = false;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.currentlocation);
		titleTypeface = Typeface.createFromAsset(getAssets(), "MerriweatherSans-Light.ttf");
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#86522c")));
		SpannableString s = new SpannableString("Current Location");
		// The span covers the whole title, from 0 to its length, so all of it uses the loaded
		// typeface.
		s.setSpan(new ActionbarCus("", titleTypeface), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		actionBar.setTitle(s);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please Wait...");
		adContainer = findViewById(R.id.adview);
		// The ad is requested before the Play services check, so it loads even when map setup is
		// abandoned.
		loadNativeAd();
		// On an early return, fusedLocationClient stays null and getMapAsync is never called, so
		// onMapReady and every location step never run.
		if(checkPlayServices()==false)
			return;
		fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
		((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
	}
	private boolean checkPlayServices() 
	{
		// Any result other than SUCCESS returns false; a resolvable error shows the library
		// dialog, and a cancel shows a toast, while an unresolvable one finishes the activity.
		int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS)
		{
			if (GoogleApiAvailability.getInstance().isUserResolvableError(resultCode))
			{
				Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog( this, resultCode, 123,
						new DialogInterface.OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								Toast.makeText(MainActivity.this, "Missing Google Play services", Toast.LENGTH_SHORT).show();
							}
						});
				
				errorDialog.show();
			}
			else
			{
				finish();
			}

			return false;
		}

		return true;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	
		// Only code 4 is handled; the 123 used by the Play services dialog falls through the
		// switch.
		switch (requestCode)
		{
			case locationSettingsRequestCode:
				switch (resultCode)
				{
					case Activity.RESULT_OK:
						if(updatesRequested==false)
						{
							updatesRequested=true;
							startLocationUpdates();
						}
						break;
					case Activity.RESULT_CANCELED:
						try
						{Toast.makeText(MainActivity.this, "Location Services not Enabled",
								Toast.LENGTH_SHORT).show();}
						catch (Exception e)
						{
							e.printStackTrace();
						}
						break;
					default:
						break;
				}
				break;
		}
	}
	private void createLocationRequest() 
	{
		// Updates are asked for every 10 s, but they may arrive as often as every 5 s, at balanced
		// power accuracy.
		locationRequest = new LocationRequest();
		locationRequest.setInterval(10000L);
		locationRequest.setFastestInterval(5000L);
		locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
	}
	
	private void createLocationCallback() 
	{
		locationCallback = new LocationCallback() 
		{
			@Override
			public void onLocationResult(LocationResult locationResult)
			{
				super.onLocationResult(locationResult);
				// A fix with the same latitude and longitude as the last one is ignored, and
				// updates keep running.
				if(lastLocation!=null&&locationResult!=null)
					if (lastLocation.getLatitude() == locationResult.getLastLocation().getLatitude()
							&& lastLocation.getLongitude() == locationResult.getLastLocation().getLongitude()) 
					{
						return;
					}
					
				lastLocation = locationResult.getLastLocation();
				// Updates stop after the first new fix, so each cycle yields one position;
				// stopping also clears updatesRequested.
				stopLocationUpdates();
				if(lastLocation!=null)
				{
					lastLatLng = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
					latitude = lastLatLng.latitude;
					longitude = lastLatLng.longitude;
					try
					{
						progressDialog.dismiss();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
       
							// The camera jumps to zoom 17 on the fix and then animates out to 13
							// over 2500 ms.
							map.addMarker(new MarkerOptions()
								.position(lastLatLng)
								.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))).setTitle("Your Location");
							map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastLatLng, 17));
							map.animateCamera(CameraUpdateFactory.zoomTo(13.0f), 2500,null);

				}
				else
				{
					try
					{
						progressDialog.dismiss();
					}
					catch (Exception e)
					{
					e.printStackTrace();}					
				}
			}
		};
	}
	/**
	 * Finds the permission's index in the parallel arrays and checks the result at that index; if
	 * the permission is absent, for example when the arrays are empty, the method returns false.
	 */
	public boolean isPermissionGranted(String[ ] grantPermissions, int[ ] grantResults, String permission) 
	{
		for (int i = 0; i < grantPermissions.length; i++) 
		{
			if (permission.equals(grantPermissions[i])) 
			{
				return grantResults[i] == PackageManager.PERMISSION_GRANTED;
			}
		}
		return false;
	}
	
	/**
	 * On the rationale path it asks only while the count is below 2; for example, counts 0 and 1
	 * prompt, and a third call with rationale does nothing. The other path always asks and
	 * increments the count.
	 */
	public void requestPermission(int requestCode, String permissionName)
	{
			if (ActivityCompat.shouldShowRequestPermissionRationale(
				this, permissionName)) 
			{
				if(permissionRequestCount<2)
				{
					permissionRequestCount++;
					ActivityCompat.requestPermissions(this,
						new String[]{permissionName}, requestCode);
				}
			}
			else
			{
				permissionRequestCount++;
				ActivityCompat.requestPermissions(this,
					new String[]{permissionName}, requestCode);
			}

	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[ ] permissions, int[ ] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	
		// Only code 1 is handled, and a denial does nothing further.
		switch (requestCode)
		{
			case 1:
				
				if (isPermissionGranted(permissions, grantResults,
						Manifest.permission.ACCESS_FINE_LOCATION))
				{
					
					enableMyLocation();
				}
				
		}
	}
	@Override
	protected void onDestroy()
	{
		try
		{
			
			// All steps share one try, so if the dialog dismissal fails, the ad is not destroyed.
			stopLocationUpdates();
			progressDialog.dismiss();
			if (loadedAd != null)
				loadedAd.destroy();
		}
		catch (Exception c)
		{c.printStackTrace();}
		super.onDestroy();
	}
	private void checkLocationSettings()
	{
	
		LocationSettingsRequest.Builder builder = 
			new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);
		// setAlwaysShow(true) asks for the settings dialog to be shown whenever a change is
		// needed.
		builder.setAlwaysShow(true);
		Task<LocationSettingsResponse> task =
			LocationServices.getSettingsClient(this).checkLocationSettings(builder.build());
		task.addOnSuccessListener(this, new OnSuccessListener<LocationSettingsResponse>() 
			{
				@Override
				public void onSuccess(LocationSettingsResponse response) 
				{
					if(updatesRequested==false)
					{
						updatesRequested=true;
						startLocationUpdates();
					}
				}
			});
		task.addOnFailureListener(this,new OnFailureListener()
			{
				@Override
				public void onFailure(Exception e) 
				{
					// Only ResolvableApiException is handled; any other failure leaves updates
					// unstarted and the flag unchanged.
					if(e instanceof ResolvableApiException)
					{
						int statusCode = ((ApiException)e).getStatusCode();
						switch(statusCode)
						{
							case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
								updatesRequested=false;
							break;
							case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
								try 
								{
									ResolvableApiException apiException = (ResolvableApiException)e;
									// The dialog's result arrives in onActivityResult under
									// locationSettingsRequestCode.
									apiException.startResolutionForResult (MainActivity.this,locationSettingsRequestCode);
								} 
								catch (IntentSender.SendIntentException sendEx)
								{
									sendEx.printStackTrace();
								}
							break;
						}
					}
				}
			});
	}
	protected void stopLocationUpdates() 
	{
		try
		{
			
			// The flag is cleared before removal is requested; the completion listener does
			// nothing.
			updatesRequested=false;
			fusedLocationClient.removeLocationUpdates(locationCallback)
				.addOnCompleteListener(this, new OnCompleteListener<Void>() 
				{
					@Override
					public void onComplete(@NonNull Task<Void> task)
					{
							
					}
				});
		}
		catch (Exception e)
		{e.printStackTrace();}
	}
	protected void startLocationUpdates()
	{
			// The flag is set before the permission check, so it is true even when no request is
			// made.
			updatesRequested=true;
			try
			{
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) 
				{
					try
					{progressDialog.show();}
					catch (Exception e)
			{
				e.printStackTrace();
			
			}
					// Results are delivered on the looper of the calling thread.
					fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback,Looper.myLooper());
				}

			}
			catch (Exception e)
			{e.printStackTrace();
				try
				{
				progressDialog.dismiss();}
			catch (Exception f)
			{
				f.printStackTrace();
			
			}	
			}
	}

	private void enableMyLocation()
	{
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
			!= PackageManager.PERMISSION_GRANTED) 
		{
			// Request code 1 routes the answer to onRequestPermissionsResult, which calls this
			// method again on a grant.
			requestPermission(1, Manifest.permission.ACCESS_FINE_LOCATION);
		}
		else
		{
			map.setMyLocationEnabled(true);
			
			// The callback and the request must exist before checkLocationSettings, which reads
			// locationRequest.
			createLocationCallback();
			createLocationRequest();

			checkLocationSettings();
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onMapReady(GoogleMap googleMap)
	{
		// The map is stored before enableMyLocation, because the location callback and
		// setMyLocationEnabled both use it.
		map = googleMap;
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Both fields read the same default preferences.
		preferencesAlt = PreferenceManager.getDefaultSharedPreferences(this);
		enableMyLocation();
	}
}
