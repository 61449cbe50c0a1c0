/*
 * Binds genre entries to grid cells that show a name and, when the setting allows, a rounded
 * image. Each holder remembers the genre it last bound and reports taps on its row to the listener
 * set through setItemListener. With no listener set, taps do nothing.
 */
package com.music.ui.genres;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.adapter.BaseAdapter;
import com.music.adapter.BaseHolder;
import com.music.beans.GenreObject;
import com.music.setting.SettingManager;
import com.music.util.ImageLoadUtils;
import com.music.util.ViewUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class GenresAdapter extends BaseAdapter<GenreObject, GenresAdapter.GenresHolder> {
    private GenresItemListener mListener;
    /**
     * Read from the settings once per adapter, so a changed setting only applies to an adapter
     * built later.
     */
    private boolean showGenreImg;

    public GenresAdapter(Context context, List<GenreObject> list) {
        super(context, list);
        showGenreImg = SettingManager.showGenreImg();
    }

    @NonNull
    @Override
    public GenresHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent ViewGroup is not used when inflating the cell.
        View rootView = ViewUtils.inflateViewById(mContext, R.layout.item_new_gird_genres);
        return new GenresHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull GenresHolder holder, int position) {
        holder.setContent(mContentList.get(position));
    }

    public void setItemListener(GenresItemListener listener) {
        this.mListener = listener;
    }

    public class GenresHolder extends BaseHolder implements View.OnClickListener {
        private TextView mGenresName;
        private ImageView mGenreIv;
        private GenreObject mGenreObject;

        public GenresHolder(View itemView) {
            super(itemView);
        }

        protected void initViews() {
            mGenreIv = (ImageView) itemView.findViewById(R.id.id_genre_iv);
            mGenresName = (TextView) itemView.findViewById(R.id.id_genre_tv);
            this.initListener();
        }

        private void initListener() {
            itemView.setOnClickListener(this);
        }

        public void setContent(GenreObject genreObject) {
            // Stored so that onClick reports the genre currently bound to this recycled holder.
            mGenreObject = genreObject;
            mGenresName.setText(genreObject.getName());
            // When images are turned off, the image view is never loaded and shows whatever the
            // layout gives it.
            if (showGenreImg) {
                ImageLoadUtils.loadRoundImg(genreObject.getImg(), mGenreIv);
            }
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                mListener.onItemClick(mGenreObject);
            }
        }
    }
}
