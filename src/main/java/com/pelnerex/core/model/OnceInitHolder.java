/*
 * Holds a value that init sets only while the holder is empty. clear makes init take effect again.
 */
package com.pelnerex.core.model;

/**
 * 只初始化一次的数据
 * można jednorazowo zainicjować dane
 */

public class OnceInitHolder<T> {

    private T data;

    /**
     * Returns this for chaining. A non-null value is ignored until clear runs.
     */
    public OnceInitHolder<T> init(T data) {
        if (this.data == null) {
            this.data = data;
        }
        return this;
    }

    public T get() {
        return data;
    }

    public void clear() {
        this.data = null;
    }
}
