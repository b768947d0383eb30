/*
 * Builds one OkHttp request from a subclass's host, path, headers and parameters, sends it
 * asynchronously, parses the JSON reply into the result class and hands it to a listener on the
 * main thread. execute fills the header map and parameter list through the abstract hooks, adds a
 * REQUESTID digest, chooses a GET query or a multipart POST, and enqueues the call on the shared
 * client. Both the failure and the response callback end in onCompleted, which offers non-null
 * results to isInterceptionCode before notifying. Completion and cancel are accepted only while
 * status is INIT or STARTED.
 */
package com.pelnerex.core.net;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelnerex.core.net.repeatintercept.InterceptIgnore;
import com.pelnerex.core.net.repeatintercept.InterceptIgnoreAdapter;
import com.pelnerex.core.util.EncryptUtils;
import com.pelnerex.core.util.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.Util;

public abstract class HttpRequester<T extends HttpResult> implements GSAsyncTask<T> {
    protected TaskListener<T> mTaskListener;
    private static final String TAG = "HttpRequester";
    public static final String BLANK = "   ";
    public static final int MY_DEFAULT_TIMEOUT_MS = 1000 * 30;
    protected abstract String getPath();

    public TaskStatus status;

    /**
     * Rebuilt on each execute and kept afterwards so getRequestInfo can log what was sent.
     */
    private List<AbNameValuePair> params;
    private Map<String, String> header;
    protected final Class<T> mResultClassType;
    /**
     * Held weakly so a pending request does not keep the context alive; once it is cleared,
     * onCompleted drops the outcome.
     */
    private WeakReference<Context> weakContext;

    /**
     * URL of the last built request, set in execute and read by logResponse.
     */
    private String url;
    /**
     * Used only to serialize getValidRequestBody for the REQUESTID digest, with
     * InterceptIgnoreAdapter registered for InterceptIgnore types; responses are parsed with a
     * plain Gson.
     */
    private Gson validBodyGeneratorGson = new GsonBuilder()
            .registerTypeHierarchyAdapter(InterceptIgnore.class, new InterceptIgnoreAdapter())
            .create();
    /**
     * Used as the connect, read and write timeout, but only the call that first creates the shared
     * client applies it.
     */
    protected int getTimeOutMS() {
        return MY_DEFAULT_TIMEOUT_MS;
    }
    /**
     * True sends string parameters as a query string; false sends a multipart POST.
     */
    protected boolean isGetMethod() {
        return true;
    }
    protected abstract void addParam(List<AbNameValuePair> params);

    protected abstract void setHeader(Map<String,String> header);

    /**
     * A null context makes getContext return null, so onCompleted returns without notifying the
     * listener.
     */
    public HttpRequester(@Nullable final Context context, @Nullable final TaskListener<T> taskListener, final Class<T> classType) {
        this.mTaskListener = taskListener;
        this.status = TaskStatus.INIT;

        this.mResultClassType = classType;
        this.weakContext = new WeakReference<>(context);
    }

    @Nullable
    protected Context getContext() {
        if(weakContext == null) {
            return null;
        } else {
            return weakContext.get();
        }
    }

    @Override
    public void execute() {
        // Fires onTaskStart synchronously on the calling thread, before any header or parameter is
        // built.
        onStarted();
        header = new HashMap<>();
        setHeader(header);
        params = new ArrayList<>();
        addParam(params);
        // Must follow addParam because the digest covers the parameters; it replaces any REQUESTID
        // the subclass put in setHeader.
        addRequestId(header,params);

        Request.Builder builder = makeRequestBuildWithHeader(header);

        Request request;
        if(isGetMethod()){
            request = makeGetRequest(params, builder);
        }else{
            request = makePostRequest(params, builder);
        }
        url = request.url().toString();
        logRequestIfNeed();
        // enqueue returns at once and the callback runs on an OkHttp worker thread.
        OkHttpClientSingleton.getClient(getTimeOutMS(), getTimeOutMS(), getTimeOutMS())
                .newCall(request)
                .enqueue(
                        getResponseCallback(request.url().toString())
                );
    }

    private void addRequestId(Map<String, String> header, List<AbNameValuePair> params) {
        StringBuilder sb = new StringBuilder(getHost() + getPath());
        String validRequestBodyJson = generateValidBodyDigest();
        for(AbNameValuePair nameValuePair: params){
            String name = nameValuePair.getName();
            String value = replaceBodyDigestIfNeed(validRequestBodyJson, nameValuePair, name);
            sb.append(name).append(value);
        }
        header.put("REQUESTID", EncryptUtils.md5(sb.toString()));
    }

    private String replaceBodyDigestIfNeed(String validRequestBodyJson, AbNameValuePair nameValuePair, String name) {
        String value;
        // Only a parameter named exactly "body" is replaced, and only when getValidRequestBody
        // returned non-null; otherwise the raw string value goes into the digest.
        if(name.equals("body") && validRequestBodyJson != null){
            value = validRequestBodyJson;
        }else{
            value = nameValuePair.getStringValue();
        }
        return value;
    }

