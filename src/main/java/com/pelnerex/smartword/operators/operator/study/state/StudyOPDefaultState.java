/*
 * Runs the entry checks and then routes to the first matching state. The order is: mode choice for
 * double-study courses, experience-count confirmation, word choosing, click study, then smart
 * study. A failing entry check is handled and stops the flow before any routing. Each predicate
 * looks the study model up from the course again instead of sharing one result.
 */
package com.pelnerex.smartword.operators.operator.study.state;

import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.operators.listener.StudyWordClickListener;
import com.pelnerex.smartword.operators.operator.study.studycheckentrysetting.CheckEntry;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.exception.ExperienceCountConfirmException;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class StudyOPDefaultState extends BaseStudyOPState {
    public StudyOPDefaultState(StudyOPContext studyOPContext) {
        super(studyOPContext);
    }

    @Override
    void prepareOP(StudyOPStateEntryParam param) {
        Sniffer.get().d("", "学习事件状态模式涉及的参数：" + studyOPContext.getStudyOPParam().toString());
        // Stop here when an entry check has already handled a problem, so no study state starts.
        if (!checkEntrySetting()) {
            return;
        }
        // Double-study courses always ask for a mode first, even when the other checks would also
        // match.
        if (shouldGotoStudyModelChooseState()) {
            studyOPContext.gotoStudyModelChooseState();
        } else if (shouldGotoExperienceCountConfirmState()) {
            studyOPContext.gotoExperienceCountConfirmState();
        } else if (shouldGotoChooseWordState()) {
            Course course = studyOPContext.getStudyOPParam().getCourse();
            StudyOPStateEntryParam param1 = new StudyOPStateEntryParam();
            // The course's own mode is passed on, because no user choice exists on this route.
            param1.studyModel = StudyOPStateEntryParam.defaultStudyMode(course);
            studyOPContext.gotoChooseWordState(param1);
        } else if (shouldGotoClickStudyState()) {
            studyOPContext.gotoClickStudy();
        } else if (shouldGotoSmartStudyState()) {
            studyOPContext.gotoSmartStudy();
        } else {
            // No branch matched: nothing is entered and only an error is logged.
            Sniffer.get().e("", "学习事件状态模式,默认状态跳转出现问题");
        }
    }

    private boolean checkEntrySetting() {
        // Entries are checked in the order the setting returns them; only the first one that
        // occurs is handled.
        for (CheckEntry checkEntry : StudyWordClickListener.getStudyCheckEntrySetting(studyOPContext.getStudyOPParam()).getCheckEntries()) {
            if (checkEntry.operatorException.occurException()) {
                // The handler runs before returning false, so the caller does not need to report
                // the problem itself.
                checkEntry.exceptionHandle.handle();
                return false;
            }
        }
        return true;
    }

    private boolean shouldGotoChooseWordState() {
        Course course = studyOPContext.getStudyOPParam().getCourse();
        StudyModel model = StudyModel.retrieveStudyMode(course);

        return StudyOPChooseWordState.shouldGotoChooseWord(course, studyOPContext.getStudyOPParam().getWordUnit(), model);
    }

    private boolean shouldGotoSmartStudyState() {
        Course course = studyOPContext.getStudyOPParam().getCourse();
        StudyModel model = StudyModel.retrieveStudyMode(course);
        return StudyOPSmartStudyState.shouldGotoSmartStudy(model);
    }

    private boolean shouldGotoClickStudyState() {
        Course course = studyOPContext.getStudyOPParam().getCourse();
        StudyModel model = StudyModel.retrieveStudyMode(course);
        return StudyOPClickStudyState.shouldGotoClickStudy(model);
    }

    private boolean shouldGotoExperienceCountConfirmState() {
        CourseUnit wordUnit = studyOPContext.getStudyOPParam().getWordUnit();
        // Whether confirmation is needed depends on the unit and the remaining count, not on the
        // study model.
        int leftExperienceNum = studyOPContext.getStudyOPParam().studyMode.getLeftExperienceNum();
        return new ExperienceCountConfirmException(wordUnit, leftExperienceNum).occurException();
    }

    private boolean shouldGotoStudyModelChooseState() {
        Course course = studyOPContext.getStudyOPParam().getCourse();
        StudyModel model = StudyModel.retrieveStudyMode(course);
        return model.isDoubleStudy();
    }

}
