// Stand-in for ExoPlayer 2's DefaultDrmSessionManager: keeps what it was built from.
package com.google.android.exoplayer2.drm;

import java.util.HashMap;
import java.util.UUID;

public class DefaultDrmSessionManager<T> implements DrmSessionManager<T> {
    public final UUID uuid;
    public final ExoMediaDrm<T> mediaDrm;
    public final MediaDrmCallback callback;
    public final HashMap<String, String> optionalKeyRequestParameters;
    public final boolean multiSession;

    /**
     * Opens no sessions and requests no licences; it only keeps its arguments.
     */
    public DefaultDrmSessionManager(UUID uuid, ExoMediaDrm<T> mediaDrm, MediaDrmCallback callback,
            HashMap<String, String> optionalKeyRequestParameters, boolean multiSession) {
        this.uuid = uuid;
        this.mediaDrm = mediaDrm;
        this.callback = callback;
        this.optionalKeyRequestParameters = optionalKeyRequestParameters;
        this.multiSession = multiSession;
    }
}
