// Stand-in for ExoPlayer 2's TrackSelectionArray, which the player's listener receives and
// ignores.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
