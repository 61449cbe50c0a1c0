// Stand-in for ExoPlayer 2's Timeline: a callback parameter type only; the stand-in player never sends one.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
