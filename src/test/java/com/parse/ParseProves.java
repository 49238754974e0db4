/*
 * Placed in package com.parse to reach ParseRequest and ParseRESTCommand members that test code
 * elsewhere can't reach. ProvaApp calls reset after every test, so the retry delay that
 * unreachable shortens is back to its default.
 */
package com.parse;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Test access to the Parse SDK's package-private state.
 */
public class ParseProves {

	/**
	 * Parse.initialize runs once per process, and each test's Application calls it again.
	 */
	public static void reset() {
		ParseRequest.setDefaultInitialRetryDelay(ParseRequest.DEFAULT_INITIAL_RETRY_DELAY);
		Parse.destroy();
	}

	/**
	 * Points the SDK at a port where nothing listens, with short delays between its retries.
	 */
	public static void unreachable() throws MalformedURLException {
		ParseRESTCommand.server = new URL("http://localhost:9/parse/");
		ParseRequest.setDefaultInitialRetryDelay(1);
	}
}
