/*
 * Stand-in for the Google Maps Android API, which draws only with Google Play services on the
 * device: no host here has them. It holds just what the app calls; the map is shown as text.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	/**
	 * Keeps both values as given, unlike the library's LatLng, which clamps latitude and wraps
	 * longitude.
	 */
	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return latitude + ", " + longitude;
	}
}
