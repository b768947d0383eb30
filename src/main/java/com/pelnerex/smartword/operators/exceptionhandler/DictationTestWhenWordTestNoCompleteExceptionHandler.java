/*
 * Shows a short toast saying the word-meaning challenge must be passed before dictation is
 * allowed; it holds only the context that the toast needs.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import android.content.Context;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;

public class DictationTestWhenWordTestNoCompleteExceptionHandler implements IOperatorExceptionHandler {

    private final Context context;

    public DictationTestWhenWordTestNoCompleteExceptionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle() {
        ToastUtil.toastShort(context, "词义闯关通关才能听写哦~");
    }
}
