/*
 * Lets the user pick a study mode in a dialog and then enters word choosing, click study or smart
 * study for that choice. Unlike the other routes, word choosing here gets the user's chosen model,
 * not the course default. If nothing is picked, a toast is shown and the dialog stays open. The
 * dialog title shows the remaining experience units only for units not bound to the student.
 */
package com.pelnerex.smartword.operators.operator.study.state;

import android.view.View;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.activity.wordunitchoose.view.StudyModelChooseDialog;
import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class StudyOPChooseStudyModeState extends BaseStudyOPState{
    public StudyOPChooseStudyModeState(StudyOPContext studyOPContext) {
        super(studyOPContext);
    }

    @Override
    public void prepareOP(StudyOPStateEntryParam param) {
        showStudyModeChooseDialog();
    }

    private void showStudyModeChooseDialog() {
         // Final so the confirm listener below can dismiss this same dialog.
         final StudyModelChooseDialog studyModeChooseDialog = new StudyModelChooseDialog(studyOPContext.getStudyOPParam().context);
        studyModeChooseDialog.showStudyModelDialog(false, getTitle(), "开始体验", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //回到学习模式选择前的位置
                        Sniffer.get().debug("", studyOPContext.getStudyOPParam().toString());
                        // The chosen model is read from a static on the dialog class rather than
                        // from this dialog instance.
                        StudyModel choosedStudyModel = StudyModelChooseDialog.getChoosedStudyModel();
                        // An early return skips dismiss, so the user can pick a mode and confirm
                        // again.
                        if (choosedStudyModel == null) {
                            ToastUtil.toastShort(studyOPContext.getStudyOPParam().context, "请选择学习方式");
                            return;
                        }

                        // The order matters: a click-study choice on a unit with words to choose
                        // goes to word choosing, not straight to click study.
                        if (StudyOPChooseWordState.shouldGotoChooseWord(studyOPContext.getStudyOPParam().getCourse(), studyOPContext.getStudyOPParam().getWordUnit(), choosedStudyModel)) {
                            StudyOPStateEntryParam param = new StudyOPStateEntryParam();
                            // Carries the user's choice on to the word-choose processor.
                            param.studyModel = choosedStudyModel;
                            studyOPContext.gotoChooseWordState(param);
                        } else if (shouldGotoClickStudy(choosedStudyModel)) {
                            studyOPContext.gotoClickStudy();
                        } else if (shouldGotoSmartStudy(choosedStudyModel)) {
                            studyOPContext.gotoSmartStudy();
                        } else {
                            Sniffer.get().e("", "选择学习类型，参数错误，无法从进入下一步学习 : " + studyOPContext.getStudyOPParam().toString());
                        }
                        // Also reached after the logged error, so a bad choice closes the dialog
                        // without a next step.
                        studyModeChooseDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closing only logs; no state is entered afterwards.
                        Sniffer.get().debug("", "closeClickListener");
                    }
                });
    }

    private String getTitle() {
        String title = "";
        // Empty title for bound units; for example, an unbound unit with 3 left gives "您还剩3个体验单元".
        if (!studyOPContext.getStudyOPParam().getWordUnit().isBindStudent()) {
            title = "您还剩"+studyOPContext.getStudyOPParam().studyMode.getLeftExperienceNum()+"个体验单元";
        }
        return title;
    }


    /**
     * Thin wrappers so this state routes with the same rules as the other callers.
     */
    private boolean shouldGotoClickStudy(StudyModel studyModeChooseDialog) {
        return StudyOPClickStudyState.shouldGotoClickStudy(studyModeChooseDialog);

    }
    private boolean shouldGotoSmartStudy(StudyModel studyModeChooseDialog) {
        return StudyOPSmartStudyState.shouldGotoSmartStudy(studyModeChooseDialog);
    }


}
