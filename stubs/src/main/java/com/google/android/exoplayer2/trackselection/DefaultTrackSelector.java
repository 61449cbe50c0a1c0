// Stand-in for ExoPlayer 2's DefaultTrackSelector: MediaPlayer picks the tracks, so this holds nothing.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
