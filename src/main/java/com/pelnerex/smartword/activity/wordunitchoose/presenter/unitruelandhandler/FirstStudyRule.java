/*
 * Holds when the unit is still unstudied, taking the unit's isWordUnStudy flag as the result.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRule;
import com.pelnerex.smartword.purejava.model.CourseUnit;

/**
 *学生是第一次学这一单元
 *
 * */
public class FirstStudyRule implements IUnitRule {
    private final CourseUnit courseUnit;

    public FirstStudyRule(CourseUnit courseUnit){
        this.courseUnit = courseUnit;
    }

    @Override
    public boolean isComplyWithRules() {
        // The unit must be non-null when this runs, since it is dereferenced without a check.
        return courseUnit.isWordUnStudy();
    }
}
