/*
 * Stand-in for ExoPlayer 2's ExtractorMediaSource (com.google.android.exoplayer2.source, the old
 * API the app was written against), written for this project; it is not the vendor's code. Media
 * read from a URI through a DataSource; nothing is decoded.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;

/** Media at a URI, read through DataSources from a factory. */
public final class ExtractorMediaSource implements MediaSource {
    private final DataSource.Factory dataSourceFactory;
    private final Uri uri;

    private ExtractorMediaSource(DataSource.Factory dataSourceFactory, Uri uri) {
        this.dataSourceFactory = dataSourceFactory;
        this.uri = uri;
    }

    /**
     * readAll is not in ExoPlayer's MediaSource; instead of extracting samples it only counts the
     * bytes the DataSource yields.
     */
    @Override
    public long readAll() throws IOException {
        DataSource dataSource = dataSourceFactory.createDataSource();
        if (dataSource == null) {
            throw new IOException("no data source for " + uri);
        }
        try {
            dataSource.open(uri);
            byte[] buffer = new byte[8192];
            long total = 0;
            int n;
            while ((n = dataSource.read(buffer, 0, buffer.length)) != -1) {
                total += n;
            }
            return total;
        } finally {
            dataSource.close();
        }
    }

    /** Builds ExtractorMediaSources that read through the given DataSource factory. */
    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(dataSourceFactory, uri);
        }
    }
}
