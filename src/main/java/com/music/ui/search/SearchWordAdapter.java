/*
 * Shows a list of SearchWord entries, one inflated item_search_word row per entry, and turns taps
 * on a row into SearchWordItemListener callbacks. onBindViewHolder hands the entry at the given
 * position to the holder, which stores it and shows its text. The holder's click handler later
 * reports that stored entry. The adapter holds the listener and reads it only when a click
 * happens, so setItemListener may be called before or after rows are bound.
 */
package com.music.ui.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.adapter.BaseAdapter;
import com.music.adapter.BaseHolder;
import com.music.beans.SearchWord;
import com.music.util.ViewUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class SearchWordAdapter extends BaseAdapter<SearchWord, SearchWordAdapter.ResultHolder> {

    private SearchWordItemListener mListener;

    public SearchWordAdapter(Context context, List<SearchWord> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateViewById(mContext, R.layout.item_search_word);
        return new ResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        // Rebinding a recycled holder replaces its stored SearchWord, so a later click reports the
        // entry now shown, not the one first bound.
        holder.setContent(mContentList.get(position));
    }

    /**
     * A non-static inner class, so its onClick can reach the adapter's mListener.
     */
    public class ResultHolder extends BaseHolder implements View.OnClickListener {
        private TextView mSearchWordTv;
        private ImageView mDelIv;
        private SearchWord mSearchWord;

        public ResultHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {
            mSearchWordTv = itemView.findViewById(R.id.id_search_word_tv);
            mDelIv = itemView.findViewById(R.id.id_search_word_del_iv);
            initListener();
        }

        private void initListener() {
            itemView.setOnClickListener(this);
            mDelIv.setOnClickListener(this);
        }

        /**
         * mSearchWordTv must already be set by initViews before this runs.
         */
        public void setContent(SearchWord searchWord) {
            this.mSearchWord = searchWord;
            mSearchWordTv.setText(mSearchWord.getSearchWord());
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // A tap on the delete icon reports onDel. A tap anywhere else on the row, the only
                // other view given this listener, reports onItemClick. With no listener set,
                // clicks do nothing.
                if (view.getId() == R.id.id_search_word_del_iv) {
                    mListener.onDel(mSearchWord);
                } else {
                    mListener.onItemClick(mSearchWord);
                }
            }
        }
    }

    public void setItemListener(SearchWordItemListener listener) {
        this.mListener = listener;
    }
}
