/*
 * Uploads one local file as a multipart form POST over OkHttp and reports the outcome through
 * UploadCallback. The short upload overload takes its host from HostHelp. The long overload builds
 * the form body from the file and the optional extra fields, and gets its headers from
 * GSHttpRequestHelper keyed on "/" + path. The call is enqueued, so upload returns at once, and
 * the callbacks arrive on an OkHttp worker thread rather than the caller's thread.
 */
package com.pelnerex.smartword.util.fileuploader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.smartword.net.HostHelp;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class FileUploader {
    /**
     * 上传文件
     * @param path 接口路径
     *
     * @param filePath filePath 上传的文件的路径
     *
     * @param fileName fileName 文件的名称
     * @param params formData中要携带的其他参数 可能没有
     */
    public void upload(String path, String filePath, @Nullable String fileName, @Nullable Map<String, String> params, UploadCallback callback) {
        String host = HostHelp.getHost();
        upload(host, path, filePath, fileName, params, callback);
    }

    public void upload(String host, String path, String filePath, @Nullable String fileName, @Nullable Map<String, String> params, UploadCallback callback) {
        //请求地址
        String url = String.format("%s/%s",host,path);

        //构造formdata
        RequestBody requestBody = getFormBody(filePath, fileName, params);

        //构造header
        Map<String, String> headerMap = getValidHttpHeader(path);
        Request request = getRequestBuild(headerMap)
                .url(url)
                .post(requestBody)
                .build();

        // A new client is built for each upload with 300-second write and read limits, well above
        // OkHttp's 10-second defaults.
        OkHttpClient okHttpClient =   new OkHttpClient().newBuilder()
                .writeTimeout(300, TimeUnit.SECONDS)
                .readTimeout(300, TimeUnit.SECONDS)
                .build();//设置读写超时时间

        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                callback.onFailed(e.getMessage());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Any status outside 200–299 counts as a failure and passes on the HTTP reason
                // phrase. On success the local filePath, not the response body, is handed back.
                if (response.isSuccessful()) {
                    callback.onSuccess(filePath);
                } else {
                    callback.onFailed(response.message());
                }
            }
        });
    }

    private RequestBody getFormBody(String uploadFilePath, @Nullable String fileName, @Nullable Map<String, String> params) {
        File file = new File(uploadFilePath);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The file part is labelled text/plain whatever the file really contains.
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), file);

        // The form field is always named "file". Its file name is fileName unless that is null or
        // empty, in which case the local file's own name is used, e.g. "a.log" for "/x/a.log".
        builder.addFormDataPart("file", (TextUtils.isEmpty(fileName)) ? file.getName() : fileName, body);

        // Extra fields follow the file part in the map's iteration order; a null map adds none.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }

        return builder.build();
    }

    @NonNull
    private Map<String, String> getValidHttpHeader(String path) {
        Map<String, String> headerMap = new HashMap<>();
        String url = "/" + path;
        GSHttpRequest.GSHttpRequestHelper.setHeader(headerMap, url);
        return headerMap;
    }

    private Request.Builder getRequestBuild(Map<String, String> headMap) {
        Set<String> keys = headMap.keySet();
        Request.Builder requestBuilder = new Request.Builder();
        for (String headerKey : keys) {
            // Header pairs with an empty key or an empty value are skipped rather than sent blank.
            if (TextUtils.isEmpty(headerKey) || TextUtils.isEmpty(headMap.get(headerKey))) continue;
            requestBuilder.addHeader(headerKey, headMap.get(headerKey));
        }
        return requestBuilder;
    }

    public interface UploadCallback {
        void onSuccess(String filePath);

        void onFailed(String errorMassage);
    }
}
