/*
 * Each test starts the app, opens a section from the menu, picks an entry and checks the rows the
 * local backend returns. Some tests then click a row's icons: imageView2 for the map, imageView3
 * for the phone and imageView4 for the detail. Failing cases are read from the toast: location
 * off, no coordinates, no records, and no backend.
 */
package cat.altcamp.altcapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parse.ParseProves;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Arrays;

/**
 * Allotjaments, Restaurants and Què fer: the lists of the allotjaments fragment and its row icons.
 */
public class AllotjamentsTest extends ProvaApp {

	/**
	 * In the nearest lists TextView08 also carries the municipality and the distance, so comparing
	 * these strings checks all three.
	 */
	static String[] names(View[] rows) {
		return Arrays.stream(rows).map(row -> text(row, R.id.TextView08)).toArray(String[]::new);
	}

	@Test
	public void lodgingsOfAMunicipality() throws Exception {
		FragmentActivity activity = started();
		View[] rows = open(activity, R.id.allotjaments, "Valls");
		// The header joins the section and the chosen entry, as in "allotjaments : Valls".
		assertEquals("allotjaments : Valls", text(shown(activity).getView(), R.id.texto));
		assertEquals(2, rows.length);
		assertEquals("Hotel Valls", text(rows[0], R.id.TextView08));
		// text1 holds the row's phone number.
		assertEquals("977600001", text(rows[0], android.R.id.text1));
		assertEquals("Casa Rural el Pati", text(rows[1], R.id.TextView08));
		imageLoaded(rows[0]);
	}

	@Test
	public void restaurantsOfAMunicipality() throws Exception {
		View[] rows = open(started(), R.id.restaurants, "Valls");
		assertEquals(1, rows.length);
		assertEquals("Restaurant del Blat", text(rows[0], R.id.TextView08));
		assertEquals("977610001", text(rows[0], android.R.id.text1));
	}

	@Test
	public void thingsToDoOfAKind() throws Exception {
		View[] rows = open(started(), R.id.que_fer, "Cellers");
		assertEquals(1, rows.length);
		assertEquals("Celler Cooperatiu de Nulles", text(rows[0], R.id.TextView08));
	}

	@Test
	public void nearestFiveInOrderOfDistance() throws Exception {
		FragmentActivity activity = started();
		// Grants fine location so localitzacio can read the last known fix set below.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		ShadowLocationManager gps = shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE));
		gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location aqui = new Location(LocationManager.GPS_PROVIDER);
		// The fix is Hotel Valls's own position, which the map test shows as 41.2861, 1.2497, so
		// that lodging comes first at 0.0 km.
		aqui.setLatitude(41.2861);
		aqui.setLongitude(1.2497);
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, aqui);

		// "MÉS PROPERS" is chosen like a municipality, but it lists by distance from the device.
		String[] names = names(open(activity, R.id.allotjaments, "MÉS PROPERS"));
		// Each entry reads "name , municipality\n distance km", in ascending order from 0.0 to
		// 9.989 km.
		assertArrayEquals(new String[] {"Hotel Valls , Valls\n 0.0 km", "Casa Rural el Pati , Valls\n 0.620 km",
				"Mas de Vallmoll , Vallmoll\n 4.720 km", "Alberg d'Alcover , Alcover\n 7.146 km",
				"Hostal de Montferri , Montferri\n 9.989 km"}, names);

