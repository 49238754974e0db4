/*
 * Running in Application.onCreate puts this setup ahead of every activity and fragment, so each
 * backend query the sections make finds the SDK already pointed at its server.
 */
package cat.altcamp.altcapp;

import android.app.Application;

import com.parse.Parse;

/**
 * Initialises Parse once per process, with the backend named in res/values/strings.xml.
 */
public class aplicacio extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
	}
}
