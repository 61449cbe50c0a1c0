/*
 * Wraps a MaterialRatingBar and a text label. Each rating change is truncated to a whole star
 * count and kept in mStar. The label shows the matching entry of the star_level string array.
 * hasRated and isGoodRate only read mStar, so they reflect the last change reported by the
 * listener. Before any change mStar is 0 and both return false.
 */
package com.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.music.util.StringUtils;
import com.music.util.ViewUtils;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mp3.player.freemusic.R;

public class RatingView extends FrameLayout {

    private MaterialRatingBar mRatingBar;
    private TextView mRatingTv;
    private int mStar = 0;

    public RatingView(Context context) {
        super(context);
        initView(context);
    }

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RatingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        removeAllViews();
        addView(ViewUtils.inflateViewById(context, R.layout.view_rating));

        mRatingBar = (MaterialRatingBar) findViewById(R.id.id_rating_bar);
        mRatingTv = (TextView) findViewById(R.id.id_rating_tv);

        mRatingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // The cast truncates, so a rating of 3.5 counts as 3 stars.
                mStar = (int) rating;
                String[] starStrs = StringUtils.getStringArray(R.array.star_level);
                // Star n maps to array entry n-1. Zero stars gives -1, and a count above the array
                // size overruns; both clear the label.
                if (mStar-1 < 0 || mStar-1 > starStrs.length - 1) {
                    mRatingTv.setText("");
                } else {
                    mRatingTv.setText(starStrs[mStar-1]);
                }
            }
        });
    }

    public boolean hasRated() {
        return mStar > 0;
    }

    public boolean isGoodRate() {
        // Four or more whole stars count as good, e.g. 3.9 truncates to 3 and does not.
        return mStar >= 4;
    }
}
