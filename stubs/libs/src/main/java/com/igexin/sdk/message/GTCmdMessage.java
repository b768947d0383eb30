/*
 * Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message), written for this
 * project; it is not the vendor's code. The result of a push command, identified by its action.
 */
package com.igexin.sdk.message;

/** Result of a push command (e.g. binding an alias), named by an action code. */
public class GTCmdMessage {
    private final int action;

    /**
     * Holds only the action, without the app and client ids that the SDK's message carries.
     */
    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
