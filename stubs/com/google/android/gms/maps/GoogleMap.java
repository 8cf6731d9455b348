// Stand-in for Google Play services' GoogleMap (a renderer): it draws nothing; its view lists the
// markers (title, position) and the camera (target, zoom) as text.
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	private final List<Marker> markers = new ArrayList<Marker>();
	private LatLng target = new LatLng(0, 0);
	private float zoom;
	private boolean myLocationEnabled;
	private TextView view;

	public interface CancelableCallback {
	}

	public TextView createView(Context context) {
		view = new TextView(context);
		show();
		return view;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, options.getPosition());
		markers.add(marker);
		show();
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null)
			target = update.target;
		zoom = update.zoom;
		show();
	}

	/** Nothing is drawn, so the camera gets there at once. */
	public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
		// The callback is never called; the library reports finish or cancel to it.
		moveCamera(update);
	}

	public void setMyLocationEnabled(boolean enabled) {
		// No permission check; the library throws SecurityException without location permission.
		myLocationEnabled = enabled;
		show();
	}

	public void show() {
		if (view == null)
			return;
		StringBuilder text = new StringBuilder();
		for (Marker marker : markers)
			text.append("Marker ").append(marker.getTitle()).append(" at ").append(marker.getPosition()).append('\n');
		text.append("Camera at ").append(target).append(" zoom ").append(zoom);
		if (myLocationEnabled)
			text.append("\nMy location on");
		view.setText(text);
	}
}
