/*
 * Decides whether a unit may still be studied: the rule holds when the unit is unstudied, in
 * progress, or checked but failed, and a null unit gives false.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRule;
import com.pelnerex.smartword.purejava.model.CourseUnit;

/**
 * 单元未学、学习中或检测未通过时可继续学习
 *
 * */
public class ContinueStudyRule implements IUnitRule {
    private final CourseUnit courseUnit;

    public ContinueStudyRule(CourseUnit courseUnit){
        this.courseUnit = courseUnit;
    }

    @Override
    public boolean isComplyWithRules() {
        // A null unit gives false here rather than throwing on the calls below.
        if(courseUnit == null)
            return false;

        if(courseUnit.isWordUnStudy() || courseUnit.isWordStudying() || courseUnit.isWordCheckFinishedButFailed()){
            return true;
        }

        return false;
    }
}
