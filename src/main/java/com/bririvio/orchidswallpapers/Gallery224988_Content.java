/*
 * Shows one full-size photo. The index_position extra, 0 when absent, picks a file name from the
 * photoFilesId string array, and that name is appended to photoFolder to name an asset. The asset
 * is decoded into an ImageView that is the whole content view. Subclasses change only these two
 * fields, in their constructor, before onCreate reads them.
 */
package com.bririvio.orchidswallpapers;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * The Photo Content Activity: shows the full-size photo at the "index_position" extra.
 */
public class Gallery224988_Content extends Activity {

	/** the gallery's asset folder, as in its getPhotoPath */
	protected String photoFolder = "Gallery224988/gallery_1063631_917427_224988/";
	/** the gallery's full-size photo array */
	protected int photoFilesId = R.array.Gallery224988_photo_files;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView photoView = new ImageView(this);
		setContentView(photoView);

		int position = getIntent().getIntExtra("index_position", 0);
		String photoPath = photoFolder + getResources().getStringArray(photoFilesId)[position];
		try (InputStream is = getAssets().open(photoPath)) {
			photoView.setImageDrawable(Drawable.createFromStream(is, photoPath));
		} catch (IOException err) {
			err.printStackTrace();
		}
	}
}
