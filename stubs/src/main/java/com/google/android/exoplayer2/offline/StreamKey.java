// Stand-in for ExoPlayer 2's StreamKey: a type only; the app passes empty lists of it.
package com.google.android.exoplayer2.offline;

public final class StreamKey {

    private StreamKey() {
    }
}
