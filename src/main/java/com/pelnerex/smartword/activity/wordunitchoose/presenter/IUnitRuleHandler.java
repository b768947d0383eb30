/*
 * Deprecated action that the driver runs when its paired rule applies.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter;

@Deprecated
public interface IUnitRuleHandler {
    void handle();
}
