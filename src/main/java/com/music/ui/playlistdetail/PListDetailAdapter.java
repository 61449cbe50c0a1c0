/*
 * Turns each track of the playlist into a row with its small image, title, username and favorite
 * icon, and reports taps through PListDetailItemListener. Each holder keeps the track it last
 * bound, so a recycled row reports the track it now shows. The row, the favorite icon and the
 * delete icon share one click handler that tells them apart by view id.
 */
package com.music.ui.playlistdetail;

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

public class PListDetailAdapter extends BaseAdapter<TrackObject, PListDetailAdapter.PListDetailHolder> {

    private PListDetailItemListener mListener;

    public PListDetailAdapter(Context context, List<TrackObject> objectList) {
        super(context, objectList);
    }

    @NonNull
    @Override
    public PListDetailHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewUtils.inflateViewById(mContext, R.layout.item_new_play_list_detail);
        return new PListDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PListDetailHolder holder, int position) {
        holder.setContent(mContentList.get(position));
    }

    /**
     * Until a listener is set, clicks on rows and icons are ignored, and the favorite flag is not
     * flipped.
     */
    public void setItemListener(PListDetailItemListener listener) {
        mListener = listener;
    }

    public class PListDetailHolder extends BaseHolder implements View.OnClickListener {

        private ImageView mMusicIconIv;
        private TextView mSongName;
        private TextView mSinger;
        private ImageView mFavoriteIv;
        private ImageView mDelIv;

        /**
         * Set by setContent on each bind and read by onClick.
         */
        private TrackObject mTrackObject;

        public PListDetailHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {
            mMusicIconIv = itemView.findViewById(R.id.id_song_img_iv);
            mSongName = itemView.findViewById(R.id.id_song_name);
            mSinger = itemView.findViewById(R.id.id_singer_tv);
            mFavoriteIv = itemView.findViewById(R.id.id_favorite_iv);
            mDelIv = itemView.findViewById(R.id.id_del_iv);
            // Listeners are attached only after the lookups, since they need the icon views.
            initListener();
        }

        private void initListener() {
            itemView.setOnClickListener(this);
            mFavoriteIv.setOnClickListener(this);
            mDelIv.setOnClickListener(this);
        }

        public void setContent(TrackObject trackObject) {
            mTrackObject = trackObject;
            SongUtils.loadSongSmallImg(trackObject, mMusicIconIv);
            mSongName.setText(trackObject.getTitle());
            // The title is enabled only when TrackRepository.canPlay accepts the track id.
            mSongName.setEnabled(TrackRepository.canPlay(trackObject.getId()));
            mSinger.setText(trackObject.getUsername());
            // The favorite flag is refreshed from the repository on every bind; if the lookup
            // throws, the flag keeps its earlier value and the icon below still follows it.
            try {
                trackObject.setFavorite(TrackRepository.isFavorite(mTrackObject.getId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mFavoriteIv.setSelected(trackObject.isFavorite());
        }

        @Override
        public void onClick(View v) {
            if (null != mListener) {
                int id = v.getId();
                // Example: tapping the favorite icon on a track whose flag is false sets the flag
                // to true and selects the icon before onFavorite runs, so the listener sees the
                // new state; the delete icon and the row pass the track unchanged.
                switch (id) {
                    case R.id.id_favorite_iv:
                        mTrackObject.setFavorite(!mTrackObject.isFavorite());
                        v.setSelected(mTrackObject.isFavorite());
                        mListener.onFavorite(mTrackObject);
                        break;
                    case R.id.id_del_iv:
                        mListener.onDelFromList(mTrackObject);
                        break;
                    default:
                        mListener.onItemClick(mTrackObject);
                        break;
                }
            }
        }
    }
}
