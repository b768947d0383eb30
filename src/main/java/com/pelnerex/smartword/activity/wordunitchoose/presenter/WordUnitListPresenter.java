/*
 * Presenter for the unit list screen: it owns the model, forwards load requests to it, and turns
 * the model's callbacks into view calls for loading, list refresh, the error view and toasts. It
 * also serves as the model's Task callback, which is why the model is created with this. A tapped
 * unit enters entryUnitRuleFlow, which hands it to the rule driver.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter;

import android.app.Activity;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListContract;
import com.pelnerex.smartword.activity.wordunitchoose.model.WordUnitListModel;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.WordUnitList;
import com.pelnerex.smartword.task.wordset.unit.list.WordUnitListTask;

public class WordUnitListPresenter implements WordUnitListContract.Presenter, WordUnitListContract.Task {

    private final Activity context;
    private final WordUnitListContract.View view;
    private final WordUnitListContract.Model model;
    private UnitRulesDriver unitRulesDriver;

    public WordUnitListPresenter(Activity context, WordUnitListContract.View view, Course course) {
        this.context = context;
        this.view = view;
        // The model receives this presenter as its callback, and the course is stored in the model
        // before the driver is built, so model.getCourse() is already set when rules run.
        model = new WordUnitListModel(context, this);
        model.saveCourse(course);
        unitRulesDriver = new UnitRulesDriver(this, view, model);
    }

    @Override
    public Activity getContext() {
        return context;
    }

    public WordUnitListContract.Model getModel() {
        return model;
    }

    @Override
    public void loadWordUnitList(WordUnitListTask.WordUnitListTaskParam wordUnitListTaskParam) {
        LogUtil.d(CourseChooseTAG.TAG, WordUnitListPresenter.class.getSimpleName() + "," + "loadWordUnitList" + "开始加载");
        // The loading shown here is hidden again by updateSuccess, netWorkError, errorWithMessage
        // or cancel, whichever outcome arrives.
        view.showLoading();
        model.loadWordUnitList(wordUnitListTaskParam);
    }

    @Override
    public void updateSuccess(WordUnitList wordUnitList) {
        LogUtil.d(CourseChooseTAG.TAG, "隐藏了课程单元的加载的提示框");
        view.hideLoading();

        LogUtil.d(CourseChooseTAG.TAG, "Presenter刷新课程单元列表");
        view.updateWordUnitList(wordUnitList);
    }

    @Override
    public void onIntercept() {

    }

    @Override
    public void netWorkError() {
        view.hideLoading();
        view.showErrorView();
    }

    @Override
    public void errorWithMessage(String s) {
        view.hideLoading();
        view.showToast(s);
    }

    @Override
    public void cancel() {
        view.hideLoading();
    }

    /**
     * 开起点击单元后的规则执行流程
     */
    @Override
    public void entryUnitRuleFlow(CourseUnit courseUnit) {
        // The unit must be set before drive, because every rule and handler built during drive
        // reads it.
        unitRulesDriver.setCourseUnit(courseUnit);
        unitRulesDriver.drive();
    }
}
