// Stand-in for ExoPlayer 2's TransferListener: told of each transfer of a data source.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
