/*
 * Drives SeeStudiedWordOPProcessor on each click; the constructor builds the processor once and
 * passes 1000 to ViewClickListener.
 */
package com.pelnerex.smartword.operators.listener;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.operators.operator.seestudiedword.SeeStudiedWordOPProcessor;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

/**
 * 查看已学习的单词
 */
public class StudiedWordLookListener extends ViewClickListener{
    /**
     * Built once per listener, so every click drives the same processor with the course and unit
     * given at construction.
     */
    private final SeeStudiedWordOPProcessor seeStudiedWordOPProcessor;
    public StudiedWordLookListener(Activity activity, Course course, CourseUnit courseUnit) {
        super(1000);
        seeStudiedWordOPProcessor = new SeeStudiedWordOPProcessor(activity, course, courseUnit);
    }

    @Override
    protected void onViewClick(View v) {
        seeStudiedWordOPProcessor.drive();
    }
}
