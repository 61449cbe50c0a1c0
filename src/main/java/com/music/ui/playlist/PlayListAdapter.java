/*
 * Binds playlists to RecyclerView rows that show the name, a track count and the first track's
 * album art, or a default image when the playlist has no tracks. Each holder remembers the
 * playlist it last showed. It sends taps on the row to onItemClick and taps on the menu icon to
 * onMenu of the PlayListItemListener set through setItemListener.
 */
package com.music.ui.playlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.adapter.BaseAdapter;
import com.music.adapter.BaseHolder;
import com.music.beans.PlaylistObject;
import com.music.util.SongUtils;
import com.music.util.StringUtils;
import com.music.util.ViewUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class PlayListAdapter extends BaseAdapter<PlaylistObject, PlayListAdapter.PlaylistHolder> {
    private PlayListItemListener mListener;
    public PlayListAdapter(Context context, List<PlaylistObject> list) {
        super(context, list);
    }

    @NonNull
    @Override
    public PlaylistHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewUtils.inflateViewById(mContext, R.layout.item_new_playlist);
        return new PlaylistHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull PlaylistHolder holder, int position) {
        PlaylistObject playlistObject = mContentList.get(position);
        // A null entry leaves the holder unbound.
        if(playlistObject != null){
            holder.setContent(playlistObject);
        }
    }

    public void setItemListener(PlayListItemListener listener) {
        mListener = listener;
    }

    public class PlaylistHolder extends BaseHolder implements View.OnClickListener{

        private ImageView mMusicIconIv;
        private TextView mSongName;
        private TextView mSinger;
        private ImageView mMenuIv;
        /**
         * Replaced on every bind so the click handler reports the playlist now shown, not the one
         * the view was first created for.
         */
        private PlaylistObject mPlaylistObj;

        public PlaylistHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void initViews() {
            mMusicIconIv = itemView.findViewById(R.id.id_song_img_iv);
            mSongName = itemView.findViewById(R.id.id_song_name);
            mSinger = itemView.findViewById(R.id.id_singer_tv);
            mMenuIv = itemView.findViewById(R.id.id_menu_iv);
            initListener();
        }

        private void initListener() {
            itemView.setOnClickListener(this);
            mMenuIv.setOnClickListener(this);
        }

        public void setContent(PlaylistObject playlistObject) {
            mPlaylistObj = playlistObject;
            mSongName.setText(playlistObject.getName());
            // A null track list counts as zero. Example: 5 tracks gives the song_number text
            // formatted with 5 and the first track's art, while 0 tracks gives the album_bg
            // drawable.
            int number = 0;
            if(playlistObject.getListTrackObjects() != null){
                number = playlistObject.getListTrackObjects().size();
            }
            mSinger.setText(StringUtils.formatTxFromResId(R.string.song_number, number));
            if(number > 0){
                SongUtils.loadAlbumSmallImg(playlistObject.getListTrackObjects().get(0),mMusicIconIv);
            }else{

                // The default image is set explicitly because a recycled ImageView may still show
                // another playlist's art.
                mMusicIconIv.setImageResource(R.drawable.album_bg);
            }
        }

        @Override
        public void onClick(View v) {
            if (mListener != null) {
                // Any clicked view other than the menu icon, which means the row itself, counts as
                // an item click.
                if(v.getId() != R.id.id_menu_iv){
                    mListener.onItemClick(mPlaylistObj);
                }else{
                    mListener.onMenu(mPlaylistObj);
                }
            }
        }
    }
}
