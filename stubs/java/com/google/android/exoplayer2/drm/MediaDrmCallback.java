// Stand-in for ExoPlayer 2's MediaDrmCallback: where a DRM session asks for its licence.
package com.google.android.exoplayer2.drm;

public interface MediaDrmCallback {
}
