/*
 * Check that fires whenever Utils.isGPSOpen reports false for the context supplied at
 * construction.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import android.content.Context;

import com.pelnerex.smartword.purejava.operators.IOperatorException;
import com.pelnerex.smartword.purejava.util.Utils;

public class GSPLocateOutOfServiceException implements IOperatorException {
    private final Context context;

    public GSPLocateOutOfServiceException(Context context) {
        this.context = context;
    }


    @Override
    public boolean occurException() {
        return !Utils.isGPSOpen(context);
    }
}
