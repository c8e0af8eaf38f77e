// Stand-in for ExoPlayer 2's BandwidthMeter: the estimate of the network's bitrate.
package com.google.android.exoplayer2.upstream;

public interface BandwidthMeter {
    long getBitrateEstimate();
}
