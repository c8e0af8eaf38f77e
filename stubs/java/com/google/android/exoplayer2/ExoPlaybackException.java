// Stand-in for ExoPlayer 2's ExoPlaybackException: the error that the player reports.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public ExoPlaybackException(String message) {
        super(message);
    }
}