		// Fewer than five records: all of them.
		names = names(open(activity, R.id.restaurants, "MÉS PROPERS"));
		// Only two restaurants come back, both listed nearest first: 0.173 km before 12.76 km.
		assertArrayEquals(new String[] {"Restaurant del Blat , Valls\n 0.173 km", "Celler de Cabra , Cabra del Camp\n 12.76 km"}, names);
	}

	@Test
	public void nearestWithLocationOff() throws Exception {
		FragmentActivity activity = started();
		// With location off, neither provider is enabled, so canGetLocation stays false.
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
		menu(activity, R.id.allotjaments);
		// choose returns the list the click opened; it must end up with no adapter at all.
		Fragment llista = choose(activity, "MÉS PROPERS");
		assertEquals("EL GPS del dispositiu està DESACTIVAT!", toast());
		assertNull(((ListFragment) llista).getListAdapter());
	}

	@Test
	public void mapIconOpensTheMapAtTheRow() throws Exception {
		FragmentActivity activity = started();
		// imageView2 is the first row's map icon.
		open(activity, R.id.allotjaments, "Valls")[0].findViewById(R.id.imageView2).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());
		// The intent carries the nom and posicio extras that MapsActivity reads; building the
		// activity from it runs onMapReady through the stub map.
		FragmentActivity mapa = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
		// The fragment's view is a group whose first child is the stub map's text view, where the
		// marker appears as its title followed by its position.
		TextView marcador = (TextView) ((ViewGroup) shown(mapa).getView()).getChildAt(0);
		assertTrue(marcador.getText().toString().contains("Hotel Valls (41.2861, 1.2497)"));
	}

	@Test
	public void mapIconWithoutCoordinates() throws Exception {
		FragmentActivity activity = started();
		// The Mont-ral lodging has no coordinates, so the click must toast and start no activity.
		open(activity, R.id.allotjaments, "Mont-ral")[0].findViewById(R.id.imageView2).performClick();
		assertEquals("No disposem de coordenades d'aquest establiment!", toast());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void phoneIconOpensTheDialer() throws Exception {
		FragmentActivity activity = started();
		open(activity, R.id.allotjaments, "Valls")[0].findViewById(R.id.imageView3).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		// The dialer is reached through ACTION_VIEW on a tel: URI built from the row's phone
		// number, 977600001.
		assertEquals("tel:977600001", intent.getDataString());
	}

	@Test
	public void infoIconShowsEveryField() throws Exception {
		FragmentActivity activity = started();
		open(activity, R.id.allotjaments, "Valls")[0].findViewById(R.id.imageView4).performClick();
		View detall = shown(activity).getView();
		// The detail fills in after its own backend fetch, so the name is awaited before the other
		// fields are read.
		until(() -> text(detall, R.id.texto).equals("Hotel Valls"));
		assertTrue(shown(activity) instanceof detall_allotjament);
		// textView2 to textView7 hold the address, postcode, municipality, phone, web and mail.
		assertEquals("Carrer Major, 1", text(detall, R.id.textView2));
		assertEquals("43800", text(detall, R.id.textView3));
		assertEquals("Valls", text(detall, R.id.textView4));
		assertEquals("977600001", text(detall, R.id.textView5));
		assertEquals("www.hotelvalls.cat", text(detall, R.id.textView6));
		assertEquals("hotel@valls.cat", text(detall, R.id.textView7));
		imageLoaded(detall);
	}

	@Test
	public void municipalityWithoutRecords() throws Exception {
		FragmentActivity activity = started();
		menu(activity, R.id.allotjaments);
		choose(activity, "Querol");
		// A municipality with no records is reported by toast; rows would time out on an empty
		// list.
		assertEquals("No hi ha allotjaments disponibles!", toast());
	}

	@Test
	public void leavingTheListBeforeItLoads() throws Exception {
		FragmentActivity activity = started();
		menu(activity, R.id.allotjaments);
		choose(activity, "Valls");
		// Leaving before the answer arrives must leave the municipalities list on screen,
		// untouched by the late answer.
		leave(activity);
		assertTrue(shown(activity) instanceof municipis_allotjaments);
	}

	@Test
	public void unreachableBackend() throws Exception {
		FragmentActivity activity = started();
		// Called after started(), so the first screen has loaded and only the allotjaments query
		// meets the dead port.
		ParseProves.unreachable();
		menu(activity, R.id.allotjaments);
		choose(activity, "Valls");
		assertEquals("Error en la connexió a la base de dades!", toast());
	}
}
