/*
 * Operation that ignores its input and opens WordBookActivity from the stored Activity; the type
 * parameter lets it accept whatever data type a driver supplies.
 */
package com.pelnerex.smartword.operators.operator.enternoteword;

import android.app.Activity;

import com.pelnerex.smartword.activity.wordbook.WordBookActivity;
import com.pelnerex.smartword.purejava.operators.IOperator;

public class EnterNoteWordAction<T> implements IOperator<T> {

    Activity activity ;

    public  EnterNoteWordAction(Activity activity){
        this.activity = activity;
    }

    @Override
    public void execute(T data) {
        WordBookActivity.start(activity);
    }
}
