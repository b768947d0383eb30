/*
 * Bundles what a study operation needs: the host activity, a loading/toast view, the course type,
 * a callback, the student permission, and an IStudyModel that holds the chosen course and unit.
 * Every course and unit read or write is forwarded to studyMode. studyMode starts as an in-memory
 * model and can be swapped by setStudyInExperienceModel.
 */
package com.pelnerex.smartword.operators.opparam.v1;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;

public class StudyOPParam{
    public Activity context;
    public ILoadingToastView studyOPView;
    /**
     * Defaults to WORD, so isSentenceType is false until the type is changed.
     */
    public StudyCourseType studyCourseType = StudyCourseType.WORD;
    public IOperatorCallback operatorCallback;
    public StudentPermission studentPermission;
    public IStudyModel studyMode = new TempStudyModel();

    /**
     * True for LONG_SENTENCE and SHORT_SENTENCE; WORD gives false.
     */
    public boolean isSentenceType(){
        return StudyCourseType.LONG_SENTENCE == studyCourseType || StudyCourseType.SHORT_SENTENCE == studyCourseType;
    }

    /**
     * Replaces the whole model, so a course or unit set earlier stays in the old model; call this
     * before setCourse and setWordUnit.
     */
    public void setStudyInExperienceModel(IStudyModel studyMode){
        this.studyMode = studyMode;
    }

    public void setCourse(Course course){
        if(studyMode != null)
            studyMode.setCourse(course);
    }

    public void setWordUnit(CourseUnit wordUnit) {
        if(studyMode != null)
            studyMode.setCourseUnit(wordUnit);
    }

    public Course getCourse(){
        return studyMode.getCourse();
    }

    public CourseUnit getWordUnit(){
        return studyMode.getCourseUnit();
    }

    @Override
    public String toString() {
        return getCourse().toString() + "\n" + getWordUnit().toString();
    }


    /**
     * Default model that keeps course and unit in plain fields; both experience counts report 0
     * and setLeftExperienceNum discards its argument.
     */
    private class TempStudyModel implements IStudyModel {

        private Course course;
        private CourseUnit courseUnit;

        @Override
        public Course getCourse() {
            return course;
        }

        @Override
        public CourseUnit getCourseUnit() {
            return courseUnit;
        }

        @Override
        public void setCourse(Course course) {
            this.course = course;
        }

        @Override
        public void setCourseUnit(CourseUnit courseUnit) {
            this.courseUnit = courseUnit;
        }

        @Override
        public int getLeftExperienceNum() {
            return 0;
        }

        @Override
        public void setLeftExperienceNum(int leftExperienceNum) {

        }

        @Override
        public int getTotalExperienceCount() {
            return 0;
        }
    }
}
