/*
 * Lifecycle states a request moves through, from INIT to an end state.
 */
package com.pelnerex.core.net;

public enum TaskStatus{
    INIT,
    STARTED,
    COMPLETED,
    CANCELED;

    TaskStatus(){

    }
};
