/*
 * Builds and runs the sentence-study flow on an OperatorDriver. The constructor registers entry
 * checks chosen by whether the student is in experience mode, then installs StudySentenceAction as
 * the operation together with the caller's callback. drive simply hands control to the driver. The
 * check list is assembled here rather than through the StudyCheckEntrySetting classes, so it has
 * no forbid-study pair, and it passes sentence-specific course-type data to the activation and
 * expiry checks.
 */
package com.pelnerex.smartword.operators.operator.studysentece;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.operators.exceptionhandler.CourseExpiredHandler;
import com.pelnerex.smartword.operators.exceptionhandler.ExperienceOverExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.ForceReviewExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.GPSLocateOutOfServiceHandler;
import com.pelnerex.smartword.operators.exceptionhandler.LocationForStudyExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.UnActiveCourseExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.UnCompleteExceptionHandler;
import com.pelnerex.smartword.operators.operator.study.studycheckentrysetting.CheckEntry;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;
import com.pelnerex.smartword.purejava.operators.ActionProcessor;
import com.pelnerex.smartword.purejava.operators.IOperator;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;
import com.pelnerex.smartword.purejava.operators.exception.CourseExpiredException;
import com.pelnerex.smartword.purejava.operators.exception.ExperienceOverException;
import com.pelnerex.smartword.purejava.operators.exception.ForceReviewException;
import com.pelnerex.smartword.purejava.operators.exception.GSPLocateOutOfServiceException;
import com.pelnerex.smartword.purejava.operators.exception.LocationForStudyException;
import com.pelnerex.smartword.purejava.operators.exception.UnActiveCourseException;
import com.pelnerex.smartword.purejava.operators.exception.UnStudyCompleteException;

import java.util.ArrayList;
import java.util.List;

/**
 * 句子学习的执行Processor;
 * 体验和正式状态下的检查步骤：
 * 正式状态：
 * 1.非激活状态；
 * 2.过期状态；
 * 3.不在服务区域；
 * 4.位置限制；
 * 5.强制复习；
 * 6.学习未完成；
 * 体验状态：
 * 1.强制复习；
 * 2.体验次数耗尽；
 */
public class StudySentenceProcessor implements ActionProcessor {
    /**
     * Initialised before the constructor body runs, so addCheckentry can register entries on it.
     */
    protected OperatorDriver operatorDriver=new OperatorDriver<>();
    public StudySentenceProcessor(StudyOPParam studyOPParam,boolean isNeedFinishLastActivity) {
        addCheckentry(studyOPParam,operatorDriver);
        IOperator studyOperation=new StudySentenceAction(studyOPParam,isNeedFinishLastActivity);
        // The callback and the action are set on the driver in one chained call, after all checks
        // have been registered.
        operatorDriver.setOperatorCallback(studyOPParam.operatorCallback).setOperation(studyOperation);

    }

    private void addCheckentry(StudyOPParam param, OperatorDriver operatorDriver){
        List<CheckEntry> checkEntries=new ArrayList<>();
        // Experience mode registers two checks and every other state six, each added to the driver
        // in list order below.
        if (param.studentPermission.isInExperience()){
            checkEntries.add(new CheckEntry(ForceReviewException.create(param.studentPermission, param.studyMode.getCourse()), ForceReviewExceptionHandler.createForceReviewRuleHandler(param.context, param.studyMode.getCourse(), param.studyMode.getCourseUnit())));
            // The remaining experience count goes to the check and the total count to the handler,
            // both read from studyMode at this point.
            checkEntries.add(new CheckEntry(new ExperienceOverException(param.studentPermission, param.studyMode.getCourseUnit(), param.studyMode.getLeftExperienceNum()), new ExperienceOverExceptionHandler(param.context, param.studyMode.getTotalExperienceCount())));
        }else {
            // Unlike in the study settings, the activation check also takes studyCourseType and
            // its handler takes isSentenceType; the expiry pair below does the same.
            checkEntries.add(new CheckEntry(new UnActiveCourseException(param.studyMode.getCourse(), param.studentPermission, param.studyCourseType), new UnActiveCourseExceptionHandler(param.context, param.isSentenceType())));
            // Expiry is registered here before the two location checks, whereas
            // StudyInNormalCheckEntrySetting adds it after them.
            checkEntries.add(new CheckEntry(new CourseExpiredException(param.studyMode.getCourse(),param.studyCourseType), new CourseExpiredHandler(param.context, param.isSentenceType())));
            checkEntries.add(new CheckEntry(new GSPLocateOutOfServiceException(param.context), new GPSLocateOutOfServiceHandler(param.context)));
            checkEntries.add(new CheckEntry(new LocationForStudyException(param.getCourse()), new LocationForStudyExceptionHandler(param.context)));
            checkEntries.add(new CheckEntry(ForceReviewException.create(param.studentPermission, param.studyMode.getCourse()), ForceReviewExceptionHandler.createForceReviewRuleHandler(param.context, param.studyMode.getCourse(), param.studyMode.getCourseUnit())));
            // This branch ends with an unfinished-study check that uses a fixed message resource,
            // not the unfinished-submission check used by the study settings.
            checkEntries.add(new CheckEntry(new UnStudyCompleteException(param.getCourse(),param.studyMode.getCourseUnit()), new UnCompleteExceptionHandler(param.context, R.string.study_uncomplte_exception1)));
        }
        for (CheckEntry checkEntry : checkEntries) {
            operatorDriver.addCheckEntry(checkEntry.operatorException, checkEntry.exceptionHandle);
        }
    }
    @Override
    public void drive() {
        operatorDriver.drive();
    }
}
