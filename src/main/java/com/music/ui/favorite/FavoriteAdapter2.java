/*
 * Binds favourite tracks to rows that show artwork, title and artist, with a delete icon and an
 * add-to-playlist icon. Each holder remembers the track it was last bound to. Clicks on the row or
 * on either icon are routed to the single listener set on the adapter.
 */
package com.music.ui.favorite;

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

public class FavoriteAdapter2 extends BaseAdapter<TrackObject, FavoriteAdapter2.FavoriteHolder> {
	private String TAG = "PlayListObjAdapter";
	private FavoriteItemListener mListener;
	public FavoriteAdapter2(Context context, List<TrackObject> contents) {
		super(context, contents);
	}

	@NonNull
	@Override
	public FavoriteHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View v = ViewUtils.inflateViewById(mContext, R.layout.item_new_favorite);
		return new FavoriteHolder(v);
	}

	@Override
	public void onBindViewHolder(@NonNull FavoriteHolder holder, int position) {
		holder.setContent(mContentList.get(position));
	}


	/**
	 * Until a listener is set, clicks on rows and icons do nothing.
	 */
	public void setItemListener(FavoriteItemListener listener){
		this.mListener = listener;
	}
	public class FavoriteHolder extends BaseHolder implements View.OnClickListener{
		private TrackObject mTrackObject;
		private ImageView mMusicIconIv;
		private TextView mSongName;
		private TextView mSinger;
		private ImageView mDelIv;
		private ImageView mAddIv;
		public FavoriteHolder(View itemView) {
			super(itemView);
		}

		/**
		 * Finds the row's views, then wires the row and both icons to this holder's onClick. The
		 * icons must be found before initListener runs.
		 */
		@Override
		protected void initViews() {
			mMusicIconIv = itemView.findViewById(R.id.id_song_img_iv);
			mSongName = itemView.findViewById(R.id.id_song_name);
			mSinger = itemView.findViewById(R.id.id_singer_tv);
			mDelIv = itemView.findViewById(R.id.id_del_fav_iv);
			mAddIv = itemView.findViewById(R.id.id_add_to_list_iv);
			initListener();
		}
		private void initListener(){
			itemView.setOnClickListener(this);
			mDelIv.setOnClickListener(this);
			mAddIv.setOnClickListener(this);
		}
		/**
		 * Stores the track so later clicks report it, and disables the title view when
		 * TrackRepository.canPlay is false for the track's id.
		 */
		public void setContent(TrackObject object){
			this.mTrackObject = object;
			SongUtils.loadSongSmallImg(object, mMusicIconIv);
			mSongName.setText(object.getTitle());
			mSongName.setEnabled(TrackRepository.canPlay(object.getId()));
			mSinger.setText(object.getUsername());
		}

		/**
		 * Picks the callback by the id of the clicked view. The add icon asks for a playlist, the
		 * delete icon removes the favourite, and any other id, which is the row itself, is
		 * reported as onItemClick.
		 */
		@Override
		public void onClick(View v) {
			if(mListener != null){
				switch (v.getId()){
					case R.id.id_add_to_list_iv:
						mListener.onAddToPlayList(mTrackObject);
						break;
					case R.id.id_del_fav_iv:
						mListener.onDel(mTrackObject);
						break;
					default:
						mListener.onItemClick(mTrackObject);
						break;
				}
			}
		}
	}

}
