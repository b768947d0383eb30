/*
 * Mutable holder of the course, unit and remaining experience count that study preparers read, and
 * that is handed to the bind-success step after a unit is bound.
 */
package com.pelnerex.smartword.operators.operator.study;

import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

public interface IStudyModel {
    Course getCourse();
    CourseUnit getCourseUnit();
    int getLeftExperienceNum();
    int getTotalExperienceCount();
    void setCourse(Course course);
    void setCourseUnit(CourseUnit courseUnit);
    void setLeftExperienceNum(int leftExperienceNum);
}
