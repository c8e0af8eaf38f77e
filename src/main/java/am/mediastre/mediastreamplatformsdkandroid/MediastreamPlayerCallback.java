package am.mediastre.mediastreamplatformsdkandroid;

import com.google.android.exoplayer2.ExoPlaybackException;

/**
 * Playback events that MediastreamPlayer reports to the app, added with addPlayerCallback.
 */
public interface MediastreamPlayerCallback {
    void onPlay();

    void onPause();

    void onReady();

    void onEnd();

    /**
     * Reported in place of onEnd when the config's loop is on at the end of the media.
     */
    void onLoop();

    void onError(ExoPlaybackException error);

    void onFullScreen();

    void offFullScreen();
}
