/*
 * Enters smart study by driving a smart-study processor built from the shared study parameters;
 * the static predicate tells callers when this step applies.
 */
package com.pelnerex.smartword.operators.operator.study.state;

import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.operators.listener.StudyWordClickListener;
import com.pelnerex.smartword.operators.operator.study.smartstudy.SmartStudyProcessor;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;

public class StudyOPSmartStudyState extends BaseStudyOPState {
    public StudyOPSmartStudyState(StudyOPContext studyOPContext) {
        super(studyOPContext);
    }

    @Override
    void prepareOP(StudyOPStateEntryParam param) {
        StudyOPParam studyOPParam = studyOPContext.getStudyOPParam();
        new SmartStudyProcessor(studyOPParam.context, studyOPParam.studyMode, studyOPParam.studyOPView,
                StudyWordClickListener.getStudyCheckEntrySetting(studyOPParam), studyOPParam.studentPermission).drive();
    }

    /**
     * Checked last by every caller, after word choosing and click study, so it only applies when
     * neither of those matched.
     */
    public static boolean shouldGotoSmartStudy(StudyModel model) {
        return model.isSmartStudy();
    }
}
