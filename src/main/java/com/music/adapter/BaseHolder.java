/*
 * ViewHolder base that runs the subclass's initViews during construction, after itemView is set
 * but before any subclass field initializers run.
 */
package com.music.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class BaseHolder extends RecyclerView.ViewHolder{
    public BaseHolder(View itemView) {
        super(itemView);
        initViews();
    }

    protected abstract void initViews();
}
