/*
 * Tries the GPS provider, then the network provider, and copies the first non-null last known fix
 * into location. canGetLocation turns true as soon as either provider is enabled, even when
 * neither has a fix. A SecurityException from the provider calls resets it to false.
 */
package cat.altcamp.altcapp;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's position, read once from LocationManager: location can be had when the GPS or the
 * network provider is enabled, and location holds the last known fix.
 */
public class localitzacio {
	/**
	 * Never null: without a fix it stays at 0, 0, and callers may set its coordinates.
	 */
	public Location location = new Location(LocationManager.GPS_PROVIDER);
	private boolean canGetLocation = false;

	public localitzacio(Context context) {
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			for (String proveidor : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
				if (locationManager.isProviderEnabled(proveidor)) {
					canGetLocation = true;
					Location darrera = locationManager.getLastKnownLocation(proveidor);
					if (darrera != null) {
						location.set(darrera);
						// Returning at the first fix means a GPS fix wins, and the network
						// provider is not asked at all.
						return;
					}
				}
			}
		} catch (SecurityException e) {
			// Without the location permission the position can't be read.
			canGetLocation = false;
		}
	}

	public boolean canGetLocation() {
		return canGetLocation;
	}
}
