// Stand-in for ExoPlayer 2's ExoPlayerFactory: builds the MediaPlayer-backed SimpleExoPlayer stand-in.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * The renderers and the track selector are not rebuilt: MediaPlayer decodes and picks tracks.
     */
    public static SimpleExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory,
                                                    DefaultTrackSelector trackSelector) {
        return new SimpleExoPlayer(context);
    }
}
