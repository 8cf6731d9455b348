// Stand-in for Google Play services' BitmapDescriptor: the map draws no icons.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
