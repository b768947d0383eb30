/*
 * Opens a dialog asking the user to turn on GPS, building it from the stored context on each
 * handle() call.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import android.content.Context;

import com.pelnerex.smartword.activity.study.view.GPSOpenDialog;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;

public class GPSLocateOutOfServiceHandler implements IOperatorExceptionHandler {

    private final Context context;

    public GPSLocateOutOfServiceHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle() {
        new GPSOpenDialog(context).show();
    }
}
