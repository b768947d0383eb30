/*
 * Shows a dialog with the student's total and remaining experience counts, and on its click routes
 * onward to word choosing, click study or smart study. The route is picked again from the course's
 * study model, in the same priority order as the default state, and the dialog is closed
 * afterwards. The dialog is kept in a field between prepareOP and onClick, so a click can only be
 * handled after prepareOP has run.
 */
package com.pelnerex.smartword.operators.operator.study.state;

import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.wordunitchoose.view.ExperienceToChooseUnitDialog;
import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class ExperienceCountConfirmState extends BaseStudyOPState implements View.OnClickListener {
    /**
     * Set on every prepareOP and read in onClick to dismiss; a second prepareOP replaces it, so
     * only the newest dialog is dismissed.
     */
    private ExperienceToChooseUnitDialog experienceConfirmDialog;

    public ExperienceCountConfirmState(StudyOPContext studyOPContext) {
        super(studyOPContext);
    }

    @Override
    void prepareOP(StudyOPStateEntryParam param) {
        showExperienceConfirmDialog();
    }

    private void showExperienceConfirmDialog() {
        LogUtil.d("LS_WORDWordUnitChooseTAG", "显示学生体验次数的对话框");
        experienceConfirmDialog = createExperienceConfirmDialog();
        experienceConfirmDialog.show();
    }

    @NonNull
    private ExperienceToChooseUnitDialog createExperienceConfirmDialog() {
        // Both counts are read when the dialog is built, so a change after this point is not
        // reflected in the dialog.
        IStudyModel studyMode = studyOPContext.getStudyOPParam().studyMode;
        int totalExperienceCount = studyMode.getTotalExperienceCount();
        int leftExperienceNum = studyMode.getLeftExperienceNum();
        // Passing this as the listener sends the dialog's click to onClick below.
        return new ExperienceToChooseUnitDialog(studyOPContext.getStudyOPParam().context, totalExperienceCount, leftExperienceNum, this);
    }

    @Override
    public void onClick(View v) {
        // 回到体验次数确认前的位置
        StudyOPParam studyOPParam = studyOPContext.getStudyOPParam();
        // The study model is looked up from the course again rather than stored, so the routing
        // follows the course's current mode.
        StudyModel model = StudyModel.retrieveStudyMode(studyOPParam.getCourse());
        Course course = studyOPParam.getCourse();
        if (StudyOPChooseWordState.shouldGotoChooseWord(course, studyOPParam.getWordUnit(), model)) {
            StudyOPStateEntryParam param = new StudyOPStateEntryParam();
            // defaultStudyMode makes the same retrieveStudyMode(course) lookup as model above, so
            // word choosing gets the course's own mode.
            param.studyModel = StudyOPStateEntryParam.defaultStudyMode(course);
            studyOPContext.gotoChooseWordState(param);
        } else if (StudyOPClickStudyState.shouldGotoClickStudy(model)) {
            studyOPContext.gotoClickStudy();
        } else if (StudyOPSmartStudyState.shouldGotoSmartStudy(model)) {
            studyOPContext.gotoSmartStudy();
        } else {
            // No case matched, so nothing is entered; the error is logged with the full
            // parameters.
            Sniffer.get().e("", "体验次数确认对话框数据错误：" + studyOPParam.toString());
        }
        // Runs on every branch, including the error branch, so the dialog never stays open after a
        // click.
        experienceConfirmDialog.dismiss();
    }
}
