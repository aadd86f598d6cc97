package com.system.framework.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application, set from its attachBaseContext, for code that has no context at hand.
 */
public class AppContext {

	private static Application app;

	/**
	 * Called in attachBaseContext, where getApplicationContext can still be null, so the
	 * Application itself is kept.
	 */
	public static void init(Application application) {
		app = application;
	}

	public static Application getApp() {
		return app;
	}

	public static Context getContext() {
		return app;
	}
}
