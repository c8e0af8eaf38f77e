// Stand-in for ExoPlayer 2's ExoMediaDrm: a DRM scheme's media drm.
package com.google.android.exoplayer2.drm;

public interface ExoMediaDrm<T> {
}
