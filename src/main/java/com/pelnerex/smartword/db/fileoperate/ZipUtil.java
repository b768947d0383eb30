/*
 * Extracts a zip archive entry by entry into a directory, recreating its folders and overwriting
 * existing files. Every entry path is resolved against the canonical output directory and rejected
 * when it falls outside it. One shared 8 KB buffer streams each entry's bytes into its own file.
 */
package com.pelnerex.smartword.db.fileoperate;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * zip 解压工具（java.util.zip）。
 */
public class ZipUtil {

    /**
     * 把 zip 文件解压到目录 outPathString 下，保留压缩包里的目录结构（如 lexicon/word.txt、lexicon/audio/...）。
     * 目标目录不存在时会创建，已有的同名文件被覆盖。
     *
     * @param zipFileString zip 文件路径
     * @param outPathString 解压到的目录
     * @throws IOException zip 不存在、无法读取，或条目的路径指向目标目录之外时
     */
    public static void UnZipFolder(String zipFileString, String outPathString) throws Exception {
        File outDir = new File(outPathString);
        if (!outDir.isDirectory() && !outDir.mkdirs()) {
            throw new IOException("无法创建解压目录：" + outPathString);
        }
        // The trailing separator matters: without it an output directory /data/out would accept an
        // entry that resolves to /data/outside.
        String outDirPath = outDir.getCanonicalPath() + File.separator;

        ZipInputStream zipIn = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFileString)));
        try {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zipIn.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // 拒绝 "../" 之类跳出解压目录的条目
                if (!target.getCanonicalPath().startsWith(outDirPath)) {
                    throw new IOException("zip 条目路径非法：" + entry.getName());
                }
                if (entry.isDirectory()) {
                    if (!target.isDirectory() && !target.mkdirs()) {
                        throw new IOException("无法创建目录：" + target.getAbsolutePath());
                    }
                    continue;
                }
                File parent = target.getParentFile();
                // An archive may list a file before its directory entry, or with no directory
                // entry at all, so the parent is created here too.
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("无法创建目录：" + parent.getAbsolutePath());
                }
                OutputStream out = new FileOutputStream(target);
                try {
                    int count;
                    // read returns -1 at the end of the current entry, not at the end of the whole
                    // archive.
                    while ((count = zipIn.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } finally {
                    out.close();
                }
                zipIn.closeEntry();
            }
        } finally {
            // Closing the zip stream also closes the file stream beneath it.
            zipIn.close();
        }
    }
}
