// Stand-in for ExoPlayer 2's TrackGroupArray: a callback parameter type only; never sent by the stand-in player.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
