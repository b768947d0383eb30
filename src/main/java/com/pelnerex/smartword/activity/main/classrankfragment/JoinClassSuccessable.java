/*
 * Single-method callback; JoinClassSuccessHandler implements it by reloading rank data.
 */
package com.pelnerex.smartword.activity.main.classrankfragment;

public interface JoinClassSuccessable {
    void onSuccess();
}
