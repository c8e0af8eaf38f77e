// Stand-in for ExoPlayer 2's SsMediaSource: a SmoothStreaming stream, kept with its chunk source factory
// and the data source factory of its manifest.
package com.google.android.exoplayer2.source.smoothstreaming;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class SsMediaSource implements MediaSource {
    public final Uri uri;
    /**
     * These fields are public here, whereas ExoPlayer's SsMediaSource keeps its uri and factories
     * private.
     */
    public final DefaultSsChunkSource.Factory chunkSourceFactory;
    public final DataSource.Factory manifestDataSourceFactory;

    private SsMediaSource(Uri uri, DefaultSsChunkSource.Factory chunkSourceFactory,
            DataSource.Factory manifestDataSourceFactory) {
        this.uri = uri;
        this.chunkSourceFactory = chunkSourceFactory;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    public static final class Factory {
        private final DefaultSsChunkSource.Factory chunkSourceFactory;
        private final DataSource.Factory manifestDataSourceFactory;

        public Factory(DefaultSsChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        /**
         * Nothing here ever loads the manifest or chunks, whereas ExoPlayer's source loads both
         * once it is prepared.
         */
        public SsMediaSource createMediaSource(Uri uri) {
            return new SsMediaSource(uri, chunkSourceFactory, manifestDataSourceFactory);
        }
    }
}
