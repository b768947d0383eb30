/*
 * Downloads a URL with Ion into a named file under a directory, bypassing Ion's cache, and reports
 * the outcome to a Callback. The directory is created first when it is missing. In sync mode the
 * calling thread blocks on the future and the callback runs on that thread; otherwise Ion calls it
 * when the download completes.
 */
package com.pelnerex.smartword.service.audioresourcemanager.utils;

import android.content.Context;

import com.pelnerex.smartword.base.module.devfeature.fileviewer.FileUtil;
import com.koushikdutta.async.future.Future;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.Response;
import com.koushikdutta.ion.builder.Builders;

import java.io.File;
import java.util.concurrent.ExecutionException;

public class FileDownloadTask {

    public void download(Context context, String downloadDir, String fileName, String url, final Callback<File> callback, boolean isSync) {

        createDir(downloadDir);
        final File file = new File(downloadDir + File.separator + fileName);

        if (isSync) {
            Future<Response<File>> f = ((Builders.Any.B) ((Builders.Any.B) Ion.with(context).load(url)).noCache())
                    .write(file).withResponse();
            File result;
            try {
                // Blocks until Ion finishes; an interruption or a failed request goes to onFailed
                // and ends the call.
                result = f.get().getResult();
            } catch (InterruptedException | ExecutionException e) {
                callback.onFailed(e);
                return;
            }
            if (result != null && result.exists()) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(new Exception("Download Failed"));
            }
        } else {
            ((Builders.Any.B) ((Builders.Any.B) Ion.with(context).load(url)).noCache()).write(file)
                    .setCallback(new FutureCallback<File>() {
                @Override
                public void onCompleted(Exception e, File result) {
                    // A missing result file counts as a failure even without an exception, and in
                    // that case onFailed receives null.
                    if (e == null && result!= null && result.exists()) {
                        callback.onSuccess(result);
                    } else {
                        callback.onFailed(e);
                    }
                }
            });
        }
    }

    private void createDir(String dir) {
        File file = new File(dir);
        if (!file.exists()) FileUtil.createFiles(file, true);
    }

}
