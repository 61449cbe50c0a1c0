/*
 * Shows a list of genre objects as cells that each display the genre's name. The cell whose genre
 * keyword equals the selected keyword is marked selected, and a tap passes that cell's genre to
 * the registered listener. The selected keyword falls back to "all-music" when the constructor
 * gets none.
 */
package com.music.widget.genreview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.music.adapter.BaseAdapter;
import com.music.adapter.BaseHolder;
import com.music.beans.GenreObject;
import com.music.ui.genres.GenresItemListener;
import com.music.util.ViewUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class GenreFilterAdapter extends BaseAdapter<GenreObject, GenreFilterAdapter.GenreFilterHolder> {
    /**
     * Default selection, kept when the constructor is given a null or empty keyword.
     */
    private String mSelContent = "all-music";
    private GenresItemListener mListener;

    public GenreFilterAdapter(Context context, List<GenreObject> data, String selContent) {
        super(context, data);

        if (!TextUtils.isEmpty(selContent))
            this.mSelContent = selContent;
    }

    @Override
    public GenreFilterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateViewById(mContext, R.layout.item_filter_genres);
        return new GenreFilterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GenreFilterHolder holder, int position) {
        holder.setContent(mContentList.get(position));
    }

    /**
     * The click handler reads this field when a tap happens, so the listener may be set after
     * binding; while it is null, taps do nothing.
     */
    public void setItemListener(GenresItemListener listener) {
        this.mListener = listener;
    }

    public class GenreFilterHolder extends BaseHolder implements View.OnClickListener {
        private TextView mGenresName;
        /**
         * Held so a tap reports the genre this holder was last bound to, not one it showed
         * earlier.
         */
        private GenreObject mGenreObject;

        public GenreFilterHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {
            mGenresName = itemView.findViewById(R.id.id_name_tv);
        }

        public void setContent(GenreObject genreObject) {
            this.mGenreObject = genreObject;
            mGenresName.setText(genreObject.getName());
            itemView.setOnClickListener(this);

            // Both branches are needed because a holder can be reused for another genre and would
            // otherwise keep its old selected state. Calling equals on the keyword means each
            // genre needs a non-null keyword.
            if (genreObject.getKeyword().equals(mSelContent)) {
                mGenresName.setSelected(true);
            } else {
                mGenresName.setSelected(false);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null)
                mListener.onItemClick(this.mGenreObject);
        }
    }
}
