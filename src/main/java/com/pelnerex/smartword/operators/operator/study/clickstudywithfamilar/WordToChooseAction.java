/*
 * Opens a word-selection screen for the loaded selection words and picks the screen by course
 * type. For an experience course it opens the strange-word selection, in click or smart mode
 * according to the StudyModel given through setStudyModel. Any other course gets the familiar-word
 * selection for click study. The constructor does not set the study model, so setStudyModel has to
 * run before execute reaches the experience branch.
 */
package com.pelnerex.smartword.operators.operator.study.clickstudywithfamilar;

import android.app.Activity;

import com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords.SelectFamiliarWordsActivityKt;
import com.pelnerex.smartword.activity.study.selectstrangewords.SelectStrangeWordsActivity;
import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.task.word.study.click.choosefamiliarwords.HRGetSelectFamiliarWords;

public class WordToChooseAction implements IOperator<HRGetSelectFamiliarWords> {
    private final Activity activity;
    private final Course course;
    private final CourseUnit courseUnit;
    private final StudentPermission studentPermission;
    /**
     * Null until setStudyModel is called, and read only on the experience-course path.
     */
    private StudyModel chooseStudyModel;

    public WordToChooseAction(Activity activity, Course course, CourseUnit courseUnit
            , StudentPermission studentPermission) {
        this.activity = activity;
        this.course = course;
        this.courseUnit = courseUnit;
        this.studentPermission = studentPermission;
    }

    @Override
    public void execute(HRGetSelectFamiliarWords hrGetSelectFamiliarWords) {
        // Non-experience courses never read chooseStudyModel, so they work even when setStudyModel
        // was never called.
        if (course.isExperience()) {
            gotoStrangeWordChoose(hrGetSelectFamiliarWords);
        } else {
            gotoFamiliarWordChoose(hrGetSelectFamiliarWords);
        }
    }

    private void gotoFamiliarWordChoose(HRGetSelectFamiliarWords hrGetSelectFamiliarWords) {
        Sniffer.get().d("", "进入熟词选择");
        SelectFamiliarWordsActivityKt.Companion.startForClick(activity, hrGetSelectFamiliarWords,
                courseUnit, course, studentPermission);
    }

    private void gotoStrangeWordChoose(HRGetSelectFamiliarWords hrGetSelectFamiliarWords) {
        // Any study model that is not click study falls through to the smart-study variant of the
        // same selection screen, with the same arguments.
        if (chooseStudyModel.isClickStudy()) {
            Sniffer.get().d("", "进入生词选择-点读学习");
            SelectStrangeWordsActivity.Companion.startForClick(activity, hrGetSelectFamiliarWords,
                    courseUnit, course, studentPermission);
        } else {
            Sniffer.get().d("", "进入生词选择-智能学习");
            SelectStrangeWordsActivity.Companion.startForSmart(activity, hrGetSelectFamiliarWords,
                    courseUnit, course, studentPermission);
        }
    }

    public void setStudyModel(StudyModel studyModel) {
        this.chooseStudyModel = studyModel;
    }
}
