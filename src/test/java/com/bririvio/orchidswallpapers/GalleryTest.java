/*
 * Robolectric tests of the first gallery's title, item count, grid columns and thumbnails, the
 * options menu leading to the second gallery, ad requests, and ImageCache with a retagged view.
 * Native graphics mode decodes real pixels, so a shown image is matched to its asset by the colour
 * at (8, 8). The static helpers are shared with the parameterized test classes.
 */
package com.bririvio.orchidswallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;

import java.io.InputStream;

/** Start, the grid of thumbnails, moving between the galleries, the ads. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

	static final String FOLDER_224988 = "Gallery224988/gallery_1063631_917427_224988/";
	static final String FOLDER_224989 = "Gallery224989/gallery_1063631_917427_224989/";

	/** The thumbnail view at the position, once its image has arrived */
	static ImageView thumbnail(Activity gallery, int position) throws InterruptedException {
		// Runs main-thread work already queued, such as posted image deliveries, before the holder
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		ImageView view = recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
		// Polls up to 500 times at 10 ms, about 5 s, so the loader thread can finish and idle can
		// run its posted delivery; a view that is still empty then is returned as is.
		for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return view;
	}

	/** The colour in the middle of the asset's image */
	static int assetColour(Activity activity, String path) throws Exception {
		try (InputStream is = activity.getAssets().open(path)) {
			// The sampled pixel needs images at least 9 px wide and high.
			return BitmapFactory.decodeStream(is).getPixel(8, 8);
		}
	}

	static int shownColour(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(8, 8);
	}

	@Test
	public void startShowsTitleAndGridOfThumbnails() throws Exception {
		Gallery224988 gallery = Robolectric.buildActivity(Gallery224988.class).setup().get();

		assertEquals("Orchids", gallery.getTitle().toString());
		RecyclerView recycler = gallery.findViewById(R.id.recycler);
		assertEquals(3, recycler.getAdapter().getItemCount());
		// 320 px wide: columns of 320 / 3 = 106 px give 3.02 columns, rounded up to 4
		assertEquals(4, ((GridLayoutManager) recycler.getLayoutManager()).getSpanCount());
		for (int position = 0; position < 3; position++) {
			// Asset names count from 1, so position 0 shows orchid_1_thumb.jpg.
			assertEquals(assetColour(gallery, FOLDER_224988 + "orchid_" + (position + 1) + "_thumb.jpg"),
					shownColour(thumbnail(gallery, position)));
		}
	}

	@Test
	public void optionsMenuOpensTheOtherGallery() throws Exception {
		Gallery224988 gallery = Robolectric.buildActivity(Gallery224988.class).setup().get();
		RoboMenu menu = new RoboMenu(gallery);
		gallery.onCreateOptionsMenu(menu);

		assertEquals(2, menu.size());
		assertEquals("Orchids", menu.getItem(0).getTitle().toString());
		assertEquals("More Orchids", menu.getItem(1).getTitle().toString());

		// Item 1 carries id 1, which maps to the second entry of getActivityClasses.
		gallery.onOptionsItemSelected(menu.getItem(1));
		// The shadow only records the start, so the second gallery is built from that intent by
		// hand.
		Intent started = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Gallery224989.class.getName(), started.getComponent().getClassName());

		Gallery224989 other = Robolectric.buildActivity(Gallery224989.class, started).setup().get();
		assertEquals("More Orchids", other.getTitle().toString());
		assertEquals(2, ((RecyclerView) other.findViewById(R.id.recycler)).getAdapter().getItemCount());
		assertEquals(assetColour(other, FOLDER_224989 + "orchid_2_thumb.jpg"), shownColour(thumbnail(other, 1)));
	}

	@Test
	public void adsLoadWhenTheAdFreePurchaseIsNotUnlocked() {
		// showCount is a static counter, so the check compares against its value before setup
		// rather than an absolute count.
		int before = AdManager.showCount;
		Robolectric.buildActivity(Gallery224989.class).setup();
		// once from onCreate and once from loadAds, which runs only while ads are not bought off
		assertEquals(before + 2, AdManager.showCount);
	}

	@Test
	public void aLoadedImageSkipsAViewThatMovedToAnotherPhoto() throws Exception {
		Gallery224988 gallery = Robolectric.buildActivity(Gallery224988.class).setup().get();
		ImageView view = new ImageView(gallery);
		String path = FOLDER_224988 + "orchid_3.jpg";
		ImageCallback callback = new ImageCallback(view, path);
		view.setTag(path);
		// Null means the path was not cached yet, so this call queued a decode.
		assertNull(ImageCache.getInstance(gallery).loadDrawable(path, callback));
		view.setTag("another photo");
		// waits until the load has arrived and is kept for the next request
		BitmapDrawable cached = null;
		// Each pass idles the main looper to run a posted delivery, then asks again; non-null
		// means the map now holds the drawable.
		for (int i = 0; i < 500 && cached == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
			cached = ImageCache.getInstance(gallery).loadDrawable(path, callback);
		}
		// The callback ran with a mismatched tag, so nothing was painted although the drawable was
		// cached.
		assertNull(view.getDrawable());
		assertEquals(assetColour(gallery, path), cached.getBitmap().getPixel(8, 8));
	}
}
