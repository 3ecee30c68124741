/*
 * Version checks that steer how a photo becomes the wallpaper, and a launcher for the system
 * live-wallpaper chooser. Both checks read Build.VERSION.SDK_INT on every call rather than caching
 * it.
 */
package com.bririvio.orchidswallpapers;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/** What the platform offers for setting a wallpaper. */
public final class WallpaperUtil {

	private WallpaperUtil() {
	}

	/** Whether the galleries hand the photo on with ACTION_ATTACH_DATA: from Gingerbread on */
	public static boolean supportsAttachData() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
	}

	/** Whether the platform names a system wallpaper chooser: from Jelly Bean on */
	public static boolean canOpenWallpaperChooser() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
	}

	/** Opens the system's wallpaper chooser */
	public static void openWallpaperChooser(Activity activity) {
		// With no activity handling this action, startActivity throws ActivityNotFoundException to
		// the caller.
		activity.startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
	}
}
