/*
 * Every section lives as one fragment in a single container, swapped in by obrir. onCreate puts
 * the highlights there only on a fresh start: after a recreation the fragment manager restores
 * whatever section was on screen, and a new highlights fragment would replace it. Each menu item
 * builds a new fragment, so choosing the current section again swaps in a fresh instance.
 */
package cat.altcamp.altcapp;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The launcher activity: opens on the highlights, and its options menu puts each section into
 * R.id.container.
 */
public class MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (savedInstanceState == null) {
			obrir(destacats.newInstance(null));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.destacats:
			obrir(destacats.newInstance(null));
			return true;
		case R.id.dades_interes:
			obrir(dades_interes.newInstance(null));
			return true;
		case R.id.allotjaments:
			obrir(new municipis_allotjaments());
			return true;
		case R.id.restaurants:
			obrir(new municipis_restaurants());
			return true;
		case R.id.que_fer:
			obrir(new llista_que_fer());
			return true;
		case R.id.rutes:
			obrir(new llista_rutes());
			return true;
		}
		// Any item not handled above is left to the superclass.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * There is no addToBackStack call, so a menu switch leaves no back-stack entry of its own for
	 * the back key to undo.
	 */
	private void obrir(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
	}
}
