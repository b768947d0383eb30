/*
 * Offers one helper that prints an exception's stack trace.
 */
package com.pelnerex.core.util;

@Deprecated
public final class ExceptionUtil {
    private ExceptionUtil(){

    }

    public static void ignore(Exception ex){
        ex.printStackTrace();
    }
}
