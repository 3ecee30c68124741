package com.bririvio.orchidswallpapers;

/**
 * Stand-in for the ad service: showing ads does nothing visible; it only counts the requests.
 */
public final class AdManager {

	/** how many times the screens asked for ads */
	static int showCount;

	private AdManager() {
	}

	public static void showAds() {
		showCount++;
	}
}
