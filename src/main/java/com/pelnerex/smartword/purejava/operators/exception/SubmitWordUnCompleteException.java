/*
 * Check that fires while WordStudyFacade reports that the upload from the last study session has
 * not completed.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.activity.study.wordstudy.WordStudyFacade;
import com.pelnerex.smartword.purejava.operators.IOperatorException;

/*
 * 检查上次学习结束后，未完成上报工作*/
public class SubmitWordUnCompleteException implements IOperatorException {
    @Override
    public boolean occurException() {
        return !WordStudyFacade.isUploadComplete();
    }
}
