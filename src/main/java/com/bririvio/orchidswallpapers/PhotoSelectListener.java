package com.bririvio.orchidswallpapers;

/** Receives the photo picked in a gallery. */
public interface PhotoSelectListener {

	/** Opens the photo at the given index position */
	void openContentAt(int position);
}
