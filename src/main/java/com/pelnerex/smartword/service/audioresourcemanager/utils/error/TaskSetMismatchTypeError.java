/*
 * MismatchTypeError subtype with a single constructor that fixes the message to one about a
 * callback returning no valid parameter.
 */
package com.pelnerex.smartword.service.audioresourcemanager.utils.error;

public class TaskSetMismatchTypeError extends MismatchTypeError {

    /**
     * TaskSet的回调中没有返回合法参数
     **/
    public TaskSetMismatchTypeError() {
        super("TaskSet回调中没有返回合法参数");
    }

}
