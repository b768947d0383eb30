/*
 * Shows an acknowledgement dialog saying the course is not activated. The wording is for a
 * phrase-and-sentence course or a word course, chosen by a flag fixed at construction.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import android.app.Activity;

import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;
import com.pelnerex.smartword.widget.dialog.IKnowDialog;

public class UnActiveCourseExceptionHandler implements IOperatorExceptionHandler {

    private final Activity context;
    private final boolean isSentenceCourse;

    public UnActiveCourseExceptionHandler(Activity context) {
        // The one-argument form passes false, so it picks the word-course message.
        this(context,false);
    }

    public UnActiveCourseExceptionHandler(Activity context, boolean isSentenceCourse){
        this.context = context;
        this.isSentenceCourse = isSentenceCourse;
    }

    @Override
    public void handle() {
        // Only the title text differs between the branches; the second dialog argument is empty in
        // both.
        if(isSentenceCourse){
            IKnowDialog iKnowDialog = new IKnowDialog(context, "短语句型课程未激活", "");
            iKnowDialog.show();
        }else{
            IKnowDialog iKnowDialog = new IKnowDialog(context, "单词课程未激活", "");
            iKnowDialog.show();
        }
    }
}
