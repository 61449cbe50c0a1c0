/*
 * Toast helper that shows text or a string resource in the application context through one shared
 * Toast. The first call creates it, and later calls change its text and duration before showing it
 * again, so repeated calls reuse one instance.
 */
package com.music.util;

import android.content.Context;
import android.widget.Toast;

import com.music.MusicPlayerApplication;

/**
 * 
 *	描述 : Toast的显示工具类
 */
public  class ToastUtils extends Toast{
	private static Toast mToast;
    public ToastUtils(Context context) {
        super(context);
    }
    
    public static void show(String text) {
    	show(text, Toast.LENGTH_SHORT);
    }
    
    public static void show(int textResId) {
    	show(textResId, Toast.LENGTH_SHORT);
    }
    
    public static void showLong(String text) {
    	show(text, Toast.LENGTH_LONG);
    }
    
    public static void showLong(int textResId) {
    	show(textResId, Toast.LENGTH_LONG);
    }
    
    public static void show(int textResId, int duration) {
    	// Resolves the resource through the application instance, then takes the String path.
    	show(MusicPlayerApplication.getInstance().getString(textResId), duration);
    }
    
    public static void show(String text, int duration){
    	if(mToast == null){
    		mToast = Toast.makeText(MusicPlayerApplication.getInstance(), text, duration);
    	}else{
    		mToast.setText(text);
    		mToast.setDuration(duration);
    	}
    	mToast.show();
    }
}
