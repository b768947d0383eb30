/*
 * Declares a single no-argument drive entry point for running an action.
 */
package com.pelnerex.smartword.purejava.operators;

public interface ActionProcessor {
    void drive();
}
