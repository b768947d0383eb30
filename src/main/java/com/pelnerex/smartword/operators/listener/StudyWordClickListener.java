/*
 * Starts word study through a StudyOPContext, which is built once from the StudyOPParam and
 * started on each click. A static helper also picks the entry-check setting for a param: the
 * experience variant when the student permission reports experience mode, otherwise the normal
 * variant.
 */
package com.pelnerex.smartword.operators.listener;

import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.operators.operator.study.state.StudyOPContext;
import com.pelnerex.smartword.operators.operator.study.studycheckentrysetting.StudyCheckEntrySetting;
import com.pelnerex.smartword.operators.operator.study.studycheckentrysetting.StudyInExperienceCheckEntrySetting;
import com.pelnerex.smartword.operators.operator.study.studycheckentrysetting.StudyInNormalCheckEntrySetting;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;

public class StudyWordClickListener extends ViewClickListener {
    private StudyOPContext studyOPContext;

    public StudyWordClickListener(StudyOPParam studyOPParam) {
        super(1000);
        initActionProcessor(studyOPParam);
    }

    private void initActionProcessor(StudyOPParam studyOPParam) {
        studyOPContext = new StudyOPContext(studyOPParam);
    }

    /**
     * Both variants receive the same context, studyMode, studyOPView and studentPermission from
     * the param. A new instance is returned on every call, and studentPermission must be non-null.
     */
    public static StudyCheckEntrySetting getStudyCheckEntrySetting(StudyOPParam studyOPParam){
        return studyOPParam.studentPermission.isInExperience() ? new StudyInExperienceCheckEntrySetting(studyOPParam.context, studyOPParam.studyMode, studyOPParam.studyOPView, studyOPParam.studentPermission) : new StudyInNormalCheckEntrySetting(studyOPParam.context, studyOPParam.studyMode, studyOPParam.studyOPView, studyOPParam.studentPermission);
    }

    @Override
    protected void onViewClick(View v) {
        studyOPContext.start();
    }
}
