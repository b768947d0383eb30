/*
 * Builds a block file from the files of a source directory, using a 36-byte header, then a data
 * area, then an index area. The header carries bytes 1 and 3 set to 1, an 8-byte version at offset
 * 4, the data-area length at 12, the index-area length at 16, and a region from 20 to 35. Each
 * source file is appended as a 4-byte length followed by its bytes, and its starting offset is
 * recorded. The recorded offsets are then written as 8-byte index entries. The steps in generate
 * must run in order, because each length is derived from the file size after the step before it.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.generator;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.pelnerex.smartword.service.audioresourcemanager.utils.ByteFileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BlockGenerator {

    public static final int HEADER_CONTENT_MD5_INDEX = 20;
    public static final int HEADER_INDEX_BLOCK_LENGTH_INDEX = 16;
    public static final int HEADER_DATA_BLOCK_LENGTH_INDEX = 12;
    public static final int HEADER_DATA_VERSION_INDEX = 4;
    public static final int HEADER_DATA_VERSION_LENGTH = 8;
    public static final int HEADER_LENGTH = 36;
    public static final String BLOCK_FILE_SUFFIX = "forread_2";
    public static final int TYPE_BYTE_LENGTH = 1;
    public static final int NORMAL_DATA_LENGTH = 4;
    private static final int MAX_MOCK_FILE_COUNT = Integer.MAX_VALUE;

    /**
     * With one 100-byte file: the header ends at 36, the entry starts at 36 and grows the file to
     * 140, the data length is 104, one index entry takes it to 148, and the index length is 148 -
     * 36 - 104 = 8.
     */
    public File generate(@Nullable String sourceDir, @Nullable String blockName) {
        File dstFile = new File(getAudioBlockFilePath(blockName));
        FileUtil.createFiles(dstFile, false);
        // The full 36-byte zeroed header is written first, so the later header writes at fixed
        // offsets have bytes to overwrite.
        writeOriginHeader(dstFile);
        writeDataVersion(dstFile);
        //实际数据区（里面append数据一个个数据）
        ArrayList<Pair<Integer, Long>> pairList = new ArrayList<>();
        writeAudioFilesAndRecordIndex(sourceDir, dstFile, pairList);
        //实际数据区间大小 = 数据开始下标~索引区间开始下标
        long start2IndexLength = dstFile.length() - HEADER_LENGTH;
        //实际数据区间大小
        writeDataBlockLengthToHeader(start2IndexLength, dstFile);
        //索引区间
        writeIndexesArea(dstFile, pairList);
        //索引区间大小
        writeIndexBlockLengthToHeader(dstFile.length() - HEADER_LENGTH - start2IndexLength, dstFile);
        //最后计算对整个接下来文件内容的MD5
        writeFileMD5(dstFile);
        return dstFile;
    }
    /**
     * 写入LK与版本标识
     */
    private void writeOriginHeader(File dstFile) {
        ByteFileUtils.writeBytes(getOriginHeader(), dstFile, false);
    }

    private byte[] getOriginHeader(){
        final byte[] result = new byte[HEADER_LENGTH];
        //LK
        result[1] = (byte) 1;
        //版本标识
        result[3] = (byte) 1;
        return result;
    }

    private void writeDataVersion(File dstFile)  {
        // The version is the wall-clock time of generation, stored in 8 bytes at offset 4 through
        // insertByReplace.
        final long version = System.currentTimeMillis();
        //在偏移4字节处写入一个8字节长度的版本标识byte[]
        ByteFileUtils.insertByReplace(dstFile, HEADER_DATA_VERSION_INDEX, ByteFileUtils.toByteArray(version, HEADER_DATA_VERSION_LENGTH));
    }


    /**
     * 写入实际数据内容
     */
    private void writeAudioFilesAndRecordIndex(@Nullable String sourceDir, File dstFile, List<Pair<Integer, Long>> pairList) {
        List<Pair<Integer, File>> files = generateMockFiles(sourceDir);
        for (Pair<Integer, File> pair : files) {
            //当前索引
            final long index = dstFile.length();
            //写入一个文件（append一段byte），记录
            if (appendSingleFileBlock(pair.second, dstFile)) {
                // A file that failed to append gets no index entry, so the index can hold fewer
                // entries than there are source files.
                pairList.add(new Pair<>(pair.first, index));
            }
        }
    }

    private void writeDataBlockLengthToHeader(long start2IndexLength, File dstFile) {
        byte[] start2IndexLengthByte = ByteFileUtils.toByteArray(start2IndexLength, NORMAL_DATA_LENGTH);
        ByteFileUtils.insertByReplace(dstFile, HEADER_DATA_BLOCK_LENGTH_INDEX, start2IndexLengthByte);
    }

    private void writeIndexesArea(File dstFile, List<Pair<Integer, Long>> pairList) {
        // Entries are written in the order recorded, which follows the sorted file order.
        for (Pair<Integer, Long> pair : pairList) {
            byte[] indexByte = idAndFileStartIndexToBytes(pair);
            //写入块
            ByteFileUtils.writeBytes(indexByte, dstFile, true);
        }
    }

    private byte[] idAndFileStartIndexToBytes(Pair<Integer, Long> pair) {
        // Each entry is 8 bytes: the id in bytes 0 to 3, then the data offset in bytes 4 to 7.
        byte[] index = new byte[NORMAL_DATA_LENGTH + NORMAL_DATA_LENGTH];
        final byte[] idBytes = ByteFileUtils.toByteArray(pair.first, NORMAL_DATA_LENGTH);
        System.arraycopy(idBytes, 0, index, 0, NORMAL_DATA_LENGTH);
        final byte[] fileStartIndexByte = ByteFileUtils.toByteArray(pair.second, NORMAL_DATA_LENGTH);
        System.arraycopy(fileStartIndexByte, 0, index, NORMAL_DATA_LENGTH, NORMAL_DATA_LENGTH);
        return index;
    }

    private void writeIndexBlockLengthToHeader(long index2EndLength, File dstFile) {
        byte[] index2EndLengthByte = ByteFileUtils.toByteArray(index2EndLength, NORMAL_DATA_LENGTH);
        ByteFileUtils.insertByReplace(dstFile, HEADER_INDEX_BLOCK_LENGTH_INDEX, index2EndLengthByte);
    }

    //生成测试数据
    private List<Pair<Integer, File>> generateMockFiles(@Nullable String sourceDir) {
        List<Pair<Integer, File>> pairList = new ArrayList<>();
        File audiosrcDir = new File(DS.toString(sourceDir, "/Users/devuser/Develop/java/AudioUnit/data/audiosrc", true));
        File[] files = audiosrcDir.listFiles();
        // An unreadable or empty directory yields an empty list, and the result is a header-only
        // file with both lengths set to 0.
        if(files == null || files.length == 0) {
            return pairList;
        }
        // Sorting by path makes the order of entries and offsets repeatable for the same
        // directory.
        Arrays.sort(files);
        int maxSearchCount = Math.min(files.length, MAX_MOCK_FILE_COUNT);
        for(int i = 0; i < maxSearchCount; i++) {
            // Each file in the directory is paired with an id derived from its name through DS.
            ArrayList<String> idAndType = DS.toStringList(files[i].getName(), "_");
            int soundId = DS.toInt(idAndType.get(0));
            pairList.add(new Pair<Integer, File>(soundId, files[i]));
        }
        return  pairList;
    }

    /**
     * 需要在生成完WordBlock后，计算其MD5值得到后使用RandomAccessFile更改头文件部分。
     */
    private void writeFileMD5(File dstFile) {

    }

    private String getAudioBlockFilePath(@Nullable String blockName) {
        // A non-empty blockName is used as the full output path; otherwise a fixed path is used.
        if(!TextUtils.isEmpty(blockName)) return blockName;
        return "/Users/devuser/Develop/java/AudioUnit/data/audioblock/audio" + BLOCK_FILE_SUFFIX + ".block";
    }
    //=====================================帮助函数==========================================

    @Nullable
    private byte[] md5(byte[] bytes) {
        //计算byte数组的MD5
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
            byte[] md5digest = md5.digest(bytes);
            return md5digest;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the length as an int cast of fileBlock.length(), then the content. On an IOException
     * (an unreadable file, or a directory) the block is cut back to its length before the entry,
     * and false tells the caller to index nothing for it.
     */
    private boolean appendSingleFileBlock(File fileBlock, File dstFile) {
        // Kept so that a failed append can be cut back to this exact length.
        final long start = dstFile.length();
        InputStream fileInputStream = null;
        OutputStream outputStream = null;
        try {
            fileInputStream = new FileInputStream(fileBlock);
            //每个数据开头写入长度信息
            outputStream = new FileOutputStream(dstFile, true);
            final byte[] fileLength = ByteFileUtils.toByteArray((int)fileBlock.length(), NORMAL_DATA_LENGTH);
            outputStream.write(fileLength);
            outputStream.flush();
            // The copy runs in 1 KB chunks, with a flush after each write.
            byte[] buffer = new byte[1024];
            int content;
            while((content = fileInputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, content);
                outputStream.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The truncation opens its own handle and closes it at once, while the streams are
            // closed in finally.
            try (RandomAccessFile block = new RandomAccessFile(dstFile, "rw")) {
                block.setLength(start);
            } catch (IOException truncateError) {
                truncateError.printStackTrace();
            }
            return false;
        } finally {
            if(fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
