/*
 * Shows a dialog-styled screen where the user picks error categories for a word and types extra
 * notes, then hands the filled CorrectInfo to CorrectInfoSubmitor. showDialog packs the
 * CorrectInfo into the intent, and onCreate reads it back. onCreate then places the dialog body
 * into the root view, binds views with ButterKnife and fills CorrectTypePanel from CommonConfig.
 * The body layout has to be in the window before ButterKnife.bind looks up the panel and the notes
 * field. The ViewHelper made here is shared with the submit listener for its loading view and
 * toasts.
 */
package com.pelnerex.smartword.activity.correct;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.model.CommonConfig;
import com.pelnerex.smartword.model.CorrectInfo;
import com.pelnerex.smartword.widget.LoadingViewManager;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.BaseSmartDialogNew;

public class CorrectDialogActivity extends Activity{
    @BindView(R.id.correct_type_panel) CorrectTypePanel correctTypePanel;
    @BindView(R.id.other_info) EditText otherInfoView;

    private ViewHelper vHelper;
    /**
     * Stays null when the intent carries no extra, and submitCorrectInfo then does nothing.
     */
    CorrectInfo correctInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        vHelper = new ViewHelper(this, new LoadingViewManager(this));

        initPassedParam();
        setContentView(R.layout.activity_correct_dialog);
        // Passing false keeps the dialog open on an outside touch, and the title sits on the green
        // title background set in createBaseDialogConfig.
        BaseDialogConfig baseDialogConfig = createBaseDialogConfig(false, "单词纠错小助手", BaseSmartDialogNew.getLayout(this, R.layout.dialog_correct));
        BaseSmartDialogNew.setContentView(findViewById(com.pelnerex.smartword.phone.R.id.root_view), baseDialogConfig);
        // Binding must follow setContentView on the root view, because the bound ids live in
        // dialog_correct, which only then is part of the window.
        ButterKnife.bind(this);
        initView();
    }

    private void initPassedParam(){
        CorrectInfo data = getIntent().getParcelableExtra("EXTRA_CORRECT_INFO");
        if(data != null){
            this.correctInfo = data;
        }
    }

    private void initView(){
        setDialogWidth();
        initCorrectTypePanel();
        setCloseView();
    }

    private void setCloseView(){
        View closeView = findViewById(R.id.close2);
        closeView.setVisibility(View.VISIBLE);
    }

    private void setDialogWidth(){
        View rootView = findViewById(com.pelnerex.smartword.phone.R.id.root_view);
        int diffOffset = getResources().getDimensionPixelSize(R.dimen.correct_dialog_offset);
        // Narrows the root by correct_dialog_offset pixels from the standard smart-dialog width.
        // For example, a 900 px dialog width with a 60 px offset gives 840 px.
        rootView.getLayoutParams().width = BaseSmartDialogNew.getSmartDialogWidth(this) - diffOffset;
    }

    private void initCorrectTypePanel(){
        correctTypePanel.setCorrectErrorTypes(CommonConfig.get().getCorrectTypeList());
    }


    @NonNull
    private BaseDialogConfig createBaseDialogConfig(@NonNull boolean cancelable, @NonNull String dialogTitle, View view){
        BaseDialogConfig config = new BaseDialogConfig();
        config.bodyView = view;
        config.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        config.dialogTitle = dialogTitle;
        config.canCancelOnTouchOutside = cancelable;
        config.cornerSizeInDp = getResources().getInteger(R.integer.global_dialog_corner_dp);
        return config;
    }

    @OnClick(R.id.close2)
    public void closeDialog(){
        finishWithoutAnimation();
    }

    public void finishWithoutAnimation(){
        finish();
        // Hides any keyboard the notes field opened, and overridePendingTransition(0, 0) after
        // finish drops the exit animation.
        UIUtils.dismissInputmethod(this);
        overridePendingTransition(0, 0);
    }

    @OnClick(R.id.ensure_tv)
    public void submitCorrectInfo(){
        if(correctInfo == null){
            return;
        }
        // Copies the panel's current selection and the notes text into correctInfo right before
        // submission. CorrectInfoSubmitor then validates it and closes this activity on success.
        correctInfo.setCorrectTypeItems(correctTypePanel.getSelectedCorrectTypeItems());
        correctInfo.setOtherInfo(otherInfoView.getText().toString());

        new CorrectInfoSubmitor().submit(correctInfo, this);
    }

    /**
     * The empty body swallows the back key, so the dialog closes only through the close button or
     * a successful submit.
     */
    @Override
    public void onBackPressed() {
        // 拦截back键
    }

    public static void showDialog(Context context, CorrectInfo correctInfo){
        Intent intent = new Intent(context, CorrectDialogActivity.class);
        // A null CorrectInfo sends no extra, which leaves the started activity unable to submit.
        if(correctInfo != null){
            intent.putExtra("EXTRA_CORRECT_INFO", correctInfo);
        }
        context.startActivity(intent);
    }

    public ViewHelper getViewHelper(){
        return vHelper;
    }
}
