/*
 * Covers the two sections that show a whole class at once: the highlights, which are the
 * launcher's first screen, and the useful data opened from the menu. The adapters build the rows,
 * and each is compared field by field with the backend's records.
 */
package cat.altcamp.altcapp;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.parse.ParseProves;

import org.junit.Test;

/**
 * Destacats and Dades d'interès, the two sections that list a whole class.
 */
public class LlistesTest extends ProvaApp {

	@Test
	public void highlightsInDateOrderWithTheirImages() throws Exception {
		// start() is enough here because rows waits for the first screen itself.
		View[] rows = rows(start());
		assertEquals(2, rows.length);
		assertEquals("Fira de Santa Úrsula", text(rows[0], R.id.texto));
		assertEquals("Castells a la plaça del Blat.", text(rows[0], R.id.textView2));
		// textView3 shows column 3, the date, in day/month/year form.
		assertEquals("19/10/2026", text(rows[0], R.id.textView3));
		assertEquals("Calçotada de Valls", text(rows[1], R.id.texto));
		imageLoaded(rows[1]);
	}

	@Test
	public void usefulDataInNameOrderWithPlaceholders() throws Exception {
		FragmentActivity activity = started();
		menu(activity, R.id.dades_interes);
		View[] rows = rows(activity);
		assertEquals(2, rows.length);
		assertEquals("Consell Comarcal", text(rows[0], R.id.texto));
		assertEquals("Carrer del Mossèn Martí, 4", text(rows[0], R.id.textView2));
		assertEquals("Valls", text(rows[0], R.id.textView3));
		assertEquals("977608555", text(rows[0], R.id.textView4));
		// A record without a mail shows this placeholder instead of an empty field.
		assertEquals("mail no disponible", text(rows[0], R.id.textView5));
		assertEquals("www.altcamp.cat", text(rows[0], R.id.textView6));
		assertEquals("turisme@valls.cat", text(rows[1], R.id.textView5));
	}

	@Test
	public void moreThanSixtyRecordsAndMissingFields() throws Exception {
		// Each saved record sets only one field, so every other field falls back to its
		// placeholder.
		save("destacats", 61, "breu", "Mercat setmanal");
		save("dades_interes", 61, "nom", "Parada de taxis");
		FragmentActivity activity = start();
		View[] rows = rows(activity);
		// The 61 saved records plus the 2 fixtures give 63 rows; the last one, index 62, is a
		// saved highlight with no description or date.
		assertEquals(63, rows.length);
		assertEquals("descripció no disponible", text(rows[62], R.id.textView2));
		assertEquals("data no disponible", text(rows[62], R.id.textView3));
		menu(activity, R.id.dades_interes);
		assertEquals(63, rows(activity).length);
	}

	@Test
	public void unreachableBackendShowsTheConnectionError() throws Exception {
		// The backend is made unreachable before start, so the very first highlights query fails.
		ParseProves.unreachable();
		start();
		assertEquals("Error en la connexió. Verifiqui la connexió, o provi-ho més tard!", toast());
	}
}
