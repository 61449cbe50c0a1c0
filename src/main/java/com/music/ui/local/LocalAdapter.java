/*
 * Binds tracks to rows that show an image, a title and an artist, and reports taps on a row or on
 * its menu icon to a LocalItemListener. A title is drawn enabled only when TrackRepository.canPlay
 * accepts the track id. Each holder keeps the track it was last bound to, so after recycling a
 * click reports the item now on screen.
 */
package com.music.ui.local;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.adapter.BaseAdapter;
import com.music.adapter.BaseHolder;
import com.music.beans.TrackObject;
import com.music.repository.TrackRepository;
import com.music.util.SongUtils;
import com.music.util.ViewUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class LocalAdapter extends BaseAdapter<TrackObject, LocalAdapter.LocalHolder> {

    private LocalItemListener mListener;

    public LocalAdapter(Context context, List<TrackObject> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public LocalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateViewById(mContext, R.layout.item_new_local);
        return new LocalHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocalHolder holder, int position) {
        // Each bind replaces the holder's stored track, so a recycled holder reports the newly
        // shown item.
        holder.setContent(mContentList.get(position));
    }

    public void setItemListener(LocalItemListener listener) {
        mListener = listener;
    }

    public class LocalHolder extends BaseHolder implements View.OnClickListener {

        private ImageView mMusicIconIv, mMenuIv;
        private TextView mSongName, mSinger;
        private TrackObject mTrackObject;

        public LocalHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {
            mMusicIconIv = itemView.findViewById(R.id.id_song_img_iv);
            mSongName = itemView.findViewById(R.id.id_song_name);
            mSinger = itemView.findViewById(R.id.id_singer_tv);
            mMenuIv = itemView.findViewById(R.id.id_menu_iv);
            // The whole row and the menu icon share one handler, which tells them apart by view
            // id.
            initListener();
        }

        private void initListener() {
            itemView.setOnClickListener(this);
            mMenuIv.setOnClickListener(this);
        }

        public void setContent(TrackObject content) {
            mTrackObject = content;
            SongUtils.loadSongSmallImg(content, mMusicIconIv);
            mSongName.setText(content.getTitle());
            // A track that cannot play is still listed, with its title set to disabled rather than
            // hidden.
            mSongName.setEnabled(TrackRepository.canPlay(content.getId()));
            mSinger.setText(content.getUsername());
        }

        @Override
        public void onClick(View v) {
            // Taps made before setItemListener is called are dropped; a tap on the menu icon goes
            // to onMenu, and any other tap on the row goes to onItemClick.
            if (mListener != null) {
                if (v.getId() != R.id.id_menu_iv) {
                    mListener.onItemClick(mTrackObject);
                } else {
                    mListener.onMenu(mTrackObject);
                }
            }
        }
    }
}
