/*
 * Stand-in for the Getui push SDK's GTTransmitMessage (com.igexin.sdk.message), written for this
 * project; it is not the vendor's code. A pass-through ("transmission") message: its raw payload.
 */
package com.igexin.sdk.message;

/** A pass-through message; the payload is handed to the app as sent. */
public class GTTransmitMessage {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
