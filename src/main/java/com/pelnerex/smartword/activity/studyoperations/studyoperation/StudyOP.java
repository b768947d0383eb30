/*
 * A deprecated step that checks whether a course unit may be continued. If it may, the step hands
 * the fetched study questions, activity, unit and course to ContinueStudyRuleHandler. execute is
 * its single action, and the rule is built from the unit alone. A failed check is only logged at
 * error level together with the unit's string form, and nothing is shown to the user.
 */
package com.pelnerex.smartword.activity.studyoperations.studyoperation;

import android.app.Activity;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.ContinueStudyRule;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler.ContinueStudyRuleHandler;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestions;

@Deprecated
public class StudyOP {

    private final HRGetUnitStudyQuestions result;
    private final Activity context;
    ///////////////////////////////////////////////////////////////////////////
    // 可变属性
    ///////////////////////////////////////////////////////////////////////////
    private CourseUnit courseUnit;
    private Course course;

    public StudyOP(HRGetUnitStudyQuestions result, Activity context,
                   CourseUnit courseUnit, Course course) {
        this.result = result;
        this.context = context;
        this.courseUnit = courseUnit;
        this.course = course;
    }

    public void execute() {
        LogUtil.d(StudyOPTAG.TAG, "即将进入学习单元进行学习");
        // A fresh rule is built on each call, so it judges the unit as it stands when execute
        // runs.
        ContinueStudyRule continueStudyRule= new ContinueStudyRule(courseUnit);
        if (continueStudyRule.isComplyWithRules()) {
            LogUtil.d(StudyOPTAG.TAG, "满足继续学习条件，进入实际模块");
            ContinueStudyRuleHandler continueStudyRuleHandler = new ContinueStudyRuleHandler(result, context, courseUnit, course);
            continueStudyRuleHandler.handle();
        } else {
            // courseUnit must be non-null on this path, because toString is called on it.
            LogUtil.e(StudyOPTAG.TAG, "不满足进入学习单元的条件，错了。" + courseUnit.toString());
        }
    }
}
