package com.pelnerex.smartword.activity.courseactive;

/**
 * 功能：CourseActive的TAG
 */

public class CourseActiveTAG {
    /**
     * Shared log tag for the activation screens; not final, so it can be reassigned.
     */
    public static String TAG="LS_WORDCourseActiveTAG";

}
