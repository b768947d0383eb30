/*
 * Holds the log tag ProfileActivity passes to LogUtil.d for its messages.
 */
package com.pelnerex.smartword.activity.user.editprofile;

class ProfileActivityTAG {
    public static final String TAG = "LS_WORDProfileActivityTAG";
}
