/*
 * Stand-in for the Google Maps Android API, which draws only with Google Play services on the
 * device: no host here has them. It holds just what the app calls; the map is shown as text.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Writes the camera's centre and each marker's title and position into the fragment's text view.
 */
public final class GoogleMap {
	private final TextView view;
	private final StringBuilder markers = new StringBuilder();
	private LatLng centre;

	GoogleMap(TextView view) {
		this.view = view;
	}

	/**
	 * Returns nothing, unlike the library's addMarker, which returns the added Marker.
	 */
	public void addMarker(MarkerOptions options) {
		markers.append(options.getTitle()).append(" (").append(options.getPosition()).append(")\n");
		show();
	}

	public void moveCamera(CameraUpdate update) {
		centre = update.target;
		show();
	}

	private void show() {
		view.setText((centre == null ? "" : "Centre: " + centre + "\n") + markers);
	}
}
