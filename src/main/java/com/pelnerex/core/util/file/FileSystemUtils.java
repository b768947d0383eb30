/*
 * Reports the total and available bytes of the external storage volume. On API 18 and later it
 * uses the long-returning StatFs methods, and on older releases it multiplies block counts by
 * block size. It returns null when StatFs cannot be built.
 */
package com.pelnerex.core.util.file;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.support.annotation.Nullable;

public class FileSystemUtils {
    public static class FileSystemStatus {
        public final long totalBytes;
        public final long availableBytes;

        /**
         * The arguments run available bytes first, then total, which is the reverse of the field
         * order.
         */
        public FileSystemStatus(long availBytes, long totalBytes) {
            this.totalBytes = totalBytes;
            this.availableBytes = availBytes;
        }
    }

    @Nullable
    public static FileSystemStatus getStatus() {
        StatFs stat = null;
        try {
            stat = new StatFs(Environment
                    .getExternalStorageDirectory().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (stat == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return new FileSystemStatus(stat.getAvailableBytes(), stat.getTotalBytes());
        } else {
            // Pre-JB MR2 code path.
            int blockSize = stat.getBlockSize();
            int totalBlocks = stat.getBlockCount();
            int availBlocks = stat.getAvailableBlocks();
            // The block size is cast to long before multiplying so the product cannot overflow
            // int: 1,000,000 blocks of 4096 bytes is 4,096,000,000, above Integer.MAX_VALUE.
            return new FileSystemStatus(availBlocks * (long) blockSize, totalBlocks * (long) blockSize);
        }
    }
}
