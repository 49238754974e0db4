/*
 * Clicks every options menu item in turn and checks the type of fragment then in the container.
 * The two rows calls wait for the list sections to load, so no backend answer arrives after their
 * fragment is replaced.
 */
package cat.altcamp.altcapp;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;

public class MainActivityTest extends ProvaApp {

	@Test
	public void opensOnHighlightsAndReachesEverySection() throws Exception {
		FragmentActivity activity = start();
		assertTrue(shown(activity) instanceof destacats);
		rows(activity);
		assertTrue(menu(activity, R.id.dades_interes) instanceof dades_interes);
		rows(activity);
		assertTrue(menu(activity, R.id.allotjaments) instanceof municipis_allotjaments);
		assertTrue(menu(activity, R.id.restaurants) instanceof municipis_restaurants);
		assertTrue(menu(activity, R.id.que_fer) instanceof llista_que_fer);
		assertTrue(menu(activity, R.id.rutes) instanceof llista_rutes);
		assertTrue(menu(activity, R.id.destacats) instanceof destacats);
	}
}
