/*
 * Fills the course summary card from a LatestLearningStatus: the course name, the studied-word
 * ratio, the total study time, four word-state counts and a segmented bar chart. It is a plain
 * object, not an Android fragment; the constructor binds its fields to views under the given root.
 * Update must run before any click so that the stored permission is set. For a word course every
 * figure comes from the course itself, while other courses combine their long and short sentence
 * sub-courses. The switch button opens course selection according to the stored permission.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.homecourseprogressfragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.activity.coursechoose.activity.CourseChooseActivity;
import com.pelnerex.smartword.activity.main.homefragment.widget.CyLindeView;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.util.SimpleSpanBuilder;
import com.pelnerex.smartword.util.StatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeCourseProgressFragment {
    @BindView(R.id.course_name)
    TextView courseNameView;
    @BindView(R.id.studied_words)
    TextView studiedWordsView;
    @BindView(R.id.studied_duration)
    TextView studyDurationView;
    @BindView(R.id.fimilar_num)
    TextView fimilarView;
    @BindView(R.id.to_fimilar_num)
    TextView toFimilarView;
    @BindView(R.id.now_review_num)
    TextView nowReviewView;
    @BindView(R.id.unstudy_num)
    TextView unstudyView;

    @BindView(R.id.line_chart)
    CyLindeView lineChart;

    /**
     * Host screen, used here only to get the activity for resources, navigation and statistics.
     */
    private final ILoadingToastActivityView view;
    private final Activity activity;
    private StudentPermission studentPermission;
    private Course course;
    private CourseUnit courseUnit;

    public HomeCourseProgressFragment(View rootView, ILoadingToastActivityView baseView) {
        view = baseView;
        activity = view.getActivity();
        // Every bound id, including the switch_course button, must exist under rootView or binding
        // fails.
        ButterKnife.bind(this, rootView);
    }

    /**
     * Caches the permission, course and unit for later clicks, then redraws each widget from the
     * course; the name is cut with a limit of 14 before display.
     */
    public void update(LatestLearningStatus latestLearningStatus) {
        studentPermission = latestLearningStatus.getStudentPermission();
        course = latestLearningStatus.getCourse();
        courseUnit = latestLearningStatus.getCourseUnit();
        courseNameView.setText(UIUtils.cutStringWithEllipsis(course.getName(), 14));

        setStudiedWordView(course);
        setStudiedDuration(course);
        setCourseWordState(course);
        setLineChart(course);
    }

    private void setLineChart(Course course) {
        List<CyLindeView.Segment> segmentList = getSegments(course);
        lineChart.setSegments(segmentList);
    }

    /**
     * Adds one segment per nonzero count, in the order familiar, to-familiar, due for review,
     * unstudied, each with its own colour; a zero count gets no segment. For example, counts of
     * 10, 0, 3 and 20 give three segments of 10, 3 and 20.
     */
    @NonNull
    private List<CyLindeView.Segment> getSegments(Course course) {
        List<CyLindeView.Segment> segments = new ArrayList<>();
        if (getFamiliarWordNum(course) > 0) {
            segments.add(new CyLindeView.Segment(getFamiliarWordNum(course), R.color.color_68dc82));
        }
        if (getToFamiliarWordNum(course) > 0) {
            segments.add(new CyLindeView.Segment(getToFamiliarWordNum(course), R.color.c2_1));
        }
        if (getNowReviewWordNum(course) > 0) {
            segments.add(new CyLindeView.Segment(getNowReviewWordNum(course), R.color.c2_2));
        }

        if (getUnStudyWordNum(course) > 0) {
            segments.add(new CyLindeView.Segment(getUnStudyWordNum(course), R.color.color_e3e8e9));
        }
        return segments;
    }

    private void setCourseWordState(Course course) {
        fimilarView.setText(String.valueOf(getFamiliarWordNum(course)));
        toFimilarView.setText(getToFamiliarWordNum(course) + "");
        nowReviewView.setText(getNowReviewWordNum(course) + "");
        unstudyView.setText(String.valueOf(getUnStudyWordNum(course)));
    }

    /**
     * All four count getters follow one pattern: a word course reports its own count, and
     * otherwise the counts of whichever long and short sentence sub-courses exist are added. So a
     * course with 5 and 7 unstudied sentences gives 12, and a course with neither gives 0.
     */
    private int getUnStudyWordNum(Course course) {
        int ret = 0;
        if (course.hasWordCourse()) {
            ret += course.getUnStudyWordNum();
        } else {
            if (course.hasLongSentenceCourse()) {
                ret += course.longSentenceCourse.getUnStudyWordNum();
            }

            if (course.hasShortSentenceCourse()) {
                ret += course.shortSentenceCourse.getUnStudyWordNum();
            }
        }
        return ret;
    }

    private int getNowReviewWordNum(Course course) {
        int ret = 0;
        if (course.hasWordCourse()) {
            ret += course.getNowReviewWordNum();
        } else {
            if (course.hasLongSentenceCourse()) {
                ret += course.longSentenceCourse.getNowReviewWordNum();
            }

            if (course.hasShortSentenceCourse()) {
                ret += course.shortSentenceCourse.getNowReviewWordNum();
            }
        }
        return ret;
    }

    private int getFamiliarWordNum(Course course) {
        int ret = 0;
        if (course.hasWordCourse()) {
            ret += course.getFamiliarWordNum();
        } else {
            if (course.hasLongSentenceCourse()) {
                ret += course.longSentenceCourse.getFamiliarWordNum();
            }

            if (course.hasShortSentenceCourse()) {
                ret += course.shortSentenceCourse.getFamiliarWordNum();
            }
        }
        return ret;
    }

    private int getToFamiliarWordNum(Course course) {
        int ret = 0;
        if (course.hasWordCourse()) {
            ret += course.getToFamiliarWordNum();
        } else {
            if (course.hasLongSentenceCourse()) {
                ret += course.longSentenceCourse.getToFamiliarWordNum();
            }

            if (course.hasShortSentenceCourse()) {
                ret += course.shortSentenceCourse.getToFamiliarWordNum();
            }
        }
        return ret;
    }


    /**
     * A word course reports its own duration, and any other course adds the long and short
     * sentence durations. The text starts with a total-duration label, and a sum of zero or less
     * shows zero minutes instead of going through the formatter.
     */
    private void setStudiedDuration(Course course) {
        long studiedDuration;
        StringBuffer text = new StringBuffer("总时长：");

        if (course.hasWordCourse()) {
            studiedDuration = course.getStudyDuration();
        } else {
            studiedDuration = course.longSentenceCourse.getStudyDuration() + course.shortSentenceCourse.getStudyDuration();
        }

        if (studiedDuration <= 0) {
            text.append("0分钟");
        } else {
            text.append(HomeFragmentUtils.Companion.formatTotalDuration(studiedDuration));
        }

        studyDurationView.setText(text.toString());
    }

    /**
     * Unlike the count getters, a non-word course takes its figures from only one sub-course: the
     * long sentence one when present, otherwise the short one. With neither, the display is 0/0.
     */
    private void setStudiedWordView(Course course) {
        int studiedWordsCount = 0;
        int allWordsCount = 0;

        String label;

        if (course.hasWordCourse()) {
            label = "单词已学完";
            studiedWordsCount += course.wordCourse.getStudiedWordNum();
            allWordsCount += course.wordCourse.getTotalWordNum();
        } else {
            label = "已学完";
            if (course.longSentenceCourse != null) {
                studiedWordsCount += course.longSentenceCourse.getStudiedWordNum();
                allWordsCount += course.longSentenceCourse.getTotalWordNum();
            } else if (course.shortSentenceCourse != null) {
                studiedWordsCount += course.shortSentenceCourse.getStudiedWordNum();
                allWordsCount += course.shortSentenceCourse.getTotalWordNum();
            }
        }

        // Builds the label, a space, the studied count in the c2_1 colour, a slash and the total.
        // For example, 12 of 40 studied in a word course shows the words-finished label followed
        // by 12/40.
        CharSequence span = new SimpleSpanBuilder().add(label + " ")
                .add(studiedWordsCount + "", new ForegroundColorSpan(activity.getResources().getColor(R.color.c2_1)))
                .add("/")
                .add("" + allWordsCount)
                .build();

        studiedWordsView.setText(span);

    }

    /**
     * Users with normal permission go to their own course list, with the home page recorded as the
     * origin; others go to the full course chooser. The statistics event is logged in both cases.
     */
    @OnClick(R.id.switch_course)
    public void switchCourse() {
        if (studentPermission.isNormalPermission()) {
            Bundle bundle = new Bundle();
            bundle.putString("FROM_WHERE", "FROM_HOME_PAGE");
            CourseChooseActivity.enterMyCourse(activity, bundle);
        } else {
            CourseChooseActivity.entryAllChoose(activity);
        }

        StatisticsUtil.onEvent(activity, "ZN00000025");
    }
}
