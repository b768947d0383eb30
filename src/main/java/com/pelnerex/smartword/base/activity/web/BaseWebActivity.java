/*
 * Opens the intent's URL in a WebView that is built in code, with a thin progress bar over its top
 * edge. It also serves JavaScript calls from pages on the app's own H5 host by running them as
 * WebRequests and calling the page back. A bridge call travels from WebRequestBridge.request to
 * the UI thread, then through runWebRequest, which checks the current page and parses the JSON
 * into a WebRequestModel. WebRequest then runs it, and WebRequestListener.respond evaluates the
 * page's callback. webView only exists once getContentViewInstance has run, so that must happen
 * before onCreate's loadUrl and before the lifecycle methods that touch webView.
 */
package com.pelnerex.smartword.base.activity.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.InterceptResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.net.TaskListener2;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.activity.web.webrequest.WebRequest;
import com.pelnerex.smartword.base.activity.web.webrequest.WebRequestModel;
import com.pelnerex.smartword.base.activity.web.webrequest.WebResultModel;
import com.pelnerex.smartword.net.HostHelp;

import org.json.JSONObject;

/**
 * 网页界面：标题栏 + WebView（顶部细进度条），打开 intent 里的 WEB_URL，标题用 WEB_TITLE（没有时用网页标题）。
 * 返回键先在网页里后退，退到头再关闭界面（back()）。
 *
 * 自家 H5 页面（HostHelp.getH5Host() 下）可以通过 JS 对象 SmartWord 让客户端代发接口请求，
 * 请求带上客户端的请求头（登录信息、签名）：
 * {@code SmartWord.request(JSON.stringify({url: "/module/v1.0.0/action", type: "post", params: {...},
 * header: {...}, responseMethodName: "onResult"}))}；
 * 结果以 WebResultModel 的 JSON 字符串回调页面的 responseMethodName 函数
 * （type 为 complete/failure/cancel/intercept，result 为接口原文或错误信息）。
 *
 * 子类可关闭下载（isAllowDownload）、把链接跳转都留在 WebView 里（interceptUrlLoading）、改返回行为（back）。
 */
public class BaseWebActivity extends BaseActivity {
    private static final String TAG = "BaseWebActivity";
    /**
     * Both keys are written by start and read back in onCreate, getTitleText and ProgressClient.
     */
    private static final String EXTRA_URL = "WEB_URL";
    private static final String EXTRA_TITLE = "WEB_TITLE";
    private static final String JS_BRIDGE_NAME = "SmartWord";
    private static final int PROGRESS_HEIGHT_DP = 2;
    /**
     * Matches the 0 to 100 range that WebChromeClient reports in onProgressChanged, so progress
     * values can be passed straight through.
     */
    private static final int PROGRESS_MAX = 100;

    private WebView webView;
    private ProgressBar progressBar;

