/*
 * Stand-in for ExoPlayer 2's DataSource (com.google.android.exoplayer2.upstream, the old API the
 * app was written against), written for this project; it is not the vendor's code. A readable
 * source of media bytes, opened by URI.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/** Media bytes: open, read until -1, close. */
public interface DataSource {

    /** Makes a new DataSource for each load. */
    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the data; returns its length in bytes, or -1 when unknown. */
    long open(Uri uri) throws IOException;

    /** Reads up to length bytes into buffer; returns how many, or -1 at the end of the data. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    void close() throws IOException;
}
