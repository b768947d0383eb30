/*
 * Stand-in for ExoPlayer 2's ByteArrayDataSource (com.google.android.exoplayer2.upstream),
 * written for this project; it is not the vendor's code. A DataSource that serves a byte array
 * from memory; the URI only labels it.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;

/** Serves the given bytes. */
public final class ByteArrayDataSource implements DataSource {
    private final byte[] data;
    private boolean opened;
    private int position;

    /**
     * Null data is taken here and fails only in open; ExoPlayer's constructor rejects null or
     * empty arrays.
     */
    public ByteArrayDataSource(byte[] data) {
        this.data = data;
    }

    @Override
    public long open(Uri uri) throws IOException {
        if (data == null) {
            throw new IOException("no data");
        }
        opened = true;
        position = 0;
        return data.length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (!opened) {
            throw new IOException("not open");
        }
        if (length == 0) {
            return 0;
        }
        if (position >= data.length) {
            return -1;
        }
        int count = Math.min(length, data.length - position);
        System.arraycopy(data, position, buffer, offset, count);
        position += count;
        return count;
    }

    @Override
    public void close() {
        opened = false;
    }
}
