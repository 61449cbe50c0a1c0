/*
 * Shows images through Universal Image Loader with two fixed option sets. One uses a song
 * placeholder and the other an album placeholder. The loader is set up lazily from the application
 * context the first time any method asks for it. Both options are built once when the class loads,
 * and every display or load call reuses them.
 */
package com.music.util;

import android.widget.ImageView;

import com.music.MusicPlayerApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import mp3.player.freemusic.R;

/**
 * Image loading through Universal Image Loader, set up on first use.
 */
public class ImageLoaderUtil {

    /**
     * Callbacks come on the main thread when the load was started there.
     */
    public static abstract class ImgLoaderListener extends SimpleImageLoadingListener {
    }

    /**
     * Shared by loadSongImage and loadImage.
     */
    private static final DisplayImageOptions sSongOptions = buildOptions(R.drawable.ic_music_default);
    private static final DisplayImageOptions sAlbumOptions = buildOptions(R.drawable.album_bg);

    /**
     * synchronized so that two threads making the first call cannot both run init.
     */
    private static synchronized ImageLoader getLoader() {
        ImageLoader loader = ImageLoader.getInstance();
        if (!loader.isInited()) {
            // Default configuration built from the application context, so no activity is held.
            loader.init(ImageLoaderConfiguration.createDefault(MusicPlayerApplication.getInstance()));
        }
        return loader;
    }

    /**
     * One drawable covers loading, an empty or null URI and a failed load. Results are cached in
     * memory and on disk, and EXIF orientation is applied.
     */
    private static DisplayImageOptions buildOptions(int defaultResId) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId)
                .showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    public static void loadSongImage(String uri, ImageView imageView) {
        getLoader().displayImage(uri, imageView, sSongOptions);
    }

    public static void loadAlbumImage(String uri, ImageView imageView) {
        getLoader().displayImage(uri, imageView, sAlbumOptions);
    }

    /**
     * Loads the bitmap with no target view and reports to the listener.
     */
    public static void loadImage(String uri, ImgLoaderListener listener) {
        // Has no target view, so only the placeholder rules and caches of the song options apply.
        getLoader().loadImage(uri, sSongOptions, listener);
    }
}
