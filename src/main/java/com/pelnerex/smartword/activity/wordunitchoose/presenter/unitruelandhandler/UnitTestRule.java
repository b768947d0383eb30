/*
 * Holds only for a non-null unit whose isWordFinishUnTest is true; a null unit gives false.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRule;
import com.pelnerex.smartword.purejava.model.CourseUnit;

/**
 * 单词已学完，尚未单元测试
 *
 * */
public class UnitTestRule implements IUnitRule {
    private final CourseUnit courseUnit;

    public UnitTestRule(CourseUnit courseUnit){
        this.courseUnit = courseUnit;
    }

    @Override
    public boolean isComplyWithRules() {
        if(courseUnit != null && courseUnit.isWordFinishUnTest()){
            return true;
        }

        return false;
    }
}
