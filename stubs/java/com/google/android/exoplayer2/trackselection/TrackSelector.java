// Stand-in for ExoPlayer 2's TrackSelector: what chooses the tracks that the player renders.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
