/*
 * A frame layout that inflates a view holding a RecyclerView, then shows genres in a three-column
 * grid once setData is called. Until then the RecyclerView has no layout manager or adapter. The
 * selected keyword and tap listener given to setData are passed on to a new GenreFilterAdapter.
 */
package com.music.widget.genreview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.music.beans.GenreObject;
import com.music.ui.genres.GenresItemListener;
import com.music.util.ViewUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class GenreView extends FrameLayout {
    private List<GenreObject> mGenreObjectList;
    private RecyclerView mGenreRv;

    private LinearLayoutManager mLayoutManager;

    private String mSelContent;
    private GenresItemListener mListener;

    public GenreView(Context context) {
        super(context);
        initView(context);
    }

    public GenreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GenreView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor calls this. Existing children are removed before inflating, so the view
     * holds one copy of the layout.
     */
    private void initView(Context context) {
        removeAllViews();
        addView(ViewUtils.inflateViewById(context, R.layout.view_genre));
        mGenreRv = findViewById(R.id.id_genre_rv);
    }

    /**
     * Each call builds a fresh layout manager and adapter, replacing any earlier ones. The
     * listener is taken here because the adapter does not exist before this call.
     */
    public void setData(List<GenreObject> genreObjectList, String selContent, GenresItemListener listener) {
        this.mGenreObjectList = genreObjectList;
        this.mSelContent = selContent;
        this.mListener = listener;

        initData();
    }

    private void initData() {
        // GridLayoutManager extends LinearLayoutManager, so it fits the field's type; the 3 sets
        // the number of columns.
        mLayoutManager = new GridLayoutManager(getContext(), 3);
        mGenreRv.setNestedScrollingEnabled(true);
        mGenreRv.setLayoutManager(mLayoutManager);
        GenreFilterAdapter adapter = new GenreFilterAdapter(getContext(), mGenreObjectList, mSelContent);
        adapter.setItemListener(mListener);
        mGenreRv.setAdapter(adapter);
    }
}
