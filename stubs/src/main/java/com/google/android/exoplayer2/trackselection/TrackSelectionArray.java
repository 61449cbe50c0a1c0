// Stand-in for ExoPlayer 2's TrackSelectionArray: a callback parameter type only; never sent by the stand-in player.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
