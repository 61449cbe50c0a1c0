// Stand-in for ExoPlayer 2's ExoPlayer interface: the app only reads the inherited state constants.
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
}
