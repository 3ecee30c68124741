/*
 * Parameterized over both galleries. A click on the second thumbnail's item view must record a
 * start of the gallery's content class with index_position 1. That class, built from the intent,
 * must show orchid_2.jpg, judged by its centre pixel.
 */
package com.bririvio.orchidswallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** A tap on a thumbnail opens its gallery's photo screen at that position. */
@RunWith(ParameterizedRobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoContentTest extends EachGalleryTest {

	@Test
	public void tapOpensThePhotoAtThatPosition() throws Exception {
		Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
		((ViewGroup) GalleryTest.thumbnail(gallery, 1).getParent()).performClick();

		Intent started = shadowOf(gallery).getNextStartedActivity();
		// The content class is the gallery's name plus _Content, e.g. Gallery224989 opens
		// Gallery224989_Content.
		assertEquals(galleryClass.getName() + "_Content", started.getComponent().getClassName());
		assertEquals(1, started.getIntExtra("index_position", -1));

		Activity content = Robolectric.buildActivity(
				Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
		// setContentView makes the photo's ImageView the only child of android.R.id.content.
		ImageView photo = (ImageView) ((ViewGroup) content.findViewById(android.R.id.content)).getChildAt(0);
		int shown = GalleryTest.shownColour(photo);
		assertEquals(GalleryTest.assetColour(content, folder + "orchid_2.jpg"), shown);
		// The inequality catches a screen that ignores the extra and shows position 0.
		assertNotEquals(GalleryTest.assetColour(content, folder + "orchid_1.jpg"), shown);
	}
}
