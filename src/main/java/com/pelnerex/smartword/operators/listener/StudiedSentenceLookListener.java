/*
 * Opens the studied-sentence screen for a course unit when clicked. It picks the short or long
 * sentence unit from StudyOPParam by studyCourseType. Only when that unit exists does it build a
 * StudyOPListenerFactory.StudyParam from the same param and start ViewStudiedSentenceActivity
 * through the activity's view helper.
 */
package com.pelnerex.smartword.operators.listener;

import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.activity.sentencestudy.viewstudied.ViewStudiedSentenceActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.operators.opparam.StudyOPListenerFactory;
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;

/**
 * 查看已学习的句子
 */
public class StudiedSentenceLookListener extends ViewClickListener{
    private final StudyOPParam studyOPParam;

    public StudiedSentenceLookListener(StudyOPParam studyOPParam) {
        this.studyOPParam = studyOPParam;
    }

    @Override
    protected void onViewClick(View v) {
        // Assumes the param's context is a BaseActivity; the cast fails for any other kind of
        // context.
        BaseActivity activity = (BaseActivity) studyOPParam.context;
        Object studentWordUnit = null;
        if (studyOPParam.studyCourseType == StudyCourseType.SHORT_SENTENCE)
            studentWordUnit = studyOPParam.getWordUnit().shortSentenceWordUnit;
        else if (studyOPParam.studyCourseType == StudyCourseType.LONG_SENTENCE)
            studentWordUnit = studyOPParam.getWordUnit().longSentenceWordUnit;
        // Nothing happens for a type other than the two sentence types, or when the chosen
        // sentence unit is null.
        if (studentWordUnit != null) {
            StudyOPListenerFactory.StudyParam studyParam = new StudyOPListenerFactory.StudyParam();
            studyParam.studyCourseType = studyOPParam.studyCourseType;
            studyParam.studentPermission = studyOPParam.studentPermission;
            studyParam.courseUnit = studyOPParam.getWordUnit();
            studyParam.course = studyOPParam.getCourse();
            ViewStudiedSentenceActivity.Companion.start(activity.getViewHelper(), studyParam);
        }
    }
}
