// Stand-in for ExoPlayer 2's SimpleExoPlayer. Nothing is decoded: prepare reports buffering and
// then ready on the Looper of the thread that made the player, and maps the video, audio and text
// renderers (indexes 0, 1, 2) on its track selector. The media's duration and video format are
// public fields that a run sets as the media would.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.drm.FrameworkMediaCrypto;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {
    public final DefaultRenderersFactory renderersFactory;
    public final MappingTrackSelector trackSelector;
    public final DrmSessionManager<FrameworkMediaCrypto> drmSessionManager;
    public long duration = C.TIME_UNSET;
    public Format videoFormat;

    private final Handler handler = new Handler(Looper.myLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private long position;

    SimpleExoPlayer(DefaultRenderersFactory renderersFactory, MappingTrackSelector trackSelector,
            DrmSessionManager<FrameworkMediaCrypto> drmSessionManager) {
        this.renderersFactory = renderersFactory;
        this.trackSelector = trackSelector;
        this.drmSessionManager = drmSessionManager;
    }

    /**
     * Nothing is loaded or decoded here: the two posts report buffering and then ready, and
     * listeners never get onTimelineChanged or onTracksChanged, unlike ExoPlayer.
     */
    public void prepare(MediaSource mediaSource) {
        this.mediaSource = mediaSource;
        postState(STATE_BUFFERING);
        postState(STATE_READY);
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    private void postState(final int state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                playbackState = state;
                if (state == STATE_READY) {
                    trackSelector.setCurrentMappedTrackInfo(new MappingTrackSelector.MappedTrackInfo(
                            new int[]{C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT}));
                }
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (changed && playbackState == STATE_READY) {
            postState(STATE_READY);
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public void seekTo(long positionMs) {
        position = positionMs;
    }

    /**
     * The position stays where seekTo put it, even while playing, whereas ExoPlayer's moves on
     * with playback.
     */
    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    public Format getVideoFormat() {
        return videoFormat;
    }

    /**
     * Always false here, so ad breaks never count as playing, unlike ExoPlayer.
     */
    public boolean isPlayingAd() {
        return false;
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        playbackState = STATE_IDLE;
    }
}
