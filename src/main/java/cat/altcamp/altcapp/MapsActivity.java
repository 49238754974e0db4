/*
 * Shows one place on a map. onCreate puts a map fragment into the container of the shared
 * activity_main layout and asks for the map. onMapReady, run once the map exists, reads both
 * extras of the starting intent, adds a marker and centres the camera on it.
 */
package cat.altcamp.altcapp;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * A map with one marker, titled with the "nom" extra, at the "posicio" extra (latitude,
 * longitude).
 */
public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		SupportMapFragment mapFragment = SupportMapFragment.newInstance();
		getSupportFragmentManager().beginTransaction().add(R.id.container, mapFragment).commit();
		mapFragment.getMapAsync(this);
	}

	@Override
	public void onMapReady(GoogleMap mMap) {
		// The caller must send at least two values, latitude first; without the extra this is null
		// and the next line throws NullPointerException.
		double[] posicio = getIntent().getDoubleArrayExtra("posicio");
		LatLng lloc = new LatLng(posicio[0], posicio[1]);
		mMap.addMarker(new MarkerOptions().position(lloc).title(getIntent().getStringExtra("nom")));
		mMap.moveCamera(CameraUpdateFactory.newLatLng(lloc));
	}
}
