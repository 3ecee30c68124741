/*
 * Process-wide cache of decoded asset bitmaps. loadDrawable answers a cached path at once.
 * Otherwise it queues a decode on its single background thread and returns null; the result is
 * posted to the main thread, which stores it in the map and then calls the ImageCallback. The map
 * is read and written without a lock, so callers must stay on the main thread. Requests for a path
 * that is still loading are not merged, and each queues its own decode.
 */
package com.bririvio.orchidswallpapers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads the asset images off the main thread and keeps them for the app. */
public final class ImageCache {

	private static ImageCache instance;

	private final Resources resources;
	/** drawables by asset path, touched on the main thread only */
	private final HashMap<String, BitmapDrawable> drawables = new HashMap<String, BitmapDrawable>();
	private final ExecutorService loader = Executors.newSingleThreadExecutor();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private ImageCache(Context context) {
		resources = context.getResources();
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			// The application context is kept, so the singleton holds on to no activity.
			instance = new ImageCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Returns the cached drawable of the asset, or null after starting its load; the callback
	 * then gets it on the main thread.
	 */
	public BitmapDrawable loadDrawable(final String assetPath, final ImageCallback callback) {
		BitmapDrawable drawable = drawables.get(assetPath);
		if (drawable != null) {
			return drawable;
		}
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final BitmapDrawable loaded;
				try (InputStream is = resources.getAssets().open(assetPath)) {
					loaded = new BitmapDrawable(resources, BitmapFactory.decodeStream(is));
				} catch (IOException err) {
					err.printStackTrace();
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						drawables.put(assetPath, loaded);
						callback.imageLoaded(loaded);
					}
				});
			}
		});
		return null;
	}
}
