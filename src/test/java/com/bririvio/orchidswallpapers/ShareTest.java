/*
 * Parameterized over both galleries. Share on thumbnail 1 must start a chooser wrapping an
 * ACTION_SEND of image/jpeg, and its EXTRA_STREAM, read through the content resolver, must match
 * orchid_2.jpg byte for byte. A URI naming an asset that does not exist must fail with
 * FileNotFoundException when opened.
 */
package com.bririvio.orchidswallpapers;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** "Share" hands the photo on through FileAssetProvider. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ShareTest extends EachGalleryTest {

	@Test
	public void shareSendsThePhotoThroughTheProvider() throws Exception {
		Activity gallery = Robolectric.buildActivity(galleryClass).setup().get();
		// Item 1 of the long-press menu is Share.
		gallery.onContextItemSelected(WallpaperTest.longPressMenu(gallery, 1).getItem(1));

		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
		// The resolver serves these bytes from the provider the URI names, not from the asset
		// directly.
		try (InputStream shared = gallery.getContentResolver().openInputStream(stream);
				InputStream asset = gallery.getAssets().open(folder + "orchid_2.jpg")) {
			assertArrayEquals(asset.readAllBytes(), shared.readAllBytes());
		}

		Uri missing = Uri.parse("content://com.bririvio.orchidswallpapers.provider.FileAssetProvider/" + folder + "none.jpg");
		// openAssetFile turns the failed open into FileNotFoundException, which reaches the caller
		// of openInputStream.
		assertThrows(FileNotFoundException.class, () -> gallery.getContentResolver().openInputStream(missing));
	}
}
