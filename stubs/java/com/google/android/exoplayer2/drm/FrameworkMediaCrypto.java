// Stand-in for ExoPlayer 2's FrameworkMediaCrypto: the crypto type of the framework's media drm.
package com.google.android.exoplayer2.drm;

public final class FrameworkMediaCrypto {
}