    private String generateValidBodyDigest() {
        Object validRequestBody = getValidRequestBody();
        if(validRequestBody == null) return null;
        return validBodyGeneratorGson.toJson(validRequestBody);
    }

    /**
     * Subclasses may return an object whose JSON replaces the "body" parameter in the REQUESTID
     * digest; null keeps the raw value.
     */
    protected Object getValidRequestBody() {
        return null;
    }

    private void logRequestIfNeed() {
        if(isNeedLogRequestInfo()) {
            LogUtil.d(TAG, getRequestInfo());
        }
    }

    @NonNull
    private Request.Builder makeRequestBuildWithHeader(Map<String, String> header) {
        Set<String> headerKeys = header.keySet();
        Request.Builder builder = new Request.Builder();
        for(String headerKey: headerKeys){
            // TextUtils.isEmpty is true for null or "", so entries with an empty key or value are
            // left out of the request.
            if(TextUtils.isEmpty(headerKey)) continue;
            if(!TextUtils.isEmpty(header.get(headerKey))) {
                builder = builder.addHeader(headerKey, header.get(headerKey));
            }
        }
        return builder;
    }

    private Request makeGetRequest(List<AbNameValuePair> params, Request.Builder requestBuilder){
        HttpUrl.Builder urlBuilder = HttpUrl.parse(getHost() + getPath()).newBuilder();
        for(AbNameValuePair param: params){
            // File-valued parameters are not sent on GET.
            if(param.isStringValue()){
                urlBuilder.addQueryParameter(param.getName(), param.getStringValue());
            }
        }
        return requestBuilder
                .url(urlBuilder.build())
                .build();
    }

    private Request makePostRequest(List<AbNameValuePair> params, Request.Builder requestBuilder){
        MultipartBody.Builder postBodyBuilder = new MultipartBody.Builder() .setType(MultipartBody.FORM);
        int paramsCount = 0;
        for (AbNameValuePair abNameValuePair: params) {
            if(abNameValuePair.isStringValue()){
                postBodyBuilder.addFormDataPart(abNameValuePair.getName(),
                        abNameValuePair.getStringValue());
                paramsCount ++;
            }
            // Checked separately from the string case, so a parameter that is both adds two parts
            // and counts twice.
            if (abNameValuePair.isFileValue()) {
                RequestBody fileBody = RequestBody.create(
                        MediaType.parse("application/octet-stream"),
                        abNameValuePair.getFileValue()
                        );
                postBodyBuilder.addFormDataPart(abNameValuePair.getName(),
                        abNameValuePair.getFileValue().getName(),
                        fileBody);
                paramsCount++;
            }
        }
        // MultipartBody.Builder.build throws when it has no parts, so an empty body is posted
        // instead.
        if(paramsCount > 0) {
            return requestBuilder.url(getHost() + getPath()).post(postBodyBuilder.build()).build();
        }else{
            return requestBuilder.url(getHost() + getPath()).post(Util.EMPTY_REQUEST).build();
        }
    }

