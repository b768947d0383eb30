/*
 * Enters click study by driving a click-study processor built from the shared study parameters;
 * the static predicate tells callers when click study applies.
 */
package com.pelnerex.smartword.operators.operator.study.state;

import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.operators.listener.StudyWordClickListener;
import com.pelnerex.smartword.operators.operator.study.clickstudy.ClickStudyProcessor;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;

public class StudyOPClickStudyState extends BaseStudyOPState {
    public StudyOPClickStudyState(StudyOPContext studyOPContext) {
        super(studyOPContext);
    }

    @Override
    void prepareOP(StudyOPStateEntryParam param) {
        StudyOPParam studyOPParam = studyOPContext.getStudyOPParam();
        ClickStudyProcessor clickStudyProcessor = new ClickStudyProcessor(studyOPParam.context, studyOPParam.studyMode, studyOPParam.studyOPView, StudyWordClickListener.getStudyCheckEntrySetting(studyOPParam), studyOPParam.studentPermission);
        clickStudyProcessor.drive();
    }

    /**
     * True exactly when the model reports click study; word choosing is checked before this by
     * every caller, so it takes precedence.
     */
    public static boolean shouldGotoClickStudy(StudyModel model) {
        if (model.isClickStudy()) {
            return true;
        } else {
            return false;
        }
    }
}
