/*
 * Announces a successful experience card activation, showing the expiry time and how many units
 * may be chosen. If the vocabulary test has not been passed, it replaces the default button area
 * with an inflated panel. That panel offers "start experience" and an optional pre-study test.
 * `onClick` routes by view id, either to experience course selection or to the vocabulary test.
 * Both routes end by calling `controller.dismiss()`.
 */
package com.pelnerex.smartword.activity.courseactive.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.courseactive.dialoghandler.ExperienceCardToChooseCourseDialogHandler;
import com.pelnerex.smartword.activity.personassessment.vocabularytest.VocabularyTestMain;
import com.pelnerex.smartword.model.ExperienceCard;
import com.pelnerex.smartword.util.SimpleSpanBuilder;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class ExperienceCardToChooseCourseDialog implements View.OnClickListener, ICourseCardDialog {
    private final Context ctx;
    private final ExperienceCardSuccessParam experienceCardSuccessParam;
    private final CourseActiveController controller;
    private SmartEnsureDialog smartEnsureDialog;

    public ExperienceCardToChooseCourseDialog(Context ctx, ExperienceCardSuccessParam experienceCardSuccessParam, CourseActiveController controller) {
        this.ctx = ctx;
        this.experienceCardSuccessParam = experienceCardSuccessParam;
        this.controller = controller;
    }

    @Override
    public void show() {
        // The counts and expiry text come from the card carried in the param; both are shown
        // coloured with c1_3.
        ExperienceCard experienceCard = experienceCardSuccessParam.experienceCard;

        CharSequence ssb = new SimpleSpanBuilder()
                .add("体验到期：")
                .add(experienceCard.experienceExpireTime, new ForegroundColorSpan(ctx.getResources().getColor(R.color.c1_3)))
                .add("\n体验单元：")
                .add("任选" + experienceCard.experienceCount + "个单元", new ForegroundColorSpan(ctx.getResources().getColor(R.color.c1_3)))
                .build();
        smartEnsureDialog = new SmartEnsureDialog(ctx);
        BaseDialogConfig baseDialogConfig = createBaseDialogConfig(ssb);
        smartEnsureDialog.showBaseSmartEnsureDialog(baseDialogConfig);
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(CharSequence ssb) {
        // Staying null when the test succeeded leaves `confirmButtonPanel` unset, so the default
        // confirm button is used.
        View view = null;

        if (!experienceCardSuccessParam.isExperienceTestSuccess) {
            // 词汇量测试未完成时使用自定义按钮面板
            view = View.inflate(ctx, R.layout.active_course_card_success_confirm_button_panel, null);
            view.findViewById(R.id.ensure_tv).setOnClickListener(this);
            // The test button is optional in the layout; it gets a listener only if it is present.
            if (view.findViewById(R.id.before_study_test) != null) {
                view.findViewById(R.id.before_study_test).setOnClickListener(this);
            }
        }

        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        baseDialogConfig.confirmButtonPanel = view;


        baseDialogConfig.canCancelOnTouchOutside = false;
        baseDialogConfig.isGreenConfirmButton = false;
        baseDialogConfig.resHeaderIconBG = R.drawable.ic_newdialog_bg_light;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_praise;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_orange;
        baseDialogConfig.contentTitle = "体验卡激活成功啦！";
        baseDialogConfig.content = ssb;
        baseDialogConfig.topHint = "快去选择课程，体验智能背单词吧！";
        baseDialogConfig.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;
        baseDialogConfig.comfirmButtonText = ctx.getResources().getString(R.string.experience_now);
        // The default button also routes to `onClick`, which branches only on `R.id.ensure_tv`.
        baseDialogConfig.comfirmButtonClickListener = this;
        return baseDialogConfig;
    }

    public void dismiss() {
        smartEnsureDialog.getDialog().dismiss();
    }

    public void onClick(View v) {

        // Only `ensure_tv` leads to experience course selection and logs the event. Any other id,
        // such as `before_study_test`, starts the vocabulary test instead.
        if (v.getId() == R.id.ensure_tv) {
            new ExperienceCardToChooseCourseDialogHandler(controller).gotoChooseExperienceCourse();
            StatisticsUtil.onEvent(v.getContext(), "ZN00000040");
        } else {
            new VocabularyTestMain(controller.getActivity()).entryTest();
        }
        // Runs after either branch, so the controller closes regardless of which button was
        // pressed.
        controller.dismiss();
    }

    /**
     * Carries whether the vocabulary test succeeded, which decides the button panel, and the card
     * whose fields fill the content.
     */
    public static class ExperienceCardSuccessParam {
        public boolean isExperienceTestSuccess;
        public ExperienceCard experienceCard;
    }
}
