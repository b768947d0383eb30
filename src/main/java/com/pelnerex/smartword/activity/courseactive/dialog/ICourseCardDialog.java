/*
 * Shared contract letting the course-activation flow show and dismiss any of its dialogs.
 */
package com.pelnerex.smartword.activity.courseactive.dialog;

public interface ICourseCardDialog {
    void show();

    void dismiss();
}
