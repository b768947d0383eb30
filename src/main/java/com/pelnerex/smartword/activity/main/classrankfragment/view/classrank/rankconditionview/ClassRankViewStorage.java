/*
 * Keeps the current and the previous rank condition, storing and handing out copies so that no
 * caller shares an instance with the stored state. Each set moves the current value into the
 * previous slot before storing a copy of the new one.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import android.support.annotation.NonNull;

import com.pelnerex.smartword.model.ClassRankCondition;

public class ClassRankViewStorage {
    private ClassRankCondition currentClassRankCondition;
    private ClassRankCondition preClassRankCondition;

    public void setClassRankCondition(ClassRankCondition classRankCondition){
        // Both fields start null, so after the first set the previous slot is still null, and
        // copying it in getPreClassRankCondition throws NullPointerException.
        preClassRankCondition = currentClassRankCondition;
        currentClassRankCondition = cpyClassRankCondition(classRankCondition);
    }

    public ClassRankCondition getCurrentClassRankCondition(){
        return cpyClassRankCondition(currentClassRankCondition);
    }

    public ClassRankCondition getPreClassRankCondition(){
        return cpyClassRankCondition(preClassRankCondition);
    }

    @NonNull
    private ClassRankCondition cpyClassRankCondition(ClassRankCondition classRankCondition) {
        ClassRankCondition myClassRankCondition = new ClassRankCondition();
        myClassRankCondition.sort = classRankCondition.sort;
        myClassRankCondition.timeBucket = classRankCondition.timeBucket;
        return myClassRankCondition;
    }
}
