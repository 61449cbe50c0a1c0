/*
 * LayoutManager for grids that swallows an IndexOutOfBoundsException thrown during layout. It logs
 * the exception and skips that layout pass. It also turns off predictive item animations.
 */
package com.music.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.music.util.LogUtil;

/**
 * GridLayoutManager with the same guard as WrapContentLinearLayoutManager.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The pass is dropped, so rows can show stale content until the next layout.
            LogUtil.e("WrapContentGridLayoutManager", "layout skipped: " + e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView does not run predictive item animations for this layout.
        return false;
    }
}
