/*
 * Feeds search results into a RecyclerView, one item_new_search row per TrackObject, and sends row
 * taps to the SearchItemListener set by the activity. Each ResultHolder remembers the track it
 * last showed, so a click refers to the current row content even after the holder is reused. The
 * favorite icon flips the model's flag and the icon state locally before the listener saves the
 * change.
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
import com.music.beans.TrackObject;
import com.music.repository.TrackRepository;
import com.music.util.NumberUtil;
import com.music.util.SongUtils;
import com.music.util.TimeUtil;
import com.music.util.ViewUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class SearchAdapter extends BaseAdapter<TrackObject, SearchAdapter.ResultHolder> {

    /**
     * Null until setItemListener is called; while it is null, every tap in a row is ignored,
     * including the favorite toggle.
     */
    private SearchItemListener mListener;

    public SearchAdapter(Context c, List<TrackObject> list) {
        super(c, list);
    }

    @NonNull
    @Override
    public ResultHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so all rows share one layout.
        View view = ViewUtils.inflateViewById(mContext, R.layout.item_new_search);
        return new ResultHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ResultHolder holder, int position) {
        holder.setContent(mContentList.get(position));
    }

    public void setItemListener(SearchItemListener listener) {
        mListener = listener;
    }

    public class ResultHolder extends BaseHolder implements View.OnClickListener {
        private TextView mSongName;
        private TextView mFavoriteCountTv;
        private TextView mPlayCountTv;
        private TextView mPlayTimeTv;
        private TextView mSinger;
        private ImageView mMusicIconIv;
        private ImageView mFavoriteIv;
        private ImageView mAddIv;

        /**
         * Track bound by the last setContent; onClick acts on it.
         */
        private TrackObject mTrackObject;

        public ResultHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {
            mMusicIconIv = ((ImageView) itemView.findViewById(R.id.id_song_img_iv));
            mSongName = ((TextView) itemView.findViewById(R.id.id_song_name));
            mFavoriteCountTv = ((TextView) itemView.findViewById(R.id.id_favorite_count_tv));
            mPlayCountTv = ((TextView) itemView.findViewById(R.id.id_play_count_tv));
            mPlayTimeTv = ((TextView) itemView.findViewById(R.id.id_time_tv));
            mSinger = ((TextView) itemView.findViewById(R.id.id_singer_tv));
            mFavoriteIv = ((ImageView) itemView.findViewById(R.id.id_favorite_iv));
            mAddIv = ((ImageView) itemView.findViewById(R.id.id_add_to_list_iv));

            // Listeners are attached once per holder, not on each bind.
            initListener();
        }

        private void initListener() {
            itemView.setOnClickListener(this);
            mFavoriteIv.setOnClickListener(this);
            mAddIv.setOnClickListener(this);
        }

        public void setContent(TrackObject trackItem) {
            mTrackObject = trackItem;
            mSongName.setText(trackItem.getTitle());
            // Titles of tracks that TrackRepository.canPlay rejects are shown disabled, but the
            // row itself stays clickable.
            mSongName.setEnabled(TrackRepository.canPlay(trackItem.getId()));
            mFavoriteCountTv.setText(NumberUtil.coolFormat(trackItem.getFavoriteCount(), 0));
            mPlayCountTv.setText(NumberUtil.coolFormat(trackItem.getPlaybackCount(), 0));
            // Duration is treated as milliseconds: the cast applies before the division, so 215000
            // becomes 215 seconds for getTimeInH.
            mPlayTimeTv.setText(TimeUtil.getTimeInH((int) trackItem.getDuration() / 1000));
            mSinger.setText(trackItem.getUsername());
            SongUtils.loadSongSmallImg(trackItem, mMusicIconIv);
            // Reflects the flag that a favorite tap may already have changed on this same object.
            mFavoriteIv.setSelected(trackItem.isFavorite());
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                int id = v.getId();
                switch (id) {
                    case R.id.id_favorite_iv:
                        // Flag and icon change before the listener call, so the icon responds at
                        // once; e.g. a non-favorite track becomes favorite with its icon selected,
                        // and onFavorite then stores it.
                        mTrackObject.setFavorite(!mTrackObject.isFavorite());
                        v.setSelected(mTrackObject.isFavorite());
                        mListener.onFavorite(mTrackObject);
                        break;

                    case R.id.id_add_to_list_iv:
                        mListener.onAddToPlayList(mTrackObject);
                        break;

                    // Any other view, in practice the row itself, plays the track.
                    default:
                        mListener.onItemClick(mTrackObject);
                        break;
                }
            }

        }
    }
}
