/*
 * Registers the experience-mode entry checks: the inherited forbid-study pair, followed by
 * force-review, experience-exhausted and unfinished-submission pairs. Each call of
 * fillCheckEntries rebuilds the exceptions and handlers from the current study model and
 * permission. Values such as the remaining experience count are therefore read when the list is
 * built, not when the setting is constructed.
 */
package com.pelnerex.smartword.operators.operator.study.studycheckentrysetting;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.exceptionhandler.ExperienceOverExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.ForceReviewExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.SubmitWordUnCompleteExceptionHandler;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.exception.ExperienceOverException;
import com.pelnerex.smartword.purejava.operators.exception.ForceReviewException;
import com.pelnerex.smartword.purejava.operators.exception.SubmitWordUnCompleteException;

import java.util.List;

/**
 * 体验状态下需要加载的规则：
 * 1.禁学规则；
 * 2.强制复习；
 * 3.体验次数耗尽；
 * 4.提交未完成；
 */
public class StudyInExperienceCheckEntrySetting extends StudyCheckEntrySetting {
    public StudyInExperienceCheckEntrySetting(Activity activity, IStudyModel studyModel,
                                              ILoadingToastView loadingToastView, StudentPermission studentPermission) {
        super(activity, studyModel, loadingToastView, studentPermission);
    }

    @Override
    protected void fillCheckEntries(List<CheckEntry> checkEntries) {
        // Calling super first keeps the forbid-study pair at index 0, ahead of the
        // experience-specific checks.
        super.fillCheckEntries(checkEntries);
        checkEntries.add(new CheckEntry(ForceReviewException.create(studentPermission, studyModel.getCourse()), ForceReviewExceptionHandler.createForceReviewRuleHandler(activity, studyModel.getCourse(), studyModel.getCourseUnit())));
        // The check is given the remaining experience count from the model, while its handler is
        // given the total count, so both numbers are read here.
        checkEntries.add(new CheckEntry(new ExperienceOverException(studentPermission, studyModel.getCourseUnit(), studyModel.getLeftExperienceNum()), new ExperienceOverExceptionHandler(activity, studyModel.getTotalExperienceCount())));
        // The submission check has no arguments, and its handler takes only the loading/toast
        // view, with no course data.
        checkEntries.add(new CheckEntry(new SubmitWordUnCompleteException(), new SubmitWordUnCompleteExceptionHandler(loadingToastView)));
    }
}
