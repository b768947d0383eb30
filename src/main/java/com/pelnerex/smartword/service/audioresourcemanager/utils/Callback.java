/*
 * Receives one operation's outcome; both the exception and the data may arrive as null.
 */
package com.pelnerex.smartword.service.audioresourcemanager.utils;

import android.support.annotation.Nullable;

/**
 * onSuccess、onFailed 二选一
 */
public interface Callback<D> {

     void onFailed(@Nullable Exception e);

     void onSuccess(@Nullable D data);
}
