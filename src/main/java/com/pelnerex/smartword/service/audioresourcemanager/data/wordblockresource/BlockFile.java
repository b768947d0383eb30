/*
 * Reads and appends audio clips in one block file through fixed byte offsets, with every byte
 * access going through ByteFileUtils. The header holds a data version at offset 4, the audio data
 * area length at 12 and the index area length at 16. Audio records start at offset 36, and the
 * index area follows directly after the last record. Each record is a 4-byte length followed by
 * the audio bytes. A record is identified by the offset of its length field, which addFile returns
 * and getAudio takes back.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource;

import com.pelnerex.smartword.service.audioresourcemanager.utils.ByteFileUtils;

import java.io.File;
import java.io.IOException;

/**
 * WordBlock资源文件，忠实记录WordBlock内部所有信息，自身不带缓存等。
 */

public class BlockFile {

    /**
     * Ten million bytes; getIndexAreaLength rejects any stored index length above this.
     */
    private static final int MAX_INDEX_LENGTH = 10 * 1000 * 1000;  // 索引区的最大长度，超过就被当做脏数据处理

    /**
     * index must be the offset of a record's length prefix as returned by addFile; for index 136
     * the length is read at 136 and that many bytes are read starting at 140.
     */
    public synchronized byte[] getAudio(int index) throws BlockFormatException, IOException {
        return ByteFileUtils.read(blockFile,
                index + AUDIO_LENGTH_BYTE_LENGTH,
                ByteFileUtils.getInt(blockFile, index));
    }

    /**
     * 流程：拿到dataArea末尾，先写入音频长度，再插入音频数据，最后更新数据区长度。
     */
    public synchronized int addFile(File file) throws BlockFormatException, IOException {
        // The new record goes at 36 plus the stored data length, so with a data length of 100 it
        // starts at 136.
        int insertPosition = getDataAreaNewStart();
        int insertDataLength = (int) file.length();
        ByteFileUtils.writeInt(blockFile, insertPosition, insertDataLength);
        ByteFileUtils.insertByReplace(blockFile, insertPosition + AUDIO_LENGTH_BYTE_LENGTH, file);
        // The data length grows by the 4-byte prefix plus the audio, so adding a 5000-byte file to
        // a data length of 100 stores 5104. It is written last, so the header only counts the
        // record once its bytes are in place.
        writeDataAreaLength(getDataAreaLength() + AUDIO_LENGTH_BYTE_LENGTH + insertDataLength);
        return insertPosition;
    }

    //// 版本号
    private static final int DATA_VERSION_OFFSET = 4, DATA_VERSION_LENGTH = 8;

    public long getDataVersion() throws BlockFormatException, IOException {
        long dataVersion = ByteFileUtils.getLong(blockFile, DATA_VERSION_OFFSET);
        // A negative version is treated as a format error.
        if (dataVersion < 0) throw new BlockFormatException();
        return dataVersion;
    }

    //// 索引数据区（紧跟在录音数据区之后）
    private static final int INDEX_LENGTH_OFFSET = DATA_VERSION_OFFSET + DATA_VERSION_LENGTH + 4;

    public byte[] getIndexAreaBytes() throws BlockFormatException, IOException {
        // The index area begins right after the data area, at 36 plus the data length.
        return getBytes(DATA_OFFSET + getDataAreaLength(), getIndexAreaLength());
    }

    public void writeIndexAreaLength(int indexAreaLength) {
        ByteFileUtils.writeInt(blockFile, INDEX_LENGTH_OFFSET, indexAreaLength);
    }

    ///// 私有工具
    private byte[] getBytes(int offset, int length) throws BlockFormatException, IOException {
        byte[] data = ByteFileUtils.read(blockFile, offset, length);
        // A read that ByteFileUtils.isEmpty reports as empty is turned into a format error rather
        // than returned.
        if (ByteFileUtils.isEmpty(data)) {
            throw new BlockFormatException();
        }
        return data;
    }

    ///// 录音数据区
    private static final int DATA_LENGTH_OFFSET = DATA_VERSION_OFFSET + DATA_VERSION_LENGTH, DATA_OFFSET = 36;

    private int getDataAreaLength() throws BlockFormatException, IOException {
        int dataLength = ByteFileUtils.getInt(blockFile, DATA_LENGTH_OFFSET);
        if (dataLength < 0) {
            throw new BlockFormatException();
        }
        return dataLength;
    }

    private int getIndexAreaLength() throws BlockFormatException, IOException {
        int indexLength = ByteFileUtils.getInt(blockFile, INDEX_LENGTH_OFFSET);
        // Lengths outside 0 to MAX_INDEX_LENGTH are handled as dirty data.
        if (indexLength < 0 || indexLength > MAX_INDEX_LENGTH) {
            throw new BlockFormatException();
        }
        return indexLength;
    }

    private int getDataAreaNewStart() throws BlockFormatException, IOException {
        return DATA_OFFSET + getDataAreaLength();
    }

    private void writeDataAreaLength(int dataLength) {
        ByteFileUtils.writeInt(blockFile, DATA_LENGTH_OFFSET, dataLength);
    }

    //// 常量
    private static final int AUDIO_LENGTH_BYTE_LENGTH = 4;


    //// 文件
    private File blockFile;
    public BlockFile(File blockFile) {
        this.blockFile = blockFile;
    }

    //// 异常
    public static class BlockFormatException extends Exception {
        public BlockFormatException() {
            super("单词资源格式错误");
        }
    }
}
