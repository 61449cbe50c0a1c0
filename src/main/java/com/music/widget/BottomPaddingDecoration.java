/*
 * Reads the item_padding dimension once in the constructor and sets it as the bottom offset of
 * every item, the last one included; the other sides keep whatever the base class set.
 */
package com.music.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import mp3.player.freemusic.R;

/**
 * An implementation of {@link RecyclerView.ItemDecoration} that adds a space below each item.
 */
public class BottomPaddingDecoration extends RecyclerView.ItemDecoration {
    private int divider;

    public BottomPaddingDecoration(Context context) {
        divider = context.getResources().getDimensionPixelSize(R.dimen.item_padding);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom edge is overwritten, after the base call.
        outRect.bottom = divider;
    }
}
