/*
 * Base activity that sets the subclass's layout on create and then loads ads unless the subclass
 * reports the ad-free purchase unlocked. The options menu is built from getActivityClasses: each
 * class name the manifest knows becomes an item titled with its label, and its id and order are
 * its array index. A picked item's id is mapped back through the same array, and that class is
 * loaded by name and started via ActivityLauncher. Both menu methods call getActivityClasses
 * again, so it must return the same names in the same order each time.
 */
package com.bririvio.orchidswallpapers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of the app's screens: lays out the content, loads the ads unless the ad-free purchase is
 * unlocked, and offers the app's screens in the options menu.
 */
public abstract class AndromoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout();
		if (!isAdFreeUnlocked()) {
			loadAds();
		}
	}

	/** Sets the title shown in the action bar */
	protected void setActionBarTitle(int titleId) {
		setTitle(titleId);
	}

	/** Loads the ads; the screens add their own ad layout */
	public void loadAds() {
	}

	/** Lists the screens of getActivityClasses(), each under its manifest label */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String[] activityClasses = getActivityClasses();
		PackageManager packageManager = getPackageManager();
		for (int i = 0; i < activityClasses.length; i++) {
			try {
				CharSequence label = packageManager.getActivityInfo(
						new ComponentName(this, activityClasses[i]), 0).loadLabel(packageManager);
				// Names missing from the manifest are skipped without closing the gap, e.g. {A, B,
				// C} with B absent gives ids 0 and 2, which still map back to A and C.
				menu.add(Menu.NONE, i, i, label);
			} catch (PackageManager.NameNotFoundException err) {
				// the screen is not in the manifest
			}
		}
		return true;
	}

	/** Opens the screen picked in the options menu */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String[] activityClasses = getActivityClasses();
		int index = item.getItemId();
		if (index >= 0 && index < activityClasses.length) {
			try {
				ActivityLauncher.start(this, new Intent(this, Class.forName(activityClasses[index])));
				return true;
			} catch (ClassNotFoundException err) {
				// the screen is not available
			}
		}
		// Ids outside the array, or a class that fails to load, fall through to the superclass.
		return super.onOptionsItemSelected(item);
	}

	protected abstract boolean isRootActivity();

	/** Returns the class names of the screens that the options menu lists */
	public abstract String[] getActivityClasses();

	protected abstract String getActivityName();

	protected abstract String getActivityTitle();

	/** Sets the layout of the activity */
	protected abstract void setContentLayout();

	/** Returns whether the ad-free purchase is unlocked */
	protected abstract boolean isAdFreeUnlocked();

	/**
	 * Stand-in for the app store's billing check of the ad-free purchase: no purchase is ever
	 * made here, so it answers unpaid.
	 */
	public static class AdFreeHelper {

		/** Returns whether the product with the given id has been bought */
		public boolean isUnlocked(Context context, String productId) {
			return false;
		}
	}
}
