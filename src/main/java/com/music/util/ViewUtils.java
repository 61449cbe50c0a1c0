package com.music.util;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class ViewUtils {

    /**
     * Inflates against a throw-away parent so the root keeps its layout_width and layout_height;
     * the view is not attached.
     */
    public static View inflateViewById(Context context, @LayoutRes int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
    }

    public static int getScreenHeight(Context context) {
        return ScreenUtils.getScreenHeight(context);
    }
}
