// Stand-in for ExoPlayer 2's DashMediaSource: a DASH stream, kept with its chunk source factory
// and the data source factory of its manifest.
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

public final class DashMediaSource implements MediaSource {
    /**
     * These fields are public here, whereas ExoPlayer's DashMediaSource keeps its uri and
     * factories private.
     */
    public final Uri uri;
    public final DefaultDashChunkSource.Factory chunkSourceFactory;
    public final DataSource.Factory manifestDataSourceFactory;

    private DashMediaSource(Uri uri, DefaultDashChunkSource.Factory chunkSourceFactory,
            DataSource.Factory manifestDataSourceFactory) {
        this.uri = uri;
        this.chunkSourceFactory = chunkSourceFactory;
        this.manifestDataSourceFactory = manifestDataSourceFactory;
    }

    public static final class Factory {
        private final DefaultDashChunkSource.Factory chunkSourceFactory;
        private final DataSource.Factory manifestDataSourceFactory;

        public Factory(DefaultDashChunkSource.Factory chunkSourceFactory, DataSource.Factory manifestDataSourceFactory) {
            this.chunkSourceFactory = chunkSourceFactory;
            this.manifestDataSourceFactory = manifestDataSourceFactory;
        }

        /**
         * Nothing here ever loads the manifest or segments, whereas ExoPlayer's source loads both
         * once it is prepared.
         */
        public DashMediaSource createMediaSource(Uri uri) {
            return new DashMediaSource(uri, chunkSourceFactory, manifestDataSourceFactory);
        }
    }
}
