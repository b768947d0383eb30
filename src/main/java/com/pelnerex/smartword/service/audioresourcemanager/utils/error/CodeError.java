/*
 * Unchecked base exception whose message is always a fixed label, optionally followed by a colon
 * and the caller's text.
 */
package com.pelnerex.smartword.service.audioresourcemanager.utils.error;

public class CodeError extends RuntimeException {

    /**
     * 具体的错误信息在子类中定义
     **/
    public CodeError() {
        super("代码错误");
    }

    public CodeError(String msg) {
        super("代码错误:" + msg);
    }

}
