/*
 * CodeError subtype with one constructor and a fixed message, for objects used before
 * initialization.
 */
package com.pelnerex.smartword.service.audioresourcemanager.utils.error;

public class UninitializedError extends CodeError {

    /**
     * 对象未初始化就被使用
     **/
    public UninitializedError() {
        super("对象未初始化");
    }

}
