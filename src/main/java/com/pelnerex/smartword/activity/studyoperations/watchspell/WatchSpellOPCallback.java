/*
 * Single-method callback interface whose one hook, onAfterDo, implementers supply.
 */
package com.pelnerex.smartword.activity.studyoperations.watchspell;

@Deprecated
public interface WatchSpellOPCallback {
    void onAfterDo();
}
