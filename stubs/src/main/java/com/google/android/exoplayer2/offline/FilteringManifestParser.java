// Stand-in for ExoPlayer 2's FilteringManifestParser: MediaPlayer parses manifests, so this holds nothing.
package com.google.android.exoplayer2.offline;

import java.util.List;

public final class FilteringManifestParser<T> {

    public FilteringManifestParser(T parser, List<StreamKey> streamKeys) {
    }
}
