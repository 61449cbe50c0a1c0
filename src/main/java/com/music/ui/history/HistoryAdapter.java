/*
 * Binds history tracks to rows that show artwork, title, artist and a favorite toggle, and routes
 * taps to a HistoryItemListener. Each holder keeps the track it last bound, and onClick tells the
 * row, the favorite button and the add button apart by view id. A favorite tap flips the track's
 * flag and the icon state itself before notifying the listener. With no listener set, all taps are
 * ignored.
 */
package com.music.ui.history;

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

public class HistoryAdapter extends BaseAdapter<TrackObject, HistoryAdapter.HistoryHolder> {
    private HistoryItemListener mListener;


    public HistoryAdapter(Context context, List<TrackObject> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public HistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View rootView = ViewUtils.inflateViewById(mContext, R.layout.item_new_history);
        return new HistoryHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryHolder holder, int position) {
        holder.setContent(mContentList.get(position));
    }

    public void setItemListener(HistoryItemListener listener) {
        this.mListener = listener;
    }

    public class HistoryHolder extends BaseHolder implements View.OnClickListener {
        private TextView mSongName;
        private TextView mSinger;
        /**
         * Artwork, favorite toggle and add-to-playlist button; the last two, along with the row
         * itself, are the views that receive click handling.
         */
        private ImageView mMusicIconIv, mFavoriteIv, mAddIv;
        private TrackObject mTrackObject;

        public HistoryHolder(View itemView) {
            super(itemView);
        }

        protected void initViews() {
            mMusicIconIv = (ImageView) itemView.findViewById(R.id.id_song_img_iv);
            mSongName = (TextView) itemView.findViewById(R.id.id_song_name);
            mSinger = (TextView) itemView.findViewById(R.id.id_singer_tv);
            mFavoriteIv = (ImageView) itemView.findViewById(R.id.id_favorite_iv);
            mAddIv = (ImageView) itemView.findViewById(R.id.id_add_to_list_iv);
            this.initListener();
        }

        private void initListener() {
            itemView.setOnClickListener(this);
            mFavoriteIv.setOnClickListener(this);
            mAddIv.setOnClickListener(this);
        }

        public void setContent(TrackObject track) {
            mTrackObject = track;
            SongUtils.loadSongSmallImg(track, mMusicIconIv);
            mSongName.setText(track.getTitle());
            // The title's enabled state follows TrackRepository.canPlay for this track's id.
            mSongName.setEnabled(TrackRepository.canPlay(track.getId()));
            mSinger.setText(track.getUsername());
            // The selected state marks a favorite; onClick flips it in place.
            mFavoriteIv.setSelected(track.isFavorite());
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                int viewId = v.getId();
                switch (viewId) {
                    case R.id.id_favorite_iv:
                        // The model and the icon change first, so the listener receives the track
                        // with its new value. For example, a track that was not a favorite arrives
                        // with isFavorite true.
                        mTrackObject.setFavorite(!mTrackObject.isFavorite());
                        v.setSelected(mTrackObject.isFavorite());
                        mListener.onFavorite(mTrackObject);
                        break;
                    case R.id.id_add_to_list_iv:
                        mListener.onAddToPlayList(mTrackObject);
                        break;
                    // Only three views have this listener, so any other id here is the row itself,
                    // which opens the track.
                    default:
                        mListener.onItemClick(mTrackObject);
                        break;
                }
            }
        }
    }
}
