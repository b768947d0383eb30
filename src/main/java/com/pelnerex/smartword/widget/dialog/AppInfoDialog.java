/*
 * Holds one static show(Context) method, whose body performs no action.
 */
package com.pelnerex.smartword.widget.dialog;

import android.content.Context;

public class AppInfoDialog {
    public static void show(Context context) {

    }
}
