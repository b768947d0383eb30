/*
 * A deprecated callback with a single no-argument hook, onAfterDo.
 */
package com.pelnerex.smartword.activity.studyoperations.listenerspell;

@Deprecated
public interface ListenerSpellOPCallback {

    void onAfterDo();

}
