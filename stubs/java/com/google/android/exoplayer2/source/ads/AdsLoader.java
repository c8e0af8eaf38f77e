// Stand-in for ExoPlayer 2's AdsLoader: what loads the ads of an AdsMediaSource.
package com.google.android.exoplayer2.source.ads;

public interface AdsLoader {
    void release();
}
