/*
 * Holds when the student has normal permission and the course is neither active by isActiving nor
 * expired.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRule;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.StudentPermission;

/**
 * 想使用，但是没买
 *
 * */
public class WanUseButNotBuyRule implements IUnitRule {
    private final StudentPermission studentPermission;
    private final Course course;

    public WanUseButNotBuyRule(Course course, StudentPermission studentPermission){
        this.studentPermission  = studentPermission;
        this.course = course;
    }

    @Override
    public boolean isComplyWithRules() {
        // Any null input gives false; for example, normal permission with isActiving and isExpired
        // both false gives true, while an expired course gives false.
        if(course == null || studentPermission == null || !studentPermission.isNormalPermission() || course.isActiving() || course.isExpired()){
            return false;
        }

        return true;
    }
}
