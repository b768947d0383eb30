/*
 * Allows viewing learned words only for a non-null unit whose check succeeded.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRule;
import com.pelnerex.smartword.purejava.model.CourseUnit;

/**
 * 能看学过的单词
 * */
public class LookLearenedWordsRule implements IUnitRule {
    private final CourseUnit courseUnit;

    public LookLearenedWordsRule(CourseUnit courseUnit){
        this.courseUnit = courseUnit;
    }

    @Override
    public boolean isComplyWithRules() {
        // A null unit short-circuits to false before isWordUnitCheckSuccess is called.
        if(courseUnit!= null && courseUnit.isWordUnitCheckSuccess()){
            return true;
        }

        return false;
    }
}
