// Stand-in for ExoPlayer 2's AdaptiveTrackSelection: MediaPlayer picks the tracks, so this holds nothing.
package com.google.android.exoplayer2.trackselection;

public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    public static final class Factory {
    }
}
