/*
 * Deprecated rule check that reports whether one unit rule applies.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter;

@Deprecated
public interface IUnitRule {
    boolean isComplyWithRules();
}
