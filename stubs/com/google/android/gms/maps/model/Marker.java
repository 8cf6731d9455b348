// Stand-in for Google Play services' Marker: a title and position on the map's text view.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
	private final GoogleMap map;
	private final LatLng position;
	private String title;

	public Marker(GoogleMap map, LatLng position) {
		this.map = map;
		this.position = position;
	}

	public void setTitle(String title) {
		this.title = title;
		map.show();
	}

	public String getTitle() {
		return title;
	}

	public LatLng getPosition() {
		return position;
	}
}
