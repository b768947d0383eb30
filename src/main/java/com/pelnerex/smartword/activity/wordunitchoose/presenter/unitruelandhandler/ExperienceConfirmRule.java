/*
 * Trial-study check that holds when a non-null unit has no word unit id and at least one trial is
 * left.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import android.text.TextUtils;

import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRule;
import com.pelnerex.smartword.purejava.model.CourseUnit;

@Deprecated
/**
 * 学生试学这个单元，而且还能试学
 *
 * */
public class ExperienceConfirmRule implements IUnitRule {
    private final int leftExperienceNum;
    private final CourseUnit courseUnit;

    public ExperienceConfirmRule(CourseUnit courseUnit, int leftExperienceNum){
        this.leftExperienceNum = leftExperienceNum;
        this.courseUnit = courseUnit;
    }

    @Override
    public boolean isComplyWithRules() {
        if(courseUnit == null)
            return false;

        // TextUtils.isEmpty treats null and "" alike; for a unit with an empty id, a count of 1
        // gives true and 0 gives false, the case ExperienceRunOutRule takes instead.
        if(TextUtils.isEmpty(courseUnit.getWordUnitId())  &&  leftExperienceNum > 0){
            return true;
        }

        return false;
    }
}
