// Stand-in for ExoPlayer 2's SsMediaSource: carries the Uri; MediaPlayer reads the stream itself.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class SsMediaSource extends BaseMediaSource {

    private SsMediaSource(Uri uri) {
        super(uri);
    }

    public static final class Factory {

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        /**
         * The parser is ignored here, unlike ExoPlayer, which parses the SmoothStreaming manifest
         * with it.
         */
        public Factory setManifestParser(FilteringManifestParser<?> manifestParser) {
            return this;
        }

        public SsMediaSource createMediaSource(Uri uri) {
            return new SsMediaSource(uri);
        }
    }
}
