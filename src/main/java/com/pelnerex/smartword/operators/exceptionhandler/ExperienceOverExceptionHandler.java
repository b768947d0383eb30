/*
 * Shows an acknowledgement dialog saying the trial units are used up; the dialog title is a fixed
 * literal.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import android.app.Activity;

import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;
import com.pelnerex.smartword.widget.dialog.IKnowDialog;

public class ExperienceOverExceptionHandler implements IOperatorExceptionHandler {

    private final Activity context;
    private final int totalExperienceCount;

    public ExperienceOverExceptionHandler(Activity context, int totalExperienceCount) {
        this.context = context;
        this.totalExperienceCount = totalExperienceCount;
    }

    @Override
    public void handle() {
        // A new dialog is built on every handle() call, so calling handle() twice stacks two
        // dialogs.
        IKnowDialog iKnowDialog = new IKnowDialog(context, "体验单元已用完", "");
        iKnowDialog.show();
    }


}
