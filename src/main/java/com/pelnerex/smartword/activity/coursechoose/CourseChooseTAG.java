/*
 * Holds the log tag that course choose code passes to LogUtil.
 */
package com.pelnerex.smartword.activity.coursechoose;

public class CourseChooseTAG {

    public static String TAG="LS_WORDCourseChooseTAG";
}
