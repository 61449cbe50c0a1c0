// Stand-in for ExoPlayer 2's HlsMediaSource: carries the Uri; MediaPlayer plays HLS itself.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class HlsMediaSource extends BaseMediaSource {

    private HlsMediaSource(Uri uri) {
        super(uri);
    }

    public static final class Factory {

        public Factory(DefaultDataSourceFactory dataSourceFactory) {
        }

        /**
         * The factory is ignored here, unlike ExoPlayer, which parses HLS playlists with it.
         */
        public Factory setPlaylistParserFactory(DefaultHlsPlaylistParserFactory playlistParserFactory) {
            return this;
        }

        public HlsMediaSource createMediaSource(Uri uri) {
            return new HlsMediaSource(uri);
        }
    }
}
