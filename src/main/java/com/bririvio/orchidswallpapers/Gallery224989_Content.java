/*
 * Same photo screen over another gallery: the constructor swaps the folder and file array before
 * onCreate reads them.
 */
package com.bririvio.orchidswallpapers;

/**
 * The Photo Content Activity of Gallery224989.
 */
public class Gallery224989_Content extends Gallery224988_Content {

	public Gallery224989_Content() {
		photoFolder = "Gallery224989/gallery_1063631_917427_224989/";
		photoFilesId = R.array.Gallery224989_photo_files;
	}
}
