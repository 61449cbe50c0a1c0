/*
 * A panel of six tab entries that each open a different page. After inflating view_tab_contents,
 * the view registers itself as the click listener on each of the six entry views by id. onClick
 * then dispatches on the clicked view's id to the matching PageJumpIn method. It passes the
 * context saved during initialisation.
 */
package com.music.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.music.pagejump.PageJumpIn;
import com.music.util.ViewUtils;

import mp3.player.freemusic.R;

public class TabContentView extends FrameLayout implements View.OnClickListener {

    /**
     * Saved so onClick, which only receives the clicked view, can hand a context to the page jump
     * calls.
     */
    private Context mContext;
    private ImageView mFavoriteIv, mPlayListIv, mLocalIv, mHistoryIv, mHotIv, mGenresIv;

    public TabContentView(Context context) {
        super(context);
        initView(context);
    }

    public TabContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TabContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        removeAllViews();
        // The inflated layout must contain all six tab ids, since each is looked up right after.
        addView(ViewUtils.inflateViewById(context, R.layout.view_tab_contents));

        addOnClickListener(R.id.tab_favorite_view);
        addOnClickListener(R.id.tab_play_list_view);
        addOnClickListener(R.id.tab_local_view);
        addOnClickListener(R.id.tab_history_view);
        addOnClickListener(R.id.tab_hot_view);
        addOnClickListener(R.id.tab_genres_view);
    }

    /**
     * findViewById searches this view's children, so it only finds ids from the layout added just
     * before.
     */
    private void addOnClickListener(int resid) {
        View viewById = findViewById(resid);
        // All six entries share this one listener, so onClick has to tell them apart by id.
        viewById.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case opens exactly one page; an id not listed here does nothing.
        switch (v.getId()) {
            case R.id.tab_favorite_view: {
                PageJumpIn.pageJumpFavorite(mContext);
                break;
            }
            case R.id.tab_play_list_view: {
                PageJumpIn.pageJumpPlayList(mContext);
                break;
            }
            case R.id.tab_local_view: {
                PageJumpIn.pageJumpLocal(mContext);
                break;
            }
            case R.id.tab_history_view: {
                PageJumpIn.pageJumpHistory(mContext);
                break;
            }
            case R.id.tab_hot_view: {
                PageJumpIn.pageJumpTop(mContext);
                break;
            }
            case R.id.tab_genres_view: {
                PageJumpIn.pageJumpGenres(mContext);
                break;
            }
        }
    }
}
