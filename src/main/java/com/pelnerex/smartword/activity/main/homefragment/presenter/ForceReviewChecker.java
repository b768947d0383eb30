/*
 * Decides whether to show the forced review flow on the home page. HomePresenter first stores the
 * course, unit and permission from a successful load via setCourseAndWordUnit, then calls check.
 * check goes ahead only when course and unit are both set, the static IS_HOME_IN_FRONT flag is
 * true, and HomePageSemaphore reports the home page free. ForceReviewException then evaluates the
 * permission and course, and the handler runs only when it reports that the condition occurred.
 */
package com.pelnerex.smartword.activity.main.homefragment.presenter;

import android.app.Activity;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.operators.exceptionhandler.ForceReviewExceptionHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.exception.ForceReviewException;
import com.pelnerex.smartword.util.HomePageSemaphore;

public class ForceReviewChecker {

    private final Activity activity;
    private Course course;
    private CourseUnit courseUnit;
    private StudentPermission studentPermission;
    /**
     * Static and public, so every instance shares it and code outside this class sets it. check
     * reads it again on every call.
     */
    public static boolean IS_HOME_IN_FRONT = false;

    public ForceReviewChecker(Activity activity) {
        this.activity = activity;
    }

    public void check() {
        if (isHomePageLoaded() &&  isHomeInFront() && HomePageSemaphore.isIsHomeFree()) {
            ForceReviewException forceReviewException =
                ForceReviewException.create(studentPermission, course);

            ForceReviewExceptionHandler exceptionHandler = new ForceReviewExceptionHandler(activity, course, courseUnit);
            if (forceReviewException.occurException()) {
                exceptionHandler.handle();
            }
        } else {
            // When any condition fails, all three values are logged, which shows which one stopped
            // the dialog.
            LogUtil.d("LS_WORDHomeTAG","不弹出强制复习的Dialog因为：" + "isHomePageLoaded = " + isHomePageLoaded()
                + "isHomeInFront = " + isHomeInFront() + ", isIsHomeFree = " + HomePageSemaphore.isIsHomeFree());
        }
    }

    private static boolean isHomeInFront() {
        return IS_HOME_IN_FRONT;
    }

    private boolean isHomePageLoaded() {
        // The permission is not part of this test, so a null permission still counts as loaded.
        return course != null && courseUnit != null;
    }

    public void setCourseAndWordUnit(Course course, CourseUnit courseUnit, StudentPermission studentPermission) {
        this.course = course;
        this.courseUnit = courseUnit;
        this.studentPermission = studentPermission;
    }


}
