/*
 * Shows a voice-code dialog built on BaseSmartDialogNew. The constructor shows it immediately, and
 * ButterKnife binds the body's button and text views. updateBottomBtn switches the button between
 * a countdown label and an active state. dismiss closes the underlying dialog.
 */
package com.pelnerex.smartword.activity.user.captcha;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.BaseSmartDialogNew;

public class VoiceCodeDialog {

    @BindView(R.id.bottom_btn)
    TextView bottomBtn;
    @BindView(R.id.content_tv)
    TextView contentView;
    private BaseSmartDialogNew bottomButtonDialog;
    private Context context;

    public VoiceCodeDialog(Context context, View.OnClickListener listener, String content) {
        this.context = context;
        show(listener, content);
    }

    /**
     * Can be cancelled by touching outside. The close listener passed here has an empty body.
     */
    public void show(View.OnClickListener listener, String content) {
        showDialog(true, "语音验证码", content, listener,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    /**
     * The body is inflated and bound before initConfirmButton runs, because bottomBtn and
     * contentView stay null until ButterKnife.bind fills them.
     */
    public final void showDialog(@NonNull boolean canCancelOnTouchOutside, @NonNull String dialogTitle,
                                 @NonNull String content, @Nullable View.OnClickListener buttonClickListener,
                                 @Nullable View.OnClickListener onCloseClickListener) {
        BaseDialogConfig dialogConfig = new BaseDialogConfig();
        dialogConfig.canCancelOnTouchOutside = canCancelOnTouchOutside;
        dialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        dialogConfig.dialogTitle = dialogTitle;
        dialogConfig.onCloseClickListener = onCloseClickListener;
        View bodyView = LayoutInflater.from(context).inflate(R.layout.dialog_voice_code_new, null, false);
        ButterKnife.bind(this, bodyView);
        initConfirmButton(content, buttonClickListener);
        dialogConfig.bodyView = bodyView;
        bottomButtonDialog = new BaseSmartDialogNew(context);
        bottomButtonDialog.showBaseDialog(dialogConfig);
    }

    private void initConfirmButton(String content, View.OnClickListener onViewClickListener) {
        contentView.setText(content);
        bottomBtn.setOnClickListener(onViewClickListener);
    }

    /**
     * Positive seconds disable the button and show the count; for example, 42 gives a label ending
     * in (42s). Zero or less re-enables it with the plain label.
     */
    public void updateBottomBtn(int remainSec) {
        if (remainSec > 0) {
            bottomBtn.setText("获取语音验证码（" + remainSec + "s）");
            bottomBtn.setEnabled(false);
        } else {
            bottomBtn.setText("获取语音验证码");
            bottomBtn.setEnabled(true);
        }
    }

    public void dismiss() {
        // Guards against bottomButtonDialog not being assigned.
        if (bottomButtonDialog != null) {
            bottomButtonDialog.dismiss();
        }
    }
}
