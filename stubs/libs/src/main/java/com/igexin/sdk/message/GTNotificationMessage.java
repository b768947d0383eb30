/*
 * Stand-in for the Getui push SDK's GTNotificationMessage (com.igexin.sdk.message), written for
 * this project; it is not the vendor's code. The app only receives it in callbacks it leaves
 * empty, and without a push server none is ever produced, so it carries nothing.
 */
package com.igexin.sdk.message;

/** A notification shown or clicked; no content is read by the app. */
public class GTNotificationMessage {
}
