/*
 * Reports a course as expired, either from a Course whose isExpired is true or from a result code
 * equal to COURSE_EXPIRED.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRule;
import com.pelnerex.smartword.purejava.model.Course;

@Deprecated
/**
 * 课程过期了
 * */
public class CourseExpiredRule implements IUnitRule {
    public static final int COURSE_EXPIRED = 60024;

    private int resultCode = 0;
    private Course course = null;
    public CourseExpiredRule(int resultCode){
        this.resultCode = resultCode;
    }
    public CourseExpiredRule(Course course){
        this.course = course;
    }

    @Override
    public boolean isComplyWithRules() {
        // && binds tighter than ||, so this reads (course set and expired) or code matches; the
        // code constructor leaves course null, and the course constructor leaves the code at 0.
        if(course != null && (course.isExpired()) || resultCode == COURSE_EXPIRED){
            return true;
        }

        return false;
    }
}
