/*
 * Shows a short toast whose text comes from a string resource id given at construction, so one
 * class can show whatever message a caller picks.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import android.content.Context;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;

public class UnCompleteExceptionHandler implements IOperatorExceptionHandler {

    private final Context context;
    private final int msgResId;

    public UnCompleteExceptionHandler(Context context, int msgResId) {
        this.context = context;
        this.msgResId = msgResId;
    }

    @Override
    public void handle() {
        ToastUtil.toastShort(context,msgResId);
    }
}
