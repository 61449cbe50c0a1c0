// Stand-in for ExoPlayer 2's DashMediaSource: carries the Uri; MediaPlayer reads the stream itself.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class DashMediaSource extends BaseMediaSource {

    private DashMediaSource(Uri uri) {
        super(uri);
    }

    public static final class Factory {

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        /**
         * The parser is ignored here, unlike ExoPlayer, which parses the DASH manifest with it.
         */
        public Factory setManifestParser(FilteringManifestParser<?> manifestParser) {
            return this;
        }

        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri);
        }
    }
}
