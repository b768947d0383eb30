/*
 * Downloads a word block file over HTTP with Ion into the app's temp directory, then renames the
 * finished file into a target directory and reports the outcome through WBDCallback. Progress from
 * Ion goes through an InvokeThrottle before reaching the callback. The throttle is created on the
 * first download and kept in a field, so later downloads on the same instance reuse it.
 */
package com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.downloader;

import android.content.Context;
import android.support.annotation.Nullable;

import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.service.audioresourcemanager.data.wordblockresource.generator.BlockGenerator;
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil;
import com.pelnerex.smartword.util.invokecontrol.InvokeThrottle;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;

public class WordBlockDownloader{

    private static final String TEMP_FILENAME_SUFFIX = ".wordblock.temp";
    private static final String TEMP_SUFFIX = ".temp";

    @Deprecated
    public File mockGenerate(String wordblockDirPath) {
        return new BlockGenerator().generate(wordblockDirPath + ServerClock.getTime() + ".wordblock", null);
    }

    /**
     * 下载单个wordblock
     */
    private InvokeThrottle<Float> invokeThrottle;
    public void download(Context context, final String targetDirPath, String url, final WBDCallback callback) {
        //1.先在临时目录进行下载
        File tempDir = new File(AppPublicFilePathUtil.getTempDirPath(context));
        if(!tempDir.exists()) {     //临时文件夹不存在时自行创建
            FileUtil.createFiles(tempDir, true);
        }

        // The temp name is the server time plus ".wordblock.temp", placed directly in the temp
        // directory path.
        File tempFile = new File(AppPublicFilePathUtil.getTempDirPath(context) + ServerClock.getTime() + TEMP_FILENAME_SUFFIX);

        //使用自己定制的invokeThrottle对进度回调限频：
        if(invokeThrottle == null) {
            // Built only once, this throttle keeps the callback of the call that created it.
            invokeThrottle = new InvokeThrottle<Float>(400, new InvokeThrottle.Callback<Float>() {
                @Override
                public void invoke(Float percentage) {
                    callback.onProgress(percentage);
                }
            });
        }
        Ion.with(context)
                .load(url)
                .noCache()
                .progress(new ProgressCallback() {
                    @Override
                    public void onProgress(long downloaded, long total) {
                        // The division is done in float, so 512 of 2048 bytes gives 0.25, and a
                        // total of 0 gives NaN or Infinity rather than an exception.
                        invokeThrottle.invoke((float)downloaded / total);
                    }
                })
                .write(tempFile)
                .setCallback(new FutureCallback<File>() {
                    @Override
                    public void onCompleted(Exception e, File resultFile) {
                        // A null exception alone is not taken as success: the written file must
                        // also exist.
                        if(e == null && resultFile != null && resultFile.exists()) {     //加一层检查，保证成功下载了
                            //将wordblock文件移动到所需的目录下
                            File file = moveToTargetDir(targetDirPath, resultFile);
                            if(file != null) {
                                // The final 1.0 is sent directly, bypassing the throttle, and
                                // always before onSuccess.
                                callback.onProgress(1.0f);
                                callback.onSuccess(file);
                            } else {
                                callback.onFailed(new Exception("文件移动失败"));
                            }
                        } else {
                            // e can be null here when the file is missing, which is why onFailed
                            // takes a nullable exception.
                            callback.onFailed(e);
                        }
                    }
                });
    }

    /**
     * 将临时文件移动到目标文件夹
     */
    private File moveToTargetDir(String targetDirPath, File resultFile) {
        // The directory is created if missing; the destination path is made by plain string
        // concatenation, so targetDirPath must end with a separator.
        File file = new File(targetDirPath);
        if(!file.exists()) {
            FileUtil.createFiles(file, true);
        }
        File dstFile = new File(targetDirPath + ServerClock.getTime() + ".wordblock");
        // renameTo returns false rather than throwing, and that false becomes the null the caller
        // treats as a move failure.
        if(resultFile.renameTo(dstFile)) {          //FIXME:如何确保同一台设备不回出现重名问题
            return dstFile;
        }
        return null;
    }

    public interface WBDCallback {
        void onSuccess(File resultFile);
        void onFailed(@Nullable Exception e);
        void onProgress(float percent);     //[0.0, 1.0]
    }
}
