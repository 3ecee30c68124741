package com.bririvio.orchidswallpapers;

/**
 * Stand-in for the ad service's restriction check: this build has no ad service, and nothing
 * is restricted.
 */
public final class AdsUtil {

	private AdsUtil() {
	}

	public static boolean isRestricted() {
		return false;
	}
}
