/*
 * Opens the Rutes section, picks a route type and checks the rows, the track download from
 * imageView2 and the detail from imageView4. Other tests leave screens while the backend is still
 * answering, or go back to earlier lists, and check which fragment ends up in the container.
 */
package cat.altcamp.altcapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.parse.ParseProves;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Rutes: the routes of a type, their tracks and their detail.
 */
public class RutesTest extends ProvaApp {

	@Test
	public void routesOfAType() throws Exception {
		FragmentActivity activity = started();
		View[] rows = open(activity, R.id.rutes, "Rutes a peu");
		assertEquals("Rutes a peu", text(shown(activity).getView(), R.id.texto));
		assertEquals(2, rows.length);
		assertEquals("Volta a Valls", text(rows[0], R.id.TextView08));
		assertEquals("Valls", text(rows[0], android.R.id.text1));
		// text3 holds the route's length.
		assertEquals("3 km", text(rows[0], R.id.text3));
		assertEquals("Camí del Miracle", text(rows[1], R.id.TextView08));
		imageLoaded(rows[0]);
	}

	@Test
	public void trackIconSavesTheTrack() throws Exception {
		View[] rows = open(started(), R.id.rutes, "Rutes a peu");
		rows[0].findViewById(R.id.imageView2).performClick();
		// The track downloads in the background while the dialog shows.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("El track s'ha desat correctament!", toast());
		// The file lands in external storage under a name ending in ruta_valls.gpx, and it must
		// match, byte for byte, the file the local backend serves.
		File[] desats = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith("ruta_valls.gpx"));
		assertEquals(1, desats.length);
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/parse-server/dades/ruta_valls.gpx")), Files.readAllBytes(desats[0].toPath()));

		rows[1].findViewById(R.id.imageView2).performClick();
		// The second route, Camí del Miracle, has no track, so this click must end in the no-track
		// toast.
		assertEquals("No existeix cap track per aquesta ruta!", toast());
	}

	@Test
	public void infoIconShowsTheRoute() throws Exception {
		FragmentActivity activity = started();
		open(activity, R.id.rutes, "Rutes a peu")[0].findViewById(R.id.imageView4).performClick();
		View detall = shown(activity).getView();
		// The detail fills in after its own fetch, so the name is awaited first.
		until(() -> text(detall, R.id.texto).equals("Volta a Valls"));
		assertTrue(shown(activity) instanceof detall_ruta);
		assertEquals("Valls", text(detall, R.id.textView2));
		assertEquals("3 km", text(detall, R.id.textView3));
		assertEquals("Passeig pel nucli antic.", text(detall, R.id.textView5));
		imageLoaded(detall);
	}

	@Test
	public void moreThanSixtyRoutes() throws Exception {
		// No fixture uses this type, so a count of exactly 61 shows that every saved route is
		// listed.
		save("rutes", 61, "nom", "Ruta castellera", "tipus_ruta", "Rutes Castelleres");
		assertEquals(61, open(started(), R.id.rutes, "Rutes Castelleres").length);
	}

	@Test
	public void anEarlierListKeepsItsRoutes() throws Exception {
		FragmentActivity activity = started();
		open(activity, R.id.rutes, "Rutes a peu")[0].findViewById(R.id.imageView4).performClick();
		open(activity, R.id.rutes, "Rutes en bici");
		// Two back presses must lead to the "Rutes a peu" list, which must still hold its own
		// routes rather than those of the "Rutes en bici" list opened since.
		activity.onBackPressed();
		activity.onBackPressed();
		assertEquals("Volta a Valls", text(rows(activity)[0], R.id.TextView08));
	}

	@Test
	public void leavingBeforeTheRoutesLoad() throws Exception {
		FragmentActivity activity = started();
		menu(activity, R.id.rutes);
		choose(activity, "Rutes a peu");
		// Leaving before the answer must keep the list of route types on screen, despite the late
		// answer.
		leave(activity);
		assertTrue(shown(activity) instanceof llista_rutes);

		// The detail, with the backend gone.
		open(activity, R.id.rutes, "Rutes a peu")[0].findViewById(R.id.imageView4).performClick();
		// The backend is made unreachable after the click, so the detail's own fetch is the one
		// that fails while its screen is left.
		ParseProves.unreachable();
		leave(activity);
		// Leaving the detail must return to the routes list, whose class is rutes.
		assertTrue(shown(activity) instanceof rutes);
	}

	@Test
	public void typeWithoutRoutes() throws Exception {
		FragmentActivity activity = started();
		menu(activity, R.id.rutes);
		choose(activity, "Altres rutes");
		// A type with no routes is reported by toast; rows would never finish waiting on an empty
		// list.
		assertEquals("Aquesta categoria no disposa de rutes actualment!", toast());
	}
}
