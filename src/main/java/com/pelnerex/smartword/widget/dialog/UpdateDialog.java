/*
 * Shows an update progress dialog that switches between two states: an arc progress bar with a
 * percentage, and a failure panel with retry and cancel. show() inflates the layout, binds the
 * annotated fields through ButterKnife and displays the dialog. update() and showRetryState()
 * write to those fields, so show() must run before them. Progress values pass through an
 * InvokeSmoothing created on the first update, and its callback writes the percentage text and the
 * bar ratio.
 */
package com.pelnerex.smartword.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.widget.ArcProgressBar;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.util.invokecontrol.InvokeSmoothing;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.BaseSmartDialogNew;

public class UpdateDialog {

    /**
     * Selects which of the two panels showState makes visible.
     */
    private enum State {
        PROGRESS,//显示进度
        FAILED,//显示失败重试，或者放弃

    }

    /**
     * Scales a 0 to 1 ratio to a whole percentage.
     */
    private static final int HUNDRED = 100;

    @BindView(R.id.progress_title)
    TextView progressTitle;

    @BindView(R.id.arc_progress_bar)
    ArcProgressBar arcProgressBar;

    @BindView(R.id.progress_text)
    TextView progressText;

    @BindView(R.id.progress_view)
    FrameLayout progressView;

    @BindView(R.id.retry_tv)
    TextView retryTv;

    @BindView(R.id.know_tv)
    TextView cancelTv;

    @BindView(R.id.retry_view)
    LinearLayout retryView;

    private Context context;

    private InvokeSmoothing invokeSmoothing;

    private BaseSmartDialogNew baseSmartDialogNew;

    /**
     * Never reset in this class, so after the first show() any later call on the same instance
     * returns at once, even after dismiss().
     */
    private boolean isShowed = false;

    public UpdateDialog(Context context) {
        this.context = context;
    }

    public void show() {
        if (isShowed) {
            return;
        }
        isShowed = true;

        View bodyView = LayoutInflater.from(context).inflate(R.layout.view_process_dialog, null, false);
        ButterKnife.bind(this, bodyView);
        BaseDialogConfig baseDialogConfig = createBaseDialogConfig();
        baseDialogConfig.bodyView = bodyView;
        baseSmartDialogNew = new BaseSmartDialogNew(context);
        baseSmartDialogNew.showBaseDialog(baseDialogConfig);
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig() {
        BaseDialogConfig config = new BaseDialogConfig();
        config.canCancelOnTouchOutside = false;

        return config;
    }

    /**
     * progressRatio is a fraction. If the callback receives 0.456, the text becomes (int) 45.6,
     * which is "45%", and the bar gets 0.456.
     */
    public void update(String title, float progressRatio) {
        if (invokeSmoothing == null) {
            invokeSmoothing = new InvokeSmoothing(500L, new InvokeSmoothing.Callback() {
                @Override
                public void invoke(float value) {
                    progressText.setText((int) (value * HUNDRED) + "%");
                    arcProgressBar.setProgressRatio(value);
                }
            });
        }
        showState(State.PROGRESS);
        progressTitle.setText(title);
        invokeSmoothing.invoke(progressRatio);
    }

    public BaseSmartDialogNew getDialog() {
        return baseSmartDialogNew;
    }

    public void dismiss(){
        if(baseSmartDialogNew != null){
            baseSmartDialogNew.dismiss();
        }
    }

    /**
     * Switches to the failure panel. Each call replaces the retry and cancel listeners.
     */
    public void showRetryState(String title, View.OnClickListener cancelListener, View.OnClickListener retryListener) {
        showState(State.FAILED);
        progressTitle.setText(title);
        retryTv.setOnClickListener(retryListener);
        cancelTv.setOnClickListener(cancelListener);
    }

    /**
     * Makes one panel VISIBLE and the other GONE, so the two never appear together.
     */
    private void showState(State state) {
        switch (state) {
            case PROGRESS:
                progressView.setVisibility(View.VISIBLE);
                retryView.setVisibility(View.GONE);
                break;
            case FAILED:
                progressView.setVisibility(View.GONE);
                retryView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
