// Stand-in for ExoPlayer 2's DrmSessionManager: what the player is given to open DRM sessions.
package com.google.android.exoplayer2.drm;

public interface DrmSessionManager<T> {
}
