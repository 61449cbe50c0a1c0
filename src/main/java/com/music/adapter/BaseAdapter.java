/*
 * Generic RecyclerView adapter base that keeps its own copy of the item list. update swaps the
 * contents in place and tells the view, while subclasses supply holder creation and binding.
 */
package com.music.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, H extends BaseHolder> extends RecyclerView.Adapter<H> {

    protected List<T> mContentList = new ArrayList<>();

    protected Context mContext;

    public BaseAdapter(Context context, List<T> list) {
        this.mContext = context;
        mContentList.addAll(list);
    }

    /**
     * A null list is ignored and leaves the current items shown. An empty list clears them.
     */
    public void update(List<T> list) {
        if (list != null) {
            int count = mContentList.size();
            mContentList.clear();
            notifyItemRangeRemoved(0, count);
            mContentList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mContentList == null ? 0 : mContentList.size();
    }

}
