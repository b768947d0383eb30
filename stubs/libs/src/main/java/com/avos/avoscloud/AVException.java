/*
 * Stand-in for LeanCloud's AVException (com.avos.avoscloud), written for this project; it is not
 * the vendor's code. A storage failure with a numeric code.
 */
package com.avos.avoscloud;

/** A failed storage operation: a code and a message. */
public class AVException extends Exception {
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
