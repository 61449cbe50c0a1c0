/*
 * Lists the tracks of the playing queue in a dialog, one row per track with its title and singer.
 * TrackRepository.canPlay decides whether each row is enabled or dimmed. The current track's row
 * is marked selected when it can be played, and its delete icon is hidden. Tapping a row hands the
 * track to the OnItemClickListener. Tapping the delete icon removes the track from the list given
 * to the constructor, passes the current track back to the data manager singleton and redraws.
 */
package com.music.ui.playlist;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.music.beans.TrackObject;
import com.music.repository.TrackRepository;
import com.music.soundcloud.SoundCloudDataMng;
import com.music.util.StringUtils;

import java.util.List;

import mp3.player.freemusic.R;

public class DialogPlayListAdapter extends BaseAdapter {

    public static final String TAG = "DialogPlayListAdapter";
    private Context mActivity;
    private TrackObject mCurTrack;
    /**
     * Kept by reference, so a delete made here changes the caller's list too; a null list counts
     * as empty in getCount and getItem.
     */
    private List<TrackObject> mPlayListTrackList;
    private OnItemClickListener mItemClickListener;

    public DialogPlayListAdapter(Activity activity, TrackObject curTrack,
                                 List<TrackObject> listTrackObjects) {
        mActivity = activity;
        mCurTrack = curTrack;
        mPlayListTrackList = listTrackObjects;
    }

    @Override
    public int getCount() {
        return mPlayListTrackList == null ? 0 : mPlayListTrackList.size();
    }

    @Override
    public Object getItem(int position) {
        return mPlayListTrackList == null ? null : mPlayListTrackList
                .get(position);
    }

    @Override
    public long getItemId(int position) {
        return mPlayListTrackList == null ? 0 : mPlayListTrackList.get(
                position).getId();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given, and its holder is stored as the
        // view's tag, so a recycled row reuses its child views without looking them up again.
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater infalter = (LayoutInflater) mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalter.inflate(
                    R.layout.item_dialog_play_list_track, null);
            convertView.setTag(viewHolder);

            viewHolder.trackName = (TextView) convertView
                    .findViewById(R.id.id_track_name);
            viewHolder.trackSinger = (TextView) convertView
                    .findViewById(R.id.id_track_singer);
            viewHolder.delTrack = (ImageView) convertView
                    .findViewById(R.id.id_track_del_iv);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Clamp to the last item in case the list shrank
        int newPosition = position;
        // Example: after a delete leaves 3 tracks, a stale position 3 binds index 2.
        if (position >= mPlayListTrackList.size()) {
            newPosition = mPlayListTrackList.size() - 1;
        }
        final TrackObject track = mPlayListTrackList.get(newPosition);
        viewHolder.trackName.setText(track.getTitle());
        viewHolder.trackSinger.setText(StringUtils.formatTxFromResId(R.string.singer_dialog, track.getUsername()));
        // Enabled state follows playability on every row, but selection is set only on the row
        // whose id matches the current track and is reset on the others, because recycled rows
        // keep their old state.
        boolean canPlay = TrackRepository.canPlay(track.getId());
        if (track.getId() == mCurTrack.getId()) {
            if (canPlay) {
               viewHolder.trackName.setSelected(true);
                viewHolder.trackSinger.setSelected(true);
                viewHolder.trackName.setEnabled(true);
                viewHolder.trackSinger.setEnabled(true);
            } else {
                viewHolder.trackName.setSelected(false);
                viewHolder.trackSinger.setSelected(false);
                viewHolder.trackName.setEnabled(false);
                viewHolder.trackSinger.setEnabled(false);
            }
            // The current track cannot be deleted from this dialog, so its icon is hidden; other
            // rows make it visible again in case a recycled row had it hidden.
            viewHolder.delTrack.setVisibility(View.GONE);
        } else {
            viewHolder.trackName.setSelected(false);
            viewHolder.trackSinger.setSelected(false);
            if (canPlay) {
                viewHolder.trackName.setEnabled(true);
                viewHolder.trackSinger.setEnabled(true);
            } else {
                viewHolder.trackName.setEnabled(false);
                viewHolder.trackSinger.setEnabled(false);
            }

            viewHolder.delTrack.setVisibility(View.VISIBLE);
        }
        // Both listeners are replaced on every bind so they capture this row's track, not the
        // track a recycled view showed before.
        viewHolder.delTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions after the removed track shift down by one, so the current track is
                // passed to setCurrentIndex again; notifyDataSetChanged then rebuilds the rows.
                mPlayListTrackList.remove(track);
                SoundCloudDataMng.getInstance().setCurrentIndex(mCurTrack);
                notifyDataSetChanged();
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row taps are ignored until setItemClickListener has been called.
                if (mItemClickListener != null) {
                    mItemClickListener.onPlayItem(track);
                }
            }
        });
        return convertView;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onPlayItem(TrackObject track);
    }

    /**
     * Holds a row's three child views so each inflated row looks them up only once.
     */
    private static class ViewHolder {
        TextView trackName, trackSinger;
        ImageView delTrack;
      }
}
