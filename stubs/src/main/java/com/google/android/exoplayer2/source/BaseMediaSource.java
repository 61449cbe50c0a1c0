// Stand-in for ExoPlayer 2's BaseMediaSource: the common part of the media sources, which here only carry
// the Uri that MediaPlayer opens.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public abstract class BaseMediaSource implements MediaSource {

    private final Uri uri;

    protected BaseMediaSource(Uri uri) {
        this.uri = uri;
    }

    @Override
    public Uri getUri() {
        return uri;
    }
}
