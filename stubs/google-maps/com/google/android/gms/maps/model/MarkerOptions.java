/*
 * Stand-in for the Google Maps Android API, which draws only with Google Play services on the
 * device: no host here has them. It holds just what the app calls; the map is shown as text.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private LatLng position;
	private String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public LatLng getPosition() {
		return position;
	}

	public String getTitle() {
		return title;
	}
}
