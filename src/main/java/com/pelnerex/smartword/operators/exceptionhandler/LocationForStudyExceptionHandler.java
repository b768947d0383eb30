/*
 * Shows a dialog telling the user their location is too far away to study. A new dialog is created
 * on every handle() call, with the stored context as its only input.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import android.content.Context;

import com.pelnerex.smartword.activity.study.view.LocationToFarAwayDialog;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;

public class LocationForStudyExceptionHandler implements IOperatorExceptionHandler {

    private final Context context;

    public LocationForStudyExceptionHandler(Context context){
        this.context = context;
    }

    @Override
    public void handle() {
        LocationToFarAwayDialog locationToFarAwayDialog=new LocationToFarAwayDialog(context);
        locationToFarAwayDialog.show();
    }
}
