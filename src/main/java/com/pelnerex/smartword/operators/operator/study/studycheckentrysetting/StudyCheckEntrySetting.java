/*
 * Builds the list of check/handler pairs that guard entry to study and registers them on an
 * OperatorDriver. getCheckEntries creates a fresh list and lets fillCheckEntries fill it.
 * Subclasses extend fillCheckEntries, call super first so that the forbid-study pair comes first,
 * and then append their own pairs. setTo passes every pair to the driver in list order. Subclasses
 * build their checks from the four fields set by the constructor.
 */
package com.pelnerex.smartword.operators.operator.study.studycheckentrysetting;

import android.app.Activity;
import android.support.annotation.CallSuper;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.operators.exceptionhandler.ForbidStudyHandler;
import com.pelnerex.smartword.operators.operator.study.IStudyModel;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;
import com.pelnerex.smartword.purejava.operators.exception.ForbidStudyException;

import java.util.ArrayList;
import java.util.List;

/**
 * 学习准备界面的异常处理加载
 */
public class StudyCheckEntrySetting {
    protected final Activity activity;
    protected final IStudyModel studyModel;
    protected final ILoadingToastView loadingToastView;
    protected final StudentPermission studentPermission;

    public StudyCheckEntrySetting(Activity activity, IStudyModel studyModel,
                                  ILoadingToastView loadingToastView, StudentPermission studentPermission) {
        this.activity = activity;
        this.studyModel = studyModel;
        this.loadingToastView = loadingToastView;
        this.studentPermission = studentPermission;
    }

    public void setTo(OperatorDriver operatorDriver) {
        for (CheckEntry checkEntry : getCheckEntries()) {
            operatorDriver.addCheckEntry(checkEntry.operatorException, checkEntry.exceptionHandle);
        }
    }

    @CallSuper
    protected void fillCheckEntries(List<CheckEntry> checkEntries) {
        checkEntries.add(new CheckEntry(new ForbidStudyException(studyModel.getCourse()), new ForbidStudyHandler(activity)));
    }

    public List<CheckEntry> getCheckEntries() {
        List<CheckEntry> retList = new ArrayList<>();
        fillCheckEntries(retList);
        return retList;
    }
}
