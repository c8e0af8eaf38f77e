// Stand-in for ExoPlayer 2's MediaSource: media that the player is prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
