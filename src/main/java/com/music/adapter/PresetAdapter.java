/*
 * ArrayAdapter that shows each preset name string in a row inflated from item_preset_name.
 * Recycled rows are reused through a ViewHolder stored as the row's tag, and the text is bound
 * from the array kept at construction.
 */
package com.music.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.music.MusicPlayerApplication;
import com.music.util.ViewUtils;

import mp3.player.freemusic.R;

public class PresetAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private String[] mListString;

    public PresetAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        mContext = context;
        mListString = objects;
    }

    static private class ViewHolder {
        public TextView mTvName;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated with the application instance, not with the stored context or
            // the parent group.
            view = ViewUtils.inflateViewById(MusicPlayerApplication.getInstance(), R.layout.item_preset_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // The TextView is looked up again on every call, for recycled rows too, so the holder
        // caches nothing between binds.
        holder.mTvName = (TextView) view.findViewById(R.id.tv_name);
        holder.mTvName.setText(mListString[position]);
        return view;
    }
}
