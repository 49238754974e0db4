/*
 * Base for the Robolectric tests; its helpers act as a user would. menu opens a section, choose
 * clicks a list entry, and rows waits for the list to fill. Every wait goes through until, which
 * idles the main looper so the callbacks the SDK posts from its worker threads get run. saved is
 * static and shared by all tests of a run. resetParse deletes those records and resets the SDK
 * after each test, so every test sees only the fixtures and a freshly initialised Parse.
 */
package cat.altcamp.altcapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseProves;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app from its launcher intent against the local backend (stubs/parse-server).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProvaApp.Instalada.class)
public abstract class ProvaApp {

	/**
	 * The app as installed: Android grants the network state permission at install time, before
	 * the app's own onCreate initialises Parse.
	 */
	public static class Instalada extends aplicacio {
		@Override
		public void onCreate() {
			shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
			super.onCreate();
		}
	}

	/**
	 * Records that a test saved on the backend, deleted after it.
	 */
	static final List<ParseObject> saved = new ArrayList<>();

	@After
	public void resetParse() throws ParseException {
		// Deleting must come before ParseProves.reset, which destroys the SDK this call goes
		// through.
		ParseObject.deleteAll(saved);
		saved.clear();
		ParseProves.reset();
	}

	/**
	 * Saves n records of a class on the backend, each with the given keys and values.
	 */
	static void save(String classe, int n, String... keysAndValues) throws ParseException {
		List<ParseObject> records = new ArrayList<>();
		for (int i = 0; i < n; i++) {
			ParseObject record = new ParseObject(classe);
			for (int k = 0; k < keysAndValues.length; k += 2) {
				// Arguments alternate key and value: save("rutes", 61, "nom", "Ruta castellera",
				// "tipus_ruta", "Rutes Castelleres") puts two fields on each of 61 records. An odd
				// count throws ArrayIndexOutOfBoundsException.
				record.put(keysAndValues[k], keysAndValues[k + 1]);
			}
			records.add(record);
		}
		ParseObject.saveAll(records);
		saved.addAll(records);
	}

	/**
	 * Starts the activity that the manifest gives the launcher.
	 */
	@SuppressWarnings("unchecked")
	static FragmentActivity start() throws ClassNotFoundException {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launcher entry, so the test follows whichever
		// activity the manifest names; setup takes it through create, start and resume.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return (FragmentActivity) Robolectric.buildActivity(launcher, intent).setup().get();
	}

	/**
	 * Starts the app and waits for its first screen, so that no late answer reaches a section that
	 * is gone.
	 */
	static FragmentActivity started() throws Exception {
		FragmentActivity activity = start();
		rows(activity);
		return activity;
	}

	/**
	 * Runs the main looper until the condition holds; the backend answers on other threads.
	 */
	static void until(BooleanSupplier condition) throws InterruptedException {
		// 400 rounds of 50 ms give up after about 20 seconds; the final check turns a timeout into
		// a failed assertion.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	static Fragment shown(FragmentActivity activity) {
		// commit() only schedules a transaction, so idling first applies it and the container
		// holds the latest section.
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * Opens a section from the options menu.
	 */
	static Fragment menu(FragmentActivity activity, int id) {
		shadowOf(activity).clickMenuItem(id);
		return shown(activity);
	}

	/**
	 * Clicks the entry with that text in the list on screen and returns what it opens.
	 */
	static Fragment choose(FragmentActivity activity, String entry) {
		ListView list = (ListView) shown(activity).getView().findViewById(android.R.id.list);
		for (int i = 0; i < list.getCount(); i++) {
			// Entries are matched against the adapter's items, so the list must hold strings equal
			// to the text; an entry that isn't there ends in the AssertionError below.
			if (entry.equals(list.getItemAtPosition(i))) {
				// With a null view, the list's item click listener still gets position and id both
				// equal to i; executePendingTransactions then applies the fragment change the
				// click made.
				list.performItemClick(null, i, i);
				activity.getSupportFragmentManager().executePendingTransactions();
				return activity.getSupportFragmentManager().findFragmentById(R.id.container);
			}
		}
		throw new AssertionError("no entry " + entry);
	}

	/**
	 * Waits for the list of the fragment on screen to be filled, and returns its rows.
	 */
	static View[] rows(FragmentActivity activity) throws InterruptedException {
		ListView list = (ListView) shown(activity).getView().findViewById(android.R.id.list);
		// An empty list never passes this wait, so sections that are expected to be empty are
		// checked by their toast instead.
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		View[] rows = new View[list.getAdapter().getCount()];
		for (int i = 0; i < rows.length; i++) {
			// Builds a fresh view for each row rather than using the ListView's own children, so
			// rows beyond the screen are covered too, such as all 63 in LlistesTest.
			rows[i] = list.getAdapter().getView(i, null, list);
		}
		return rows;
	}

	/**
	 * The rows of one entry of a section, once loaded.
	 */
	static View[] open(FragmentActivity activity, int section, String entry) throws Exception {
		menu(activity, section);
		choose(activity, entry);
		return rows(activity);
	}

	/**
	 * Waits for the view's ParseImageView to show the image fetched from the backend.
	 */
	static void imageLoaded(View view) throws InterruptedException {
		ImageView imatge = (ImageView) view.findViewById(R.id.imageView);
		until(() -> imatge.getDrawable() != null);
	}

	/**
	 * Cancels the loading dialog of the screen just opened and goes back, as the back key does
	 * twice, before the backend answers; then lets the late answer arrive.
	 */
	static void leave(FragmentActivity activity) throws InterruptedException {
		// Applying the pending transaction first makes sure the opened screen exists with its
		// loading dialog.
		activity.getSupportFragmentManager().executePendingTransactions();
		ShadowDialog.getLatestDialog().cancel();
		activity.onBackPressed();
		// Two seconds of wall time; until idles the looper meanwhile, so the late answer is
		// delivered after its screen is gone.
		long fi = System.currentTimeMillis() + 2000;
		until(() -> System.currentTimeMillis() > fi);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	static String toast() throws InterruptedException {
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}
}
