/*
 * Builds a new ClassRankCondition filled by its own setDefaultValue; the controller stores the
 * result as its starting filter.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import com.pelnerex.smartword.model.ClassRankCondition;

public class ClassRankConditionInitor {
    public ClassRankCondition initClassRankCondition(){
        ClassRankCondition ClassRankCondition = new ClassRankCondition();
        ClassRankCondition.setDefaultValue();
        return ClassRankCondition;
    }
}
