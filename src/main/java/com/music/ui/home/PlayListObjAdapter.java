/*
 * RecyclerView adapter that lists PlaylistObject rows on the home screen, each showing the name, a
 * track count and the first track's album image. onCreateViewHolder inflates the row layout, and
 * onBindViewHolder passes the item at that position to the holder's setContent. The holder keeps
 * the last bound playlist so its click listener opens that playlist's detail page by name.
 */
package com.music.ui.home;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.adapter.BaseAdapter;
import com.music.adapter.BaseHolder;
import com.music.beans.PlaylistObject;
import com.music.beans.TrackObject;
import com.music.pagejump.PageJumpIn;
import com.music.util.LogUtil;
import com.music.util.SongUtils;
import com.music.util.StringUtils;
import com.music.util.ViewUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class PlayListObjAdapter extends BaseAdapter<PlaylistObject, PlayListObjAdapter.PlayListObjectHolder> {

    private String TAG = "PlayListObjAdapter";

    public PlayListObjAdapter(Context context, List<PlaylistObject> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public PlayListObjectHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = ViewUtils.inflateViewById(mContext, R.layout.item_home_play_list);
        return new PlayListObjectHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayListObjectHolder holder, int position) {
        // Binding goes through setContent, which also updates the playlist the row's click
        // listener uses.
        holder.setContent(mContentList.get(position));
    }

    public class PlayListObjectHolder extends BaseHolder{

        private ImageView mMusicIconIv;

        private TextView mNameTv, mNumTv;

        private PlaylistObject mPlaylistObject;

        public PlayListObjectHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {
            mMusicIconIv = itemView.findViewById(R.id.play_list_img_iv);
            mNameTv = itemView.findViewById(R.id.play_list_name_tv);
            mNumTv = itemView.findViewById(R.id.play_list_num_tv);
            // The listener reads mPlaylistObject at click time, so a recycled holder opens
            // whichever playlist was bound to it last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PageJumpIn.pageJumpPlayListDetail(mContext, mPlaylistObject.getName());
                }
            });
        }

        /**
         * A null track list counts as zero songs. The count is formatted through the song_number
         * string resource.
         */
        public void setContent(PlaylistObject playlistObject) {
            this.mPlaylistObject = playlistObject;
            mNameTv.setText(playlistObject.getName());
            int size = 0;
            if (playlistObject.getListTrackObjects() != null) {
                size = playlistObject.getListTrackObjects().size();
            }
            mNumTv.setText(StringUtils.formatTxFromResId(R.string.song_number, size));
            if (size > 0) {
                // The first track supplies the row image; an empty or null list falls back to the
                // album_bg drawable.
                TrackObject musicObject = playlistObject.getListTrackObjects().get(0);
                // getURI() is dereferenced here for the log message, so the first track needs a
                // non-null URI.
                LogUtil.i(TAG, "artUrl:" + musicObject.getArtworkUrl() + ",uri:" + musicObject.getURI().toString());
                SongUtils.loadAlbumSmallImg(musicObject, mMusicIconIv);
            } else {
                mMusicIconIv.setImageResource(R.drawable.album_bg);
            }
        }
    }

}
