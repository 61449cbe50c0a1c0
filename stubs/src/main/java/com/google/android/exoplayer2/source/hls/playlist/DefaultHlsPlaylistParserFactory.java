// Stand-in for ExoPlayer 2's DefaultHlsPlaylistParserFactory: MediaPlayer parses HLS playlists itself.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

public final class DefaultHlsPlaylistParserFactory {

    public DefaultHlsPlaylistParserFactory(List<StreamKey> streamKeys) {
    }
}
