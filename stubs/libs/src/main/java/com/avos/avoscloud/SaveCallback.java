/*
 * Stand-in for LeanCloud's SaveCallback (com.avos.avoscloud), written for this project; it is not
 * the vendor's code. Told on the main thread when a background save has ended.
 */
package com.avos.avoscloud;

/** Outcome of a background save; called on the main thread. */
public abstract class SaveCallback {
    /** @param e null when the save succeeded, otherwise why it failed */
    public abstract void done(AVException e);
}
