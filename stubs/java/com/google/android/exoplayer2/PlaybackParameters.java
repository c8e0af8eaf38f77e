// Stand-in for ExoPlayer 2's PlaybackParameters, which the player's listener receives and ignores.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
