/*
 * Pairs a view with the asset path it asked for, so a delivery that arrives after the view was
 * retagged for another photo is dropped rather than painted over it.
 */
package com.bririvio.orchidswallpapers;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/** Paints a loaded image into the view that asked for it, if the view still shows that path. */
public class ImageCallback {

	private final ImageView imageView;
	private final String path;

	public ImageCallback(ImageView imageView, String path) {
		this.imageView = imageView;
		this.path = path;
	}

	/** Called on the main thread with the drawable of the path */
	public void imageLoaded(BitmapDrawable drawable) {
		// a recycled view carries the tag of the path it now expects
		if (path.equals(imageView.getTag())) {
			imageView.setImageDrawable(drawable);
		}
	}
}
