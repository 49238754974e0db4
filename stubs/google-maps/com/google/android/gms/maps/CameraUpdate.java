/*
 * Stand-in for the Google Maps Android API, which draws only with Google Play services on the
 * device: no host here has them. It holds just what the app calls; the map is shown as text.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	final LatLng target;

	CameraUpdate(LatLng target) {
		this.target = target;
	}
}
