/*
 * Pairs a list request class with its reply class and builds a fresh request for each page by
 * reflection. newTask is package-private, so only code in this package can create requests through
 * it.
 */
package com.pelnerex.smartword.base.list.baselist;

import android.content.Context;

import com.pelnerex.core.net.TaskListener;

import java.lang.reflect.Constructor;
import java.util.Map;

/**
 * The request class of a list screen and the class its reply is parsed into. The screen builds a
 * new request for every page through the request class's constructor
 * (Context, TaskListener, Class, Map).
 */
public class BaseTaskPair {
    /**
     * Any subclass used here must keep a public constructor with BaseListTask's parameter types.
     */
    private final Class<? extends BaseListTask> taskClass;
    private final Class<? extends BaseListResult> resultClass;

    public BaseTaskPair(Class<? extends BaseListTask> taskClass, Class<? extends BaseListResult> resultClass) {
        this.taskClass = taskClass;
        this.resultClass = resultClass;
    }

    /**
     * @throws IllegalStateException when the request class has no public constructor
     *                               (Context, TaskListener, Class, Map) or it fails
     */
    BaseListTask newTask(Context context, TaskListener listener, Map<String, String> params) {
        try {
            Constructor<? extends BaseListTask> constructor =
                    taskClass.getConstructor(Context.class, TaskListener.class, Class.class, Map.class);
            // Each call makes a new request with the same reply class and the given values.
            return constructor.newInstance(context, listener, resultClass, params);
        } catch (Exception e) {
            // Every failure is wrapped, including an exception thrown by the constructor itself,
            // with the request class named in the message.
            throw new IllegalStateException("无法创建列表请求 " + taskClass.getName(), e);
        }
    }
}
