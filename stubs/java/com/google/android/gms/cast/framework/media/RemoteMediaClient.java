// Stand-in for Google Cast's RemoteMediaClient. No cast device is here: load keeps the item, the
// autoplay flag and the position, and reports the new status to each listener.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {
    private final List<Listener> listeners = new ArrayList<>();
    private MediaInfo mediaInfo;
    private boolean autoplay;
    private long position;

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long position) {
        this.mediaInfo = mediaInfo;
        this.autoplay = autoplay;
        this.position = position;
        // Listeners hear of the load at once, not when a device answers.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onStatusUpdated();
        }
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public long getPosition() {
        return position;
    }

    public interface Listener {
        void onStatusUpdated();

        void onMetadataUpdated();

        void onQueueStatusUpdated();

        void onPreloadStatusUpdated();

        void onSendingRemoteMediaRequest();

        void onAdBreakStatusUpdated();
    }
}
