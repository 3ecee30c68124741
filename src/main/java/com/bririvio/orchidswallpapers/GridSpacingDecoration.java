/*
 * Insets every grid tile equally on all four sides by half the requested spacing.
 */
package com.bririvio.orchidswallpapers;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/** Spaces the tiles of a grid by the given dp. */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	/** half the spacing, in pixels, on each side of a tile */
	private final int halfSpacing;

	public GridSpacingDecoration(Context context, float dp) {
		float spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				context.getResources().getDisplayMetrics());
		// Halves meet between neighbours to make the full gap, while the grid's outer edge gets
		// only a half; e.g. 4 dp at density 2 gives 8 px, so 4 px per side.
		halfSpacing = Math.round(spacing / 2);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
	}
}
