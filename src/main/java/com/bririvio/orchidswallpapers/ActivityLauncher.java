/*
 * Starts screens through one static helper: start hands the intent unchanged to the calling
 * activity's startActivity.
 */
package com.bririvio.orchidswallpapers;

import android.app.Activity;
import android.content.Intent;

/** Starts the app's screens. */
public final class ActivityLauncher {

	private ActivityLauncher() {
	}

	/** Starts the activity of the intent from the given activity */
	public static void start(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
}
