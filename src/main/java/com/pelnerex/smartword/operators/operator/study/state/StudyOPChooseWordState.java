/*
 * Enters the word-choosing step by driving a word-choose processor with the shared study
 * parameters and the study model carried in the entry parameter. A static predicate decides when
 * this step applies; the default, confirm and mode-choose states all use it.
 */
package com.pelnerex.smartword.operators.operator.study.state;

import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.operators.listener.StudyWordClickListener;
import com.pelnerex.smartword.operators.operator.study.clickstudywithfamilar.WordtoChooseProcessor;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

public class StudyOPChooseWordState extends BaseStudyOPState {
    public StudyOPChooseWordState(StudyOPContext studyOPContext) {
        super(studyOPContext);
    }

    @Override
    void prepareOP(StudyOPStateEntryParam param) {
        StudyOPParam studyOPParam = studyOPContext.getStudyOPParam();
        WordtoChooseProcessor processor = new WordtoChooseProcessor(studyOPParam.context,
                studyOPParam.studyMode, studyOPParam.studyOPView,
                StudyWordClickListener.getStudyCheckEntrySetting(studyOPParam), param.studyModel, studyOPParam.studentPermission);
        processor.drive();
    }

    public static boolean shouldGotoChooseWord(Course course, CourseUnit wordUnit, StudyModel model) {
        // For example, a course that is not an experience course with a smart-study model returns
        // false without checking the unit; an experience course returns whether the unit has words
        // to choose.
        if (course.isExperience() || model.isClickStudy()) {// 体验用户和单独选择点读的会员才有词表选词
            return wordUnit.isHasWordToChoose();
        }
        return false;
    }
}
