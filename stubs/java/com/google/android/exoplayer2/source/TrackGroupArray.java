// Stand-in for ExoPlayer 2's TrackGroupArray, which the player's listener receives and ignores.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
