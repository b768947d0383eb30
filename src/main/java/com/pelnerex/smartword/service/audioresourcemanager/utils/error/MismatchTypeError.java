/*
 * Subtype of CodeError for type mismatches; both constructors pass their text up, so the base
 * label is always kept in front.
 */
package com.pelnerex.smartword.service.audioresourcemanager.utils.error;

public class MismatchTypeError extends CodeError {

    /**
     * 具体的错误信息在子类中定义
     **/
    public MismatchTypeError() {
        super("类型不匹配");
    }

    public MismatchTypeError(String msg) {
        super(msg);
    }

}
