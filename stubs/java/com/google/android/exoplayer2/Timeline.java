// Stand-in for ExoPlayer 2's Timeline, which the player's listener receives and ignores.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
