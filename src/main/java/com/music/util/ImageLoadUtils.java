/*
 * Loads images into ImageViews with Glide, using options whose placeholder and error image are
 * both ic_music_default. Most loaders first request a thumbnail at THUMB_NAIL of full size. The
 * round and mask variants center-crop before applying the rounded-corner or mask transform. The
 * loaders use the application context held in a static field, so requests follow the application
 * lifecycle rather than an activity's. getDefault and getNotify hand callers a RequestManager with
 * the default or a fixed-size option set for building their own requests.
 */
package com.music.util;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.music.MusicPlayerApplication;

import jp.wasabeef.glide.transformations.MaskTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import mp3.player.freemusic.R;

/**
 * 封装好的一个图片加载，不用调用者再去判断默认图片，失败图片等等
 */
public class ImageLoadUtils {
    private static String TAG = ImageLoadUtils.class.getSimpleName();
    /**
     * Both callbacks are empty, so a subclass overrides only the one it needs.
     */
    public static class LoadListener {
        public void onLoadFailed() {
        }

        public void onResourceReady() {
        }
    }
    private static Context context;// 获取Glide的Context

    static {
        // Set once when the class loads, so MusicPlayerApplication must already exist by then.
        context = MusicPlayerApplication.getInstance();
    }
    private static String IMG_SDCARD = "file://";                //本地图片的前缀
    /**
     * A new RequestOptions is built per call, so changes made to one request's options don't reach
     * others.
     */
    private static RequestOptions getOptions() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_music_default);
        options.error(R.drawable.ic_music_default);
        return options;
    }
    private static RequestOptions getNotifyOptions() {
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_music_default);
        options.error(R.drawable.ic_music_default);
        // override with one value fixes both width and height, so notification images are decoded
        // square at ScreenUtils.dp2px(context, 65) pixels.
        options.override(ScreenUtils.dp2px(context,65));
        return options;
    }
    private static final float THUMB_NAIL = 0.3f;// 设置缩略图的大小的,Sets the thumbnail image view to 0.3 of the
    // full size of the original full size image

    public static void loadThumbnail(String path, final ImageView mMusicCover) {
        LogUtil.i(TAG,"loadThumbnail path:"+path);
        // Glide.with on the application context returns one shared RequestManager. Setting the
        // defaults here therefore also replaces any that getNotify set on it when given that same
        // context.
        Glide.with(context).setDefaultRequestOptions(getOptions()).load(path).thumbnail(THUMB_NAIL).into(mMusicCover);
    }

    //加载被添加过mask的图
    public static void loadMask(String path, final ImageView mMusicCover,int imgResId) {
        LogUtil.i(TAG,"loadMask path:"+path);
        Glide.with(context).setDefaultRequestOptions(getOptions())
                .load(path)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new MaskTransformation(imgResId))))
                .thumbnail(THUMB_NAIL)
                .into(mMusicCover);
    }

    public static void loadRoundImg(String path, final ImageView mMusicCover) {
        LogUtil.i(TAG,"loadMask imgResId:");
        Glide.with(context).setDefaultRequestOptions(getOptions())
                .load(path)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 4), 0))))
                .thumbnail(THUMB_NAIL)
                .into(mMusicCover);
    }
    public static void loadRoundImg(int resId, final ImageView mMusicCover) {
        Glide.with(context).setDefaultRequestOptions(getOptions())
                .load(resId)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 4), 0))))
                .thumbnail(THUMB_NAIL)
                .into(mMusicCover);
    }
    public static void loadRoundImg(Uri path, final ImageView mMusicCover) {
        Glide.with(context).setDefaultRequestOptions(getOptions())
                .load(path)
                .apply(RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(ScreenUtils.dp2px(context, 4), 0))))
                .thumbnail(THUMB_NAIL)
                .into(mMusicCover);
    }
    /**
     * Plain load with the default options: no thumbnail pass and no transform.
     */
    public static void loadImg(String url, ImageView iv) {
        Glide.with(context).setDefaultRequestOptions(getOptions())
                .load(url)
                .into(iv);
    }

    // 每个设置都是同一个样式
    public static RequestManager getDefault(Context context) {
        // Uses the context passed in, not the static application context, so these requests follow
        // that context's lifecycle.
        return Glide.with(context).setDefaultRequestOptions(getOptions());
    }

    //通知栏使用的固定尺寸加载
    public static RequestManager getNotify(Context context) {
        return Glide.with(context).setDefaultRequestOptions(getNotifyOptions());
    }
}
