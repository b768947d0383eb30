/*
 * Hands the out-of-experiences case to an exception handler built from the activity and the total
 * experience count; this state does no routing of its own.
 */
package com.pelnerex.smartword.operators.operator.study.state;

import android.app.Activity;

import com.pelnerex.smartword.operators.exceptionhandler.ExperienceOverExceptionHandler;

@Deprecated
public class ExperienceCountOverState extends BaseStudyOPState {

    public ExperienceCountOverState(StudyOPContext studyOPContext) {
        super(studyOPContext);
    }

    @Override
    void prepareOP(StudyOPStateEntryParam param) {
        // The param argument is ignored; all input comes from the shared study parameters.
        Activity context = studyOPContext.getStudyOPParam().context;
        int totalExperienceCount = studyOPContext.getStudyOPParam().studyMode.getTotalExperienceCount();
        ExperienceOverExceptionHandler overExceptionHandler = new ExperienceOverExceptionHandler(context, totalExperienceCount);
        overExceptionHandler.handle();
    }
}
