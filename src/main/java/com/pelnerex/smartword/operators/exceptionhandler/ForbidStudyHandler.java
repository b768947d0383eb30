/*
 * Shows a short toast telling the user that one-to-one study is not supported on a phone and must
 * be done on a pad.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import android.content.Context;

import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;

public class ForbidStudyHandler implements IOperatorExceptionHandler {
    private final Context context;

    public ForbidStudyHandler(Context context){
        this.context = context;
    }
    @Override
    public void handle() {
        ToastUtil.toastShort(context, "手机端不支持1对1学习，请在pad中学习");
    }
}
