// Stand-in for ExoPlayer 2's DefaultBandwidthMeter. Nothing is downloaded here, so the estimate
// is a public field that a run sets as transfers would.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter implements BandwidthMeter {
    public long bitrateEstimate;

    @Override
    public long getBitrateEstimate() {
        return bitrateEstimate;
    }
}
