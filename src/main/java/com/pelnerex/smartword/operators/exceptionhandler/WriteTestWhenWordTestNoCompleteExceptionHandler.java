/*
 * Shows a short toast saying the word-meaning challenge must be passed before the
 * writing-from-memory test is allowed; it holds only the context.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import android.content.Context;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;

public class WriteTestWhenWordTestNoCompleteExceptionHandler implements IOperatorExceptionHandler {

    private final Context context;

    public WriteTestWhenWordTestNoCompleteExceptionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handle() {
        ToastUtil.toastShort(context, "词义闯关通关才能默写哦~");
    }
}
