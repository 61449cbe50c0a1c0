/*
 * Shows genres as a four-column grid inside a pull-to-refresh layout and opens a genre page when a
 * cell is tapped. onCreate looks up the views, then builds a GenresPresenter, whose constructor
 * hands itself back through setPresenter and calls showRefresh. Each refresh calls getGenresList,
 * and the presenter answers on the main thread through showTrackList or showNoData. The activity
 * owns the presenter and tears it down in onDestroy; after that, refresh callbacks only stop the
 * spinner. Load-more stays off because isEnableLoadMore returns false.
 */
package com.music.ui.genres;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.music.base.BaseCommonActivity;
import com.music.beans.GenreObject;
import com.music.pagejump.PageJumpIn;
import com.music.util.LogUtil;
import com.music.util.ScreenUtils;
import com.music.widget.NoDataView;
import com.music.widget.WrapContentGridLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import mp3.player.freemusic.R;

public class GenresActivity extends BaseCommonActivity implements GenresContract.IGenresView, GenresItemListener {
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private GenresContract.IGenresPresenter mPresenter;
    private NoDataView mNoDataView;
    private GenresAdapter mAdapter;
    private WrapContentGridLayoutManager mLayoutManager;
    /**
     * Column count, used both by the grid layout manager and by the spacing math in onCreate.
     */
    private int GRID_NUMBER = 4;
    /**
     * Gap in pixels applied to each side of every cell, computed once in onCreate.
     */
    private int itemSpace;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_list);
        mRefreshLayout = $(R.id.id_refresh_layout);
        mRecyclerView = $(R.id.id_recycler_view);
        mNoDataView = $(R.id.id_no_data_view);
        // Takes the width left over after four 84dp cells and splits it into six half-gaps (three
        // gaps between columns, counted from both sides); integer division drops the remainder.
        // For example, a 1080 px screen where 84dp is 252 px leaves 1080 - 1008 = 72, and 72 / 6 =
        // 12.
        itemSpace = ((ScreenUtils.getScreenWidth(this) - ScreenUtils.dp2px(this, 84) * GRID_NUMBER) / ((GRID_NUMBER - 1) * 2));
        // Must run after the views are looked up, because the presenter's constructor calls
        // showRefresh on this view right away. The presenter reaches mPresenter through
        // setPresenter, not through this expression.
        new GenresPresenter(this);
        mLayoutManager = new WrapContentGridLayoutManager(this, GRID_NUMBER);
        mLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.addItemDecoration(new GirdItemDecoration(itemSpace, GRID_NUMBER));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRefreshLayout.setEnableLoadMore(isEnableLoadMore());
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // mPresenter is null after onDestroy, so in that case the spinner is just stopped.
                if (mPresenter != null) {
                    mPresenter.getGenresList();
                } else {
                    hideRefresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });
    }

    @Override
    public void setPresenter(GenresContract.IGenresPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isShowing() {
        // The presenter checks this before touching any views, so results that arrive while the
        // activity is finishing are dropped.
        return !isFinishing();
    }

    @Override
    public void showRefresh() {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void hideRefresh() {
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showLoadMore() {

    }

    @Override
    public void hideLoadMore() {

    }

    @Override
    public void showNoData() {
        mRecyclerView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideNoData() {
        mNoDataView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTrackList(List<GenreObject> list) {
        // A null or empty list switches to the no-data view; otherwise the list area is made
        // visible before it is filled.
        if (list != null && list.size() > 0) {
            hideNoData();
            // The adapter is created only once; later refreshes replace its content instead of
            // installing a new adapter.
            if (mAdapter == null) {
                mAdapter = new GenresAdapter(this, list);
                mAdapter.setItemListener(this);
                mRecyclerView.setAdapter(mAdapter);
            } else {
                mAdapter.update(list);
            }
        } else {
            showNoData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter disposes its pending load and drops its view reference. Nulling the field
        // also makes later refresh callbacks skip the presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onItemClick(GenreObject genreObject) {
        // The genre's keyword and name are passed to the genre page.
        PageJumpIn.pageJumpGenre(this, genreObject.getKeyword(), genreObject.getName());
    }

    public boolean isEnableLoadMore() {
        return false;
    }

    @Override
    public int getTitleId() {
        return R.string.title_genre;
    }

    public class GirdItemDecoration extends RecyclerView.ItemDecoration {
        private int itemSpace;
        private int itemNum;

        public GirdItemDecoration(int itemSpace, int itemNum) {
            this.itemSpace = itemSpace;
            this.itemNum = itemNum;
            LogUtil.i("wxfh", "itemSpace:" + itemSpace);
        }

        /**
         * Every cell gets the same offsets: itemSpace on the left, right and bottom, and none on
         * top. Neighbouring columns are therefore separated by twice itemSpace.
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.top = 0;
            outRect.bottom = itemSpace;
            outRect.left = itemSpace;
            outRect.right = itemSpace;
        }
    }

}
