/*
 * Returns the theme id declared for the whole application in its ApplicationInfo, not any single
 * activity's theme.
 */
package com.bririvio.orchidswallpapers;

import android.content.Context;

/** Looks up the app's theme. */
public final class ThemeHelper {

	private ThemeHelper() {
	}

	/** Returns the theme resource in force: the application's theme of the manifest */
	public static int getTheme(Context context) {
		return context.getApplicationInfo().theme;
	}
}
