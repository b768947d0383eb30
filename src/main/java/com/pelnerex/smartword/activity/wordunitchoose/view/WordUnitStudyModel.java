/*
 * Exposes one course unit through IStudyModel while delegating everything else to the shared list
 * contract model. The course, experience counts and saves read and write through that model, so
 * changes are shared by all instances. Only the course unit is kept per instance.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListContract;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

public class WordUnitStudyModel implements IStudyModel {

    /**
     * Null until setCourseUnit is called.
     */
    private CourseUnit courseUnit;

    private final WordUnitListContract.Model model;

    public WordUnitStudyModel(WordUnitListContract.Model model) {
        this.model = model;
    }

    @Override
    public Course getCourse() {
        return model.getCourse();
    }

    @Override
    public CourseUnit getCourseUnit() {
        return courseUnit;
    }

    @Override
    public int getLeftExperienceNum() {
        return model.getLeftExperienceNum();
    }

    @Override
    public int getTotalExperienceCount() {
        return model.getTotalExperienceCount();
    }

    @Override
    public void setLeftExperienceNum(int leftExperienceNum) {
        model.setLeftExperienceNum(leftExperienceNum);
    }

    @Override
    public void setCourse(Course course) {
        // Writes through to the model's saveCourse, so the new course is seen by every other user
        // of the model.
        model.saveCourse(course);
    }

    @Override
    public void setCourseUnit(CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
    }
}