    @NonNull
    private Callback getResponseCallback(String url) {
        return new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "url: " + url);
                LogUtil.e(TAG, e.toString());
                onCompleted(null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                T result = null;
                Exception exception = null;
                String resultString = "";
                try {
                    // The HTTP status code is not checked; the body of any response is parsed.
                    resultString = response.body().string();
                    logResponseIfNeed(resultString);
                    // Gson returns null for an empty body, which becomes an IOException carrying
                    // the raw text.
                    result = new Gson().fromJson(resultString, mResultClassType);
                    if(result == null) {
                        exception = new IOException(resultString);
                    } else {
                        result.setResultJson(resultString);
                        // A parsed result that HttpResult.isSuccess rejects is still delivered,
                        // alongside a GSException with its state and message.
                        if (!HttpResult.isSuccess(result)) {
                            exception = new GSException(result.getState(), result.getMessage());
                        }
                    }
                } catch (Exception e) {
                    // Any parse or read error is kept as the exception and the raw text is logged
                    // at error level.
                    exception = e;
                    logResponse(resultString, true);
                } finally {
                    // Runs for every response, so onCompleted is called once whether parsing
                    // succeeded or not.
                    onCompleted(result, exception);
                }
            }
        };
    }

    private void logResponseIfNeed(String resultString) {
        if(isNeedLogRequestInfo()) {
            logResponse(resultString, false);
        }

    }

    private void logResponse(String resultString, boolean isExceptionOccur) {
        StringBuffer sb = new StringBuffer();
        sb.append("Response" + "\n");
        sb.append("╭───────────────────────────────────────────────────────────────────────────" + "\n");
        sb.append(BLANK);
        sb.append(url);
        sb.append("\n");
        sb.append(resultString).append("\n");
        sb.append("╰───────────────────────────────────────────────────────────────────────────" + "\n");

        if(isExceptionOccur) {
            LogUtil.e(TAG, sb.toString());
        }else{
            LogUtil.d(TAG, sb.toString());
        }
    }

    public TaskStatus getStatus() {
        return status;
    }

    @Override
    public void cancel() {
        onCanceled();
    }

    public TaskListener<T> getTaskListener() {
        return mTaskListener;
    }

    @Override
    public void setTaskListener(TaskListener<T> listener) {
        this.mTaskListener = listener;
    }

    @CallSuper
    protected boolean onStarted() {
        boolean legal = true;
        switch (status) {
            case INIT:
                legal = true;
                break;
            case STARTED:
            case COMPLETED:
            case CANCELED:
            default:
                legal = false;
                break;
        }

        // A start from any other state still goes ahead
        if (!legal) {
            legal = true;
        }
        status = TaskStatus.STARTED;

        TaskListener<T> taskListener = mTaskListener;
        if(taskListener != null) {
            // The listener is passed as its own task argument.
            taskListener.onTaskStart(taskListener);
        }

        return legal;
    }

    @CallSuper
    protected boolean onCanceled() {
        boolean canCancel = true;
        switch (status) {
            case INIT:
            case STARTED:
                canCancel = true;
                break;
            case COMPLETED:
            case CANCELED:
            default:
                canCancel = false;
                break;
        }
        if (!canCancel) {
            return false;
        }
        status = TaskStatus.CANCELED;

        TaskListener<T> taskListener = mTaskListener;
        if(taskListener != null) {
            taskListener.onCancel();
        }
        // Cleared so a runnable already posted to the main thread finds no listener to notify.
        mTaskListener = null;
        return canCancel;
    }

    protected abstract String getHost();

    protected boolean isNeedLogRequestInfo(){
        return true;
    }

    private String getRequestInfo() {
        StringBuffer sb = new StringBuffer();
        sb.append(url).append("\n");
        sb.append("╭───────────────────────────────Request───────────────────────────────────────" + "\n");
        sb.append(BLANK).append(url).append("\n");
        sb.append(BLANK).append("--------" + "\n");
        if(header != null) {
            for(String headKey: header.keySet()) {
                sb.append(BLANK);
                sb.append(headKey + ":" + header.get(headKey));
                sb.append("\n");
            }
        }
        if(params != null && !params.isEmpty()) {
            sb.append(BLANK);
            sb.append("--------" + "\n");
            for(AbNameValuePair abNameValuePair : params) {
                sb.append(BLANK);
                sb.append(abNameValuePair.getName());
                sb.append(":");
                // A body value goes on its own line because it is usually long.
                if(abNameValuePair.getName().equals("body")){
                    sb.append("\n");
                }
                sb.append(abNameValuePair.getValue());
                sb.append("\n");
            }
        }
        sb.append("╰───────────────────────────────────────────────────────────────────────────" + "\n");

        return sb.toString();

    }

    @CallSuper
    protected boolean onCompleted(@Nullable final T result,
                                  final Exception exception) {
        // If the context was collected, returns false with status unchanged and the listener is
        // never told.
        Context context = getContext();
        if(context == null) {
            return false;
        }
        // 结束状态检查
        boolean legal = true;
        switch (status) {
            case INIT:
            case STARTED:
                legal = true;
                break;
            case COMPLETED:
            case CANCELED:
            default:
                legal = false;
                break;
        }

        if (!legal) {
            return false;
        }
        // Set before posting so a second call returns false and the listener is notified once.
        status = TaskStatus.COMPLETED;

        // 主线程通知结果
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if(result != null) {
                    // Interception is checked on the main thread and only for a non-null result.
                    InterceptResult interceptResult = isInterceptionCode(result, context);
                    logInterceptedRequest(interceptResult);
                    // An intercepted result still reaches onTaskComplete when the listener is a
                    // plain TaskListener.
                    if (interceptResult.isIntercepted() && mTaskListener instanceof TaskListener2) {
                        TaskListener2 taskListener2 = (TaskListener2) mTaskListener;
                        taskListener2.onIntercept(interceptResult, result, exception);
                        return;
                    }
                }
                // The listener is read when the runnable runs, so one set or cleared after posting
                // takes effect.
                if (mTaskListener != null) {
                    mTaskListener.onTaskComplete(mTaskListener, result, exception);
                }
            }

            private void logInterceptedRequest(InterceptResult interceptResult) {
                if (interceptResult.isIntercepted()) {
                    StringBuffer sb = new StringBuffer();
                    sb.append("-" +
                            "--------------------------被拦截的request信息----------------------");
                    sb.append(getRequestInfo());
                    sb.append("-" +
                            "--------------------------被拦截的request信息----------------------");
                    LogUtil.e(TAG, sb.toString());
                }
            }
        });

        return legal;
    }

    /**
     * Must return non-null, since isIntercepted is called on it; createNoInterceptResult gives the
     * normal case and any status other than NO_INTERCEPT diverts the result.
     */
    protected abstract InterceptResult isInterceptionCode(T result, Context context);

}
