/*
 * Shows a dialog from the dialog_choose_study_model layout, where the user picks a study mode with
 * a radio group and then confirms. showStudyModelDialog fills in the title, the confirm button and
 * the radio listener, wraps the close listener, shows the dialog and then clears the stored
 * choice. Each radio change writes a new StudyModel into a static field, which
 * getChoosedStudyModel returns, for example from inside the confirm listener. Because the field is
 * static, the latest choice is shared by all instances and is reset whenever any instance shows
 * its dialog.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview.ZNOnCheckChangeListener;
import com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview.ZNRadioGroup;
import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.widget.edittext.ClearButtonController;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.BaseSmartDialogNew;

public class StudyModelChooseDialog {
    private final Activity activity;
    private final BaseSmartDialogNew bottomButtonDialog;
    private ClearButtonController clearButtonController;
    /**
     * Null until the user checks a button after the dialog is shown. It then holds "1" for the
     * group button and "2" for any other checked id.
     */
    private static StudyModel studyModel;

    public StudyModelChooseDialog(Activity activity) {
        this.activity = activity;
        // One BaseSmartDialogNew is created per instance and reused by every show and dismiss.
        bottomButtonDialog = new BaseSmartDialogNew(activity);
    }

    public final void showStudyModelDialog(@NonNull boolean canCacancelOnTouchOutside,
                                           @NonNull String title,
                                           @NonNull String ensureButtonMsg,
                                           @Nullable View.OnClickListener ensureButtonListener,
                                           @Nullable View.OnClickListener closeListener) {
        View bodyView = BaseSmartDialogNew.getLayout(activity, R.layout.dialog_choose_study_model);

        initTitle(bodyView,title);

        initConfirmButton(ensureButtonMsg, ensureButtonListener, bodyView);

        initStudyModelChooseView(bodyView);

        BaseDialogConfig baseDialogConfig = createBaseDialogConfig(canCacancelOnTouchOutside, closeListener, bodyView);

        bottomButtonDialog.showBaseDialog(baseDialogConfig);
        // Cleared after showing, so a choice left over from an earlier dialog is not read as this
        // one's answer. A confirm press before any selection sees null.
        studyModel = null;
    }

    private void initTitle(View bodyView,String title) {
        TextView titleTv = bodyView.findViewById(R.id.title_tv);
        // A null or empty title hides the title view instead of leaving a blank line.
        if(TextUtils.isEmpty(title)){
            titleTv.setVisibility(View.GONE);
        }else{
            titleTv.setVisibility(View.VISIBLE);
            titleTv.setText(title);
        }
    }

    /**
     * Static, so it returns whatever the most recent dialog of any instance recorded.
     */
    public static StudyModel getChoosedStudyModel() {
        return studyModel;
    }

    private void initStudyModelChooseView(View bodyView) {
        ZNRadioGroup studyModelChoosePanel = bodyView.findViewById(R.id.study_model_choose_panel);

        studyModelChoosePanel.setOnCheckedChangeListener(new ZNOnCheckChangeListener(){
            @Override
            public void onCheckedChanged(ZNRadioGroup group, int checkedId) {
                Sniffer.get().debug("","checkedid = " + checkedId);
                updateStudyModel(checkedId);
            }

            private void updateStudyModel(int checkedId) {
                // Only the group button id maps to "1"; every other checked id maps to "2".
                if(checkedId == R.id.study_mode_group_btn){
                    studyModel = new StudyModel("1");
                }else{
                    studyModel = new StudyModel("2");
                }
            }
        });
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(@NonNull boolean canCacancelOnTouchOutside, @Nullable View.OnClickListener closeListener, View bodyView) {
        BaseDialogConfig dialogConfig = new BaseDialogConfig();
        {
            dialogConfig.bodyView = bodyView;
            dialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_normal;
            dialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
            dialogConfig.canCancelOnTouchOutside = canCacancelOnTouchOutside;
            // The corner radius is read from the global_dialog_corner_dp integer resource rather
            // than being hard-coded.
            dialogConfig.cornerSizeInDp = activity.getResources().getInteger(R.integer.global_dialog_corner_dp);
            // A wrapper is always installed, so the dialog gets a non-null close listener even
            // when the caller passed null.
            dialogConfig.onCloseClickListener = new CloseViewClickListenerInner(closeListener);
        }
        return dialogConfig;
    }


    private void initConfirmButton(String ensureButtonMsg, View.OnClickListener confirmListener, View bodyView) {
        final TextView ensureTv = bodyView.findViewById(R.id.ensure_tv);
        final EditText passwordEditText = bodyView.findViewById(R.id.pwd);

        // 确认按钮
        if (TextUtils.isEmpty(ensureButtonMsg)) {
            // A null or empty label falls back to the default acknowledgement text.
            ensureTv.setText(DS.toString("我知道了"));
        } else {
            ensureTv.setText(DS.toString(ensureButtonMsg));
        }

        // The caller's listener receives the label view. The dialog is not dismissed here, so the
        // caller has to call dismiss.
        ensureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmListener != null) {
                    confirmListener.onClick(ensureTv);
                }
            }
        });
    }



    public void dismiss() {
        if (bottomButtonDialog != null) {
            bottomButtonDialog.dismiss();
        }
    }


    /**
     * Forwards close clicks to the optional caller listener and ignores them when none was given.
     */
    public class CloseViewClickListenerInner implements View.OnClickListener {
        private final View.OnClickListener closeOuterClickListener;

        public CloseViewClickListenerInner(View.OnClickListener closeOuterClickListener) {
            this.closeOuterClickListener = closeOuterClickListener;
        }

        @Override
        public void onClick(View v) {
            if (closeOuterClickListener != null) {
                closeOuterClickListener.onClick(v);
            }
        }
    }
}
