/*
 * Keeps the server's state as an int beside the standard exception message, so callers can branch
 * on it.
 */
package com.pelnerex.core.net;

/**
 * A reply that arrived but whose state is not a success: carries the server's state and message.
 */
public class GSException extends Exception {
    private final int state;

    public GSException(int state, String message) {
        super(message);
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
