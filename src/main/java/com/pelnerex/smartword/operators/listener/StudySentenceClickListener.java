/*
 * Drives a StudySentenceProcessor on each click. The processor is built once in the constructor
 * from the StudyOPParam and the canLookCache flag, then reused for every click.
 */
package com.pelnerex.smartword.operators.listener;

import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.operators.operator.studysentece.StudySentenceProcessor;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;

public class StudySentenceClickListener extends ViewClickListener {
    StudySentenceProcessor studySentenceProcessor = null;

    /**
     * The processor must be set here, since onViewClick calls drive on it without a null check.
     */
    public StudySentenceClickListener(StudyOPParam studyOPParam, boolean canLookCache){
        super(400, true);
        initActionProcessor(studyOPParam, canLookCache);
    }

    private void initActionProcessor(StudyOPParam studyOPParam, boolean canLookCache) {
        studySentenceProcessor = new StudySentenceProcessor(studyOPParam, canLookCache);
    }

    @Override
    protected void onViewClick(View v) {
        studySentenceProcessor.drive();
    }
}
