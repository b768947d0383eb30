/*
 * Marked deprecated. It posts the file at filePath as a multipart form to BASE_URL/path, with
 * headers set up by GSHttpRequestHelper, and only logs the outcome under the XZY_STEP tag. The
 * call is enqueued and returns at once. Because there is no callback, callers cannot learn whether
 * the upload succeeded.
 */
package com.pelnerex.smartword.util.fileuploader;

import android.text.TextUtils;

import com.pelnerex.core.net.GSHttpRequest;
import com.saltedfishcaptain.flog.FLog;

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

@Deprecated
public class UploadUtil {
    /**
     * Every URL is built on this fixed host, unlike FileUploader, which accepts a host.
     */
    private static final String BASE_URL = "http://api.example";

    private static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("text/plain");

    public static void upLoadFile(String path, String filePath) {
        //请求地址
        String url = String.format("%s/%s", BASE_URL, path);
        //要上传的文件
        File file = new File(filePath);
        //构造上传请求，类似web表单
        RequestBody fileBody = RequestBody.create(MEDIA_OBJECT_STREAM, file);

        Map<String, String> headerMap = new HashMap<>();
        GSHttpRequest.GSHttpRequestHelper.setHeader(headerMap, "/" + path);

        // The uploaded name always gets a prefix, so "notes.txt" is sent as "new_file_notes.txt".
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "new_file_" + file.getName(), fileBody)
                .build();
        Request request = makeRequestBuildWithHeader(headerMap)
                .url(url)
                .post(requestBody)
                .build();
        // Only a 50-second write limit is set; the read limit keeps the client default.
        new OkHttpClient().newBuilder().writeTimeout(50, TimeUnit.SECONDS).build().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                FLog.tag("XZY_STEP").singleLine().print("失败 onFailure" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read into a string before the status check so that both the success
                // log and the failure log carry the server's reply.
                String str = response.body().string();
                if (response.isSuccessful()) {
                    FLog.tag("XZY_STEP").singleLine().print("成功 onResponse" + str);
                } else {
                    FLog.tag("XZY_STEP").singleLine().print("失败 onResponse" + str);
                }
            }
        });
    }

    /**
     * Builds the headers the same way as FileUploader's builder: pairs with an empty key or an
     * empty value are skipped.
     */
    private static Request.Builder makeRequestBuildWithHeader(Map<String, String> headMap) {
        Set<String> keys = headMap.keySet();
        Request.Builder requestBuilder = new Request.Builder();
        for (String headerKey : keys) {
            if (TextUtils.isEmpty(headerKey) || TextUtils.isEmpty(headMap.get(headerKey))) continue;
            requestBuilder.addHeader(headerKey, headMap.get(headerKey));
        }
        return requestBuilder;
    }
}
