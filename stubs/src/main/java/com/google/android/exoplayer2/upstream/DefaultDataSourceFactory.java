// Stand-in for ExoPlayer 2's DefaultDataSourceFactory: MediaPlayer loads the data itself, so this holds nothing.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
