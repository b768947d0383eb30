/*
 * Downloads a URL into the app's temp directory and names the file by the MD5 of the URL, so
 * repeated downloads of one URL overwrite the same file.
 */
package com.pelnerex.smartword.service.audioresourcemanager.utils;

import android.content.Context;

import com.pelnerex.core.util.EncryptUtils;
import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;

import java.io.File;

public class TempFileDownloader {

    private final String DOWNLOAD_DIR = AppPublicFilePathUtil.getTempDirPath(GSApplication.getContext());

    /**
     * Defaults to asynchronous mode, where the callback fires when Ion completes.
     */
    public void download(Context context, String url, Callback<File> callback) {
        download(context, url, callback, false);
    }

    public void download(Context context, String url, Callback<File> callback, boolean isSync) {
        FileDownloadTask downloadTask = new FileDownloadTask();
        downloadTask.download(context, DOWNLOAD_DIR, getFileName(url), url, callback, isSync);

    }

    private  String getFileName(String url) {
        return EncryptUtils.md5(url);
    }
}
