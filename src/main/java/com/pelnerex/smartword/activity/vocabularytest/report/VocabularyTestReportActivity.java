/*
 * Shows the result of a vocabulary test. The screen's content is a ResultReportView built in
 * getContentViewInstance. onCreate starts VocabularyTestReportTask; a successful result goes
 * through handleResult to rendererReport, which shows the view and refreshes it with the
 * ReportResult config. Any other outcome shows the network-broken view, and reloadData runs the
 * same load again. The class also keeps a per-user QR-bind timestamp in private preferences, which
 * isBindSchoolQR checks against a one-hour window. Scan results for
 * REQUEST_CODE_SCAN_FOR_EXPERIENCE are turned into a string and passed to uploadQRCode.
 */
package com.pelnerex.smartword.activity.vocabularytest.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.model.UserSingleton;
import com.pelnerex.smartword.modeldeprecated.vocabularytest.ReportResult;
import com.pelnerex.smartword.task.vocabulary.test.report.VocabularyTestReportTask;
import com.pelnerex.smartword.task.vocabulary.test.submit.VocabularyTestReportResult;
import com.pelnerex.smartword.util.SharedPreferenceUtil;
import com.pelnerex.smartword.widget.vocabularyTest.ResultReportView;
import com.saltedfishcaptain.flog.FLog;

/**
 * 检测结果报告
 */
public class VocabularyTestReportActivity extends BaseActivity {
    /**
     * Only activity results with this request code are forwarded to uploadQRCode in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SCAN_FOR_EXPERIENCE = 1021;
    //pb文件名
    private static final String PREFERENCES_FILE = "PREFERENCES_FILE";
    //记录绑定二维码时间的pb的key
    private static final String BIND_QR_CODE_TIME = "BIND_QR_CODE_TIME";
    //上次绑定二维码时间,间隔超过了1个小时就需要再次绑定
    private static final long VALID_TIME = 60 * 60L;//有效时间为1小时
    /**
     * Set in onCreate, so isBindSchoolQR and saveLastBindSchoolQRTime must not run before
     * onCreate.
     */
    private Context context;
    /**
     * Created in getContentViewInstance and used by onResume and rendererReport.
     */
    private ResultReportView resultReportView;

    @Override
    protected int getContentView() {
        return 0;
    }

    @Override
    protected CharSequence getTitleText() {
        return "检测结果";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding attaches the now_experience_tv click to experienceRememberWord.
        ButterKnife.bind(this);
        context = this;
        loadVocabularyTestReport();
        FLog.singleLine().print("onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, while the report may still
        // be loading.
        resultReportView.hideOrShowSomeSubviews();
        FLog.singleLine().print("onResume");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FLog.singleLine().print("onDestroy");
    }

    public void uploadQRCode(String qrString) {
    }

    /**
     * Carries the API M requirement because it calls rendererReport, which has the same
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    private void handleResult(VocabularyTestReportResult reportResult) {
        rendererReport(reportResult);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void rendererReport(VocabularyTestReportResult reportResult) {
        // The report view is made visible only once a successful result has arrived.
        resultReportView.setVisibility(View.VISIBLE);
        ReportResult reportResultConfig = reportResult.getReportResultConfig();
        resultReportView.refresh(reportResultConfig);
    }

    @Override
    protected View getContentViewInstance() {
        resultReportView = new ResultReportView(this);
        return resultReportView;
    }

    private void loadVocabularyTestReport() {
        new VocabularyTestReportTask(this, new TaskListener<VocabularyTestReportResult>() {
            @Override
            public void onTaskStart(TaskListener<VocabularyTestReportResult> taskListener) {
                getViewHelper().showLoadingView();
            }

            @Override
            public void onTaskComplete(TaskListener<VocabularyTestReportResult> taskListener, VocabularyTestReportResult result, Exception exception) {
                getViewHelper().hideLoadingView();
                // A null result and one whose isSuccess is false both lead to the network-broken
                // view; the exception argument is not inspected.
                if (result != null && result.isSuccess()) {
                    handleResult(result);
                } else {
                    getViewHelper().showNetworkBrokenView();
                }
            }

            @Override
            public void onCancel() {
                // Cancelling only removes the loading view and shows no error view.
                getViewHelper().hideLoadingView();
            }
        }).execute();
    }

    @Override
    protected void reloadData() {
        super.reloadData();
        loadVocabularyTestReport();
    }

    /**
     * 体验产品
     */
    @OnClick(R.id.now_experience_tv)
    public void experienceRememberWord() {
    }

    /*
     * 一小时内绑定过二维码且已保存商户id时视为已绑定
     */
    public boolean isBindSchoolQR() {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        // The key is the constant plus the user id, so each user has a separate timestamp. A
        // missing key reads as 0, which exceeds VALID_TIME and returns false. Saved at 1000 s: at
        // 4500 s the gap is 3500, which continues to the store check, while at 4700 s the gap is
        // 3700, which returns false.
        long storeCreateTimeSeconds = sharedPreferences.getLong(BIND_QR_CODE_TIME + UserSingleton.getInstance().getUserId(), 0);
        if (TimeUtil.getCurrentTimeSeconds() - storeCreateTimeSeconds > VALID_TIME) {
            return false;
        }
        // store_id is read through SharedPreferenceUtil, not from PREFERENCES_FILE.
        String storeId = SharedPreferenceUtil.getString("store_id", "");
        return !TextUtils.isEmpty(storeId);
    }

    public void saveLastBindSchoolQRTime() {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE).edit();
        // Stored in seconds, the same unit as VALID_TIME and as the comparison in isBindSchoolQR.
        editor.putLong(BIND_QR_CODE_TIME + UserSingleton.getInstance().getUserId(), TimeUtil.getCurrentTimeSeconds());
        editor.apply();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FLog.singleLine().print("requestCode:" + requestCode + "resultCode:" + resultCode);
        // Non-OK results, such as a cancelled scan, are dropped before the request code is
        // checked.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_SCAN_FOR_EXPERIENCE) {
            String qrString = getCode(data);
            uploadQRCode(qrString);
        }
    }

    /**
     * Returns "" when data or its extras are null, or when result_type is not 1. With type 1 it
     * returns result_string, which is null if that extra is absent.
     */
    private String getCode(Intent data) {
        String result = "";
        if (null != data) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return result;
            }
            int resultType = bundle.getInt("result_type");
            if (resultType == 1) {
                result = bundle.getString("result_string");
            }
        }
        return result;
    }

}
