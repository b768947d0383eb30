/*
 * Registers the entry checks used outside experience mode. After the inherited forbid-study pair
 * it appends inactive-course, location-service, study-location, expiry, force-review and
 * unfinished-submission pairs, in that order. Each getCheckEntries call builds the list from the
 * current course, unit and permission, and setTo hands the pairs to the OperatorDriver in the same
 * order. Experience mode uses StudyInExperienceCheckEntrySetting instead, which has no activation,
 * location or expiry checks and adds the experience-exhausted check.
 */
package com.pelnerex.smartword.operators.operator.study.studycheckentrysetting;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.exceptionhandler.CourseExpiredHandler;
import com.pelnerex.smartword.operators.exceptionhandler.ForceReviewExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.GPSLocateOutOfServiceHandler;
import com.pelnerex.smartword.operators.exceptionhandler.LocationForStudyExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.SubmitWordUnCompleteExceptionHandler;
import com.pelnerex.smartword.operators.exceptionhandler.UnActiveCourseExceptionHandler;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.exception.CourseExpiredException;
import com.pelnerex.smartword.purejava.operators.exception.ForceReviewException;
import com.pelnerex.smartword.purejava.operators.exception.GSPLocateOutOfServiceException;
import com.pelnerex.smartword.purejava.operators.exception.LocationForStudyException;
import com.pelnerex.smartword.purejava.operators.exception.SubmitWordUnCompleteException;
import com.pelnerex.smartword.purejava.operators.exception.UnActiveCourseException;

import java.util.List;

/**
 * 非体验状态下的操作，插入的检查步骤（非体验状态下，OperatorDriver的加载步骤）：
 * 1.禁学规则；
 * 2.非激活状态；
 * 3.不在服务区域；
 * 4.位置限制；
 * 5.过期状态；
 * 6.强制复习；
 * 7.提交未完成；
 * 体验状态单独处理
 */
public class StudyInNormalCheckEntrySetting extends StudyCheckEntrySetting {
    public StudyInNormalCheckEntrySetting(Activity activity, IStudyModel studyModel,
                                          ILoadingToastView loadingToastView, StudentPermission studentPermission) {
        super(activity, studyModel, loadingToastView, studentPermission);
    }

    @Override
    protected void fillCheckEntries(List<CheckEntry> checkEntries) {
        // This call must come first so that the forbid-study pair keeps index 0; the six pairs
        // below follow it, giving seven entries in all.
        super.fillCheckEntries(checkEntries);
        checkEntries.add(new CheckEntry(new UnActiveCourseException(studyModel.getCourse(), studentPermission), new UnActiveCourseExceptionHandler(activity)));
        // The location-service check is built from the activity alone, with no course or
        // permission data.
        checkEntries.add(new CheckEntry(new GSPLocateOutOfServiceException(activity), new GPSLocateOutOfServiceHandler(activity)));
        checkEntries.add(new CheckEntry(new LocationForStudyException(studyModel.getCourse()), new LocationForStudyExceptionHandler(activity)));
        checkEntries.add(new CheckEntry(new CourseExpiredException(studyModel.getCourse()), new CourseExpiredHandler(activity)));
        // This pair is built the same way as the experience setting's force-review pair, reading
        // the course and unit from the model at this point.
        checkEntries.add(new CheckEntry(ForceReviewException.create(studentPermission, studyModel.getCourse()), ForceReviewExceptionHandler.createForceReviewRuleHandler(activity, studyModel.getCourse(), studyModel.getCourseUnit())));
        checkEntries.add(new CheckEntry(new SubmitWordUnCompleteException(), new SubmitWordUnCompleteExceptionHandler(loadingToastView)));
    }
}
