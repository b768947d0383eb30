/*
 * Reads a block file's data version and index area through BlockFile, and queues each 9-byte index
 * unit on an IResourceBlockIndexer. It saves the queue in one call, then sets the index area
 * length to 0 and reports success. Any exception along the way becomes a WBIError with
 * FILE_FORMAT_ERROR passed to onFailed.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.initializer;

import android.support.annotation.IntDef;

import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.BlockFile;
import com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.generator.BlockGenerator;
import com.pelnerex.smartword.service.audioresourcemanager.utils.ByteFileUtils;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class WordBlockInitializer {

    public void initBlock(File wordBlockFile, IResourceBlockIndexer recordAdder, WBICallback callback) {
        final BlockFile blockFile = new BlockFile(wordBlockFile);
        try {
            final long dataVersion = blockFile.getDataVersion();
            final byte[] indexAreaBytes = blockFile.getIndexAreaBytes();

            //C.提取索引块的每个单位(索引一定为 资源id(4byte)+资源type(1byte)+偏移量(4byte),也就是说索引区域的长度一定是9的整数倍 )
            final int indexUnitLength = BlockGenerator.NORMAL_DATA_LENGTH * 2 + BlockGenerator.TYPE_BYTE_LENGTH;
            // The condition admits only whole 9-byte units: a 20-byte area yields units at 0 and
            // 9, and bytes 18 and 19 are ignored.
            for (int i = 0; i + indexUnitLength - 1 < indexAreaBytes.length; i += indexUnitLength) {
                //1.索引第一个字节开始4个字节得到resouceId
                final int resourceId = ByteFileUtils.toInt(indexAreaBytes, i, BlockGenerator.NORMAL_DATA_LENGTH);
                //2.resource类型
                final int type = ByteFileUtils.toInt(indexAreaBytes, i + BlockGenerator.NORMAL_DATA_LENGTH, BlockGenerator.TYPE_BYTE_LENGTH);
                //3.偏移量
                final int offset =  ByteFileUtils.toInt(indexAreaBytes, i + BlockGenerator.NORMAL_DATA_LENGTH + BlockGenerator.TYPE_BYTE_LENGTH, BlockGenerator.NORMAL_DATA_LENGTH);
                //生成索引,等全部加完之后save()
                recordAdder.add(resourceId, type, offset, dataVersion,false);
            }

            Sniffer.get().debug("RESOURCE_SYNC", "StartSaveRecords");
            recordAdder.save();
            Sniffer.get().debug("RESOURCE_SYNC", "EndSaveRecords");
            //初始化完成
            clearBlockIndexArea(blockFile);
            callback.onSuccess();
        } catch (Exception e) {
            Sniffer.get().d("RESOURCE_SYNC", "EndInitWordBlock:failed: " + e.getMessage());
            // The message can be null when the exception carries none.
            callback.onFailed(new WBIError(WBIErrorCode.FILE_FORMAT_ERROR, e.getMessage()));
        }
    }

    /**
     * 清空索引区
     */
    private void clearBlockIndexArea(BlockFile blockFile)  {
        blockFile.writeIndexAreaLength(0);
    }

    /****************************************error system and callback******************************/

    public class WBIError {
        /**
         * This is an inner, non-static class, so it can only be created with an enclosing
         * WordBlockInitializer, as initBlock does.
         */
        public int code;
        public String msg;

        public WBIError(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({WBIErrorCode.FILE_FORMAT_ERROR})
    public @interface WBIErrorCode {
        int FILE_FORMAT_ERROR = 1;
    }

    public interface WBICallback {
        void onSuccess();

        void onFailed(WBIError error);
    }
}