    /**
     * Opens the page in this plain web screen.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BaseWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // A context that is not an activity, such as the application, has no task to start into.
        // Android requires NEW_TASK there, or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // Without a URL, the empty-data mask is shown and nothing is loaded into the WebView.
        if (TextUtils.isEmpty(url)) {
            LogUtil.e(TAG, getClass().getSimpleName() + ": no url to open");
            vHelper.showEmptyDataView();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    protected int getContentView() {
        // The content is built in code, see getContentViewInstance.
        return 0;
    }

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    @Override
    protected View getContentViewInstance() {
        // The progress bar is added after the WebView, so the FrameLayout draws it on top, along
        // the top edge.
        FrameLayout container = new FrameLayout(this);

        webView = new WebView(this);
        WebSettings settings = webView.getSettings();
        // JavaScript must be on for the SmartWord bridge and for pages' scripts. Wide viewport
        // together with overview mode lays pages out zoomed to fit the screen width.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new PageClient());
        webView.setWebChromeClient(new ProgressClient());
        // The bridge object is reachable from every page this WebView loads. The own-page check is
        // therefore made on each call in runWebRequest.
        webView.addJavascriptInterface(new WebRequestBridge(), JS_BRIDGE_NAME);
        // Asked once, while the view is built. A later change in what isAllowDownload returns has
        // no effect.
        if (isAllowDownload()) {
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                            String mimetype, long contentLength) {
                    // The WebView downloads nothing itself. The URL goes to whichever app handles
                    // ACTION_VIEW for it.
                    openOutside(Uri.parse(url));
                }
            });
        }
        container.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(PROGRESS_MAX);
        container.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dp2px(this, PROGRESS_HEIGHT_DP)));
        return container;
    }

    /**
     * WEB_TITLE of the intent; without one the page's own title is shown once it is known.
     */
    @Override
    protected CharSequence getTitleText() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A null title becomes empty. ProgressClient treats an empty extra as "no title" and shows
        // the page's own title instead.
        return title == null ? "" : title;
    }

    /**
     * True to hand file downloads from the page to the system (browser or download manager).
     */
    protected boolean isAllowDownload() {
        return true;
    }

    /**
     * True to keep every link inside this WebView: web links load here and links to other apps
     * (custom schemes, app stores) are dropped. False hands such links to the apps that take them.
     */
    protected boolean interceptUrlLoading() {
        return false;
    }

    /**
     * Back in the page history, or closes the screen at its first page.
     */
    public void back() {
        // Each call steps back one page. After visiting A, B and C, three back presses show B,
        // then A, and then close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onSafeBack() {
        back();
    }

    @Override
    protected void reloadData() {
        // The network-broken mask is hidden before reloading. If the load fails again,
        // onReceivedError shows it again.
        vHelper.showHaveDataView();
        webView.reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView's timers and scripts along with the activity. onPause pauses the
        // WebView before the activity's own pause.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is detached from its parent and stopped before destroy, so no layout or
            // load is still running on it when it is torn down.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.stopLoading();
            webView.destroy();
        }
        super.onDestroy();
    }

    private boolean isWebLink(Uri uri) {
        // Comparison ignores case. A URL without a scheme gives null, which counts as not a web
        // link.
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    private boolean isOwnH5Page(String pageUrl) {
        String h5Host = HostHelp.getH5Host();
        // The prefix test alone would accept any URL that merely begins with the same text, for
        // example a longer host name that starts with the H5 host. Scheme and host are therefore
        // compared again after parsing.
        if (!pageUrl.startsWith(h5Host)) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri own = Uri.parse(h5Host);
        return TextUtils.equals(page.getScheme(), own.getScheme())
                && TextUtils.equals(page.getHost(), own.getHost());
    }

    private void openOutside(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.w(TAG, "no app to open " + uri);
        }
    }

    private class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself, while true means it does not.
            Uri uri = Uri.parse(url);
            if (isWebLink(uri)) {
                // Web links always load in this WebView.
                return false;
            }
            if (!interceptUrlLoading()) {
                openOutside(uri);
            } else {
                LogUtil.d(TAG, "blocked " + url);
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown at every page start and hidden at every finish, so each navigation shows its
            // own progress.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            LogUtil.e(TAG, "load " + failingUrl + " failed: " + errorCode + " " + description);
            // The network-broken view's reload button calls reloadData.
            vHelper.showNetworkBrokenView();
        }
    }

    private class ProgressClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only used when the intent carried no title. An empty page title leaves the current
            // title in place.
            if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE)) && !TextUtils.isEmpty(title)) {
                vHelper.updateTitle(title);
            }
        }
    }

    /**
     * The object the page reaches as window.SmartWord. Requests are only run for the app's own
     * H5 pages, since they go out with the user's login headers.
     */
    private class WebRequestBridge {
        /**
         * The WebView calls JavascriptInterface methods on one of its own background threads. The
         * work is moved to the UI thread, where the WebView and the activity may be touched.
         */
        @JavascriptInterface
        public void request(final String requestJson) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    runWebRequest(requestJson);
                }
            });
        }
    }

    private void runWebRequest(String requestJson) {
        // The screen may have closed between the page's call and the moment this posted task runs.
        if (webView == null || isFinishing()) {
            return;
        }
        // The check uses the URL shown when the task runs, not the one at the moment the page made
        // the call.
        String pageUrl = webView.getUrl();
        if (pageUrl == null || !isOwnH5Page(pageUrl)) {
            LogUtil.w(TAG, "web request refused for page " + pageUrl);
            return;
        }
        final WebRequestModel model;
        try {
            // Malformed JSON throws JsonParseException. Empty input makes Gson return null, which
            // the next check catches.
            model = new Gson().fromJson(requestJson, WebRequestModel.class);
        } catch (JsonParseException e) {
            LogUtil.e(TAG, "bad web request " + requestJson + ": " + e.getMessage());
            return;
        }
        if (model == null) {
            return;
        }
        // Each request gets its own listener holding its own callback name, so requests running
        // side by side each answer their own function.
        new WebRequest(this, new WebRequestListener(model.getResponseMethodName()), model).execute();
    }

    /**
     * Sends the outcome of one web request back to the page's callback function.
     */
    private class WebRequestListener implements TaskListener2<HttpResult> {
        private final String responseMethodName;

        WebRequestListener(String responseMethodName) {
            this.responseMethodName = responseMethodName;
        }

        @Override
        public void onTaskStart(TaskListener<HttpResult> task) {
            LogUtil.d(TAG, "web request started, answer to " + responseMethodName);
        }

        @Override
        public void onCancel() {
            respond(new WebResultModel(WebResultModel.TYPE.CANCEL, ""));
        }

        @Override
        public void onTaskComplete(TaskListener<HttpResult> task, @Nullable HttpResult result,
                                   @Nullable Exception exception) {
            if (result != null) {
                respond(new WebResultModel(WebResultModel.TYPE.COMPLETE, result.getResultJson()));
            } else {
                // A failure without an exception sends an empty message. A null exception message
                // becomes the text "null" through String.valueOf.
                String error = exception == null ? "" : String.valueOf(exception.getMessage());
                respond(new WebResultModel(WebResultModel.TYPE.FAILURE, error));
            }
        }

        @Override
        public void onIntercept(InterceptResult interceptResult, HttpResult result, Exception exception) {
            respond(new WebResultModel(WebResultModel.TYPE.INTERCEPT, interceptResult.reason));
        }

        private void respond(WebResultModel resultModel) {
            // Without a callback name the result is dropped. The result is also dropped once the
            // page is closing.
            if (webView == null || isFinishing() || TextUtils.isEmpty(responseMethodName)) {
                return;
            }
            // The result's JSON is quoted into a JavaScript string literal, so the callback
            // receives a string to parse rather than an object. With the name onResult, the script
            // becomes onResult("{...escaped JSON...}").
            String argument = JSONObject.quote(new Gson().toJson(resultModel));
            // The script runs in the page currently shown. The null callback discards the script's
            // return value.
            webView.evaluateJavascript(responseMethodName + "(" + argument + ")", null);
        }
    }
}
