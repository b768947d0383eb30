/*
 * Reads and writes big-endian integers at fixed byte offsets inside a file, and converts between
 * ints, longs and byte arrays. writeInt and writeLong encode with toByteArray, then overwrite
 * bytes in place through insertByReplace. getInt and getLong fetch bytes through read, then decode
 * them with toInt or toLong. The writers report I/O failures only by printing the stack trace,
 * while the readers throw IOException to the caller.
 */
package com.pelnerex.smartword.service.audioresourcemanager.utils;

import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.math.BigInteger;

public class ByteFileUtils {

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static void writeInt(File file, long position, int intValue) {
        byte[] bytes = toByteArray(intValue, 4);
        insertByReplace(file, position, bytes);
    }


    public static void writeLong(File file, long position, long longValue) {
        byte[] bytes = toByteArray(longValue, 8);
        insertByReplace(file, position, bytes);
    }

    public static int getInt(File srcFile, long position) throws IOException {
        byte[] bytes = read(srcFile, position, 4);
        return toInt(bytes);
    }

    public static long getLong(File srcFile, long position) throws IOException {
        byte[] bytes = read(srcFile, position, 8);
        return toLong(bytes);
    }

    /**
     * Fills from the last byte backward, least significant byte first, so toByteArray(258, 4)
     * gives {0, 0, 1, 2}. A length above 4 leaves the leading bytes zero, and a length below 4
     * keeps only the low-order bytes.
     */
    public static byte[] toByteArray(int number, int length) {
        byte[] bytes = new byte[length];
        int loopLength = Math.min(length, 4);
        for (int i = 0; i < loopLength; i++) {
            int shift = i * 8;
            bytes[length - 1 - i] = (byte) (number >> shift & 0xff);
        }
        return bytes;
    }

    /**
     * Uses the same big-endian layout for longs; a length below 8 keeps only the low-order bytes,
     * so length 2 keeps the last 16 bits.
     */
    public static byte[] toByteArray(long number, int length) {
        byte[] bytes = new byte[length];
        int loopLength = Math.min(length, 8);
        for (int i = 0; i < loopLength; i++) {
            int shift = i * 8;
            bytes[length - 1 - i] = (byte) (number >> shift & 0xff);
        }
        return bytes;
    }

    public static int toInt(byte[] bytes, int offset, int length) {
        byte[] bytesClip = new byte[length];
        System.arraycopy(bytes, offset, bytesClip, 0, length);
        return toInt(bytesClip);
    }

    /**
     * Reads at most the last four bytes as a big-endian value and ignores earlier ones, so {9, 0,
     * 0, 1, 2} yields 258; an empty array yields 0.
     */
    public static int toInt(byte[] bytes) {
        int length = bytes.length;
        int number = 0;
        int limit = Math.min(4, length);
        int index = 0;
        for (int i = length - 1; i >= length - limit; i--, index++) {
            number += (bytes[i] & 0xff) << (index * 8);
        }
        return number;
    }

    /**
     * BigInteger reads the array as signed two's complement, so a leading byte of 0x80 or more
     * gives a negative result. longValue keeps only the low 64 bits of longer arrays, and an empty
     * array throws NumberFormatException.
     */
    public static long toLong(byte[] bytes) {
        BigInteger bigInteger = new BigInteger(bytes);
        return bigInteger.longValue();
    }

    public static void writeBytes(byte[] bytes, File file, boolean append) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file, append);
            fos.write(bytes);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Overwrites dstBytes.length bytes from position onward instead of shifting later data.
     * Writing past the end grows the file, and "rw" mode creates the file if it is missing.
     */
    public static void insertByReplace(File file, long position, byte[] dstBytes) {
        RandomAccessFile rf = null;
        try {
            rf = new RandomAccessFile(file, "rw");
            rf.seek(position);
            rf.write(dstBytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies all of dstFile into srcFile at position in 1 KB chunks, overwriting existing bytes as
     * the byte-array overload does.
     */
    public static void insertByReplace(File srcFile, long position, File dstFile) {

        RandomAccessFile rf = null;
        InputStream is = null;

        try {
            is = new FileInputStream(dstFile);
            rf = new RandomAccessFile(srcFile, "rw");
            rf.seek(position);
            byte[] b = new byte[1024];
            int len = 0;
            while ((len = is.read(b)) != -1) {
                rf.write(b, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Nullable
    public static byte[] read(File srcFile, long position, int length) throws IOException {
        RandomAccessFile mRandomAccessFile = new RandomAccessFile(srcFile, "r");
        try {
            mRandomAccessFile.seek(position);
            byte[] buffer = new byte[length];
            mRandomAccessFile.read(buffer);
            return buffer;
        } finally {
            mRandomAccessFile.close();
        }
    }


}
