/*
 * Base for parameterized Robolectric tests. galleries pairs each gallery activity with its asset
 * folder, and the runner injects each pair into galleryClass and folder before every test, naming
 * the run after the class.
 */
package com.bririvio.orchidswallpapers;

import android.app.Activity;

import org.robolectric.ParameterizedRobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Runs a test class once for each gallery, with its asset folder. */
public abstract class EachGalleryTest {

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
	public static List<Object[]> galleries() {
		return Arrays.asList(new Object[][] {
				{ Gallery224988.class, GalleryTest.FOLDER_224988 },
				{ Gallery224989.class, GalleryTest.FOLDER_224989 } });
	}

	@ParameterizedRobolectricTestRunner.Parameter(0)
	public Class<? extends Activity> galleryClass;

	@ParameterizedRobolectricTestRunner.Parameter(1)
	public String folder;
}
