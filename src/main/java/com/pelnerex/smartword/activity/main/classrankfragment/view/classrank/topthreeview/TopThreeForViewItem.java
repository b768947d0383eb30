/*
 * Holds the display data for one top-three slot: the student name and the formatted ranked value.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.topthreeview;

public class TopThreeForViewItem {
    public String name;
    public String conditionCountDesc;
}
