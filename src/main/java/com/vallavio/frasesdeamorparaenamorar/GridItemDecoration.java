/*
 * The gap is the display density rounded to whole pixels, for example 3 px at density 2.75. Since
 * each cell gets the gap on all four sides, neighbouring cells sit two gaps apart.
 */
package com.vallavio.frasesdeamorparaenamorar;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** An even gap of 1 dp around each grid cell. */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

	private final int gap;

	public GridItemDecoration(Context context) {
		gap = Math.round(context.getResources().getDisplayMetrics().density);
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.set(gap, gap, gap, gap);
	}
}
