/*
 * Wires a two-step dictation result flow onto an OperatorDriver: DictationTestResultPrepareor
 * loads and converts the latest result, and DictationTestResultAction opens the result screen with
 * it. drive() delegates to the driver.
 */
package com.pelnerex.smartword.operators.operator.dictationtestresult;

import android.app.Activity;

import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.ActionProcessor;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;

//听写测试结果的操作，获取数据跳转到界面
public class DictationTestResultOPProcess implements ActionProcessor {

    private OperatorDriver operatorDriver = new OperatorDriver();

    public DictationTestResultOPProcess(Activity activity, Course course, CourseUnit courseUnit, ILoadingToastActivityView loadingToastView) {
        // Unlike the test-start processor, no check entries or completion callback are registered
        // here, so only the preparer and the action are configured.
        operatorDriver.setOperatorPreparor(new DictationTestResultPrepareor(activity, course, courseUnit, loadingToastView))
                .setOperation(new DictationTestResultAction(activity));
    }

    @Override
    public void drive() {
        operatorDriver.drive();
    }
}
