/*
 * Stand-in for the Google Maps Android API, which draws only with Google Play services on the
 * device: no host here has them. It holds just what the app calls; the map is shown as text.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
	void onMapReady(GoogleMap googleMap);
}
