/*
 * Display strings for one rank row: position, student name, count and duration.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.classranklistview;

public class ClassRankOtherForViewItem {

    public String rank;
    public String studentName;
    public String conditionCount;
    public String duration;
}
