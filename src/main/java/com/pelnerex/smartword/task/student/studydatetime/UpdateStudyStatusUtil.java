/*
 * Provides a deprecated static update(Context) that does no work when it is called.
 */
package com.pelnerex.smartword.task.student.studydatetime;

import android.content.Context;

@Deprecated
public class UpdateStudyStatusUtil {
    public static void update(Context context) {
    }
}
