/*
 * Starts the write ChuangGuan flow and hosts the preparation step that the dictation listener also
 * uses. When the unit's write check is already done, a click drives WriteTestResultOPProcess.
 * Otherwise ChuangGuanDataPrepore first runs ChuangguanCondationTask for the unit, stores on the
 * word unit whether exercise is enough, and updates the dialog titles in CommonConfig. Only then
 * does it call back so that WriteChuangGuanOPProcessor can be driven. Loading is shown when the
 * task starts and hidden on completion or cancel.
 */
package com.pelnerex.smartword.operators.listener;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.model.CommonConfig;
import com.pelnerex.smartword.operators.operator.writetest.WriteChuangGuanOPProcessor;
import com.pelnerex.smartword.operators.operator.writetestresult.WriteTestResultOPProcess;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;
import com.pelnerex.smartword.task.wordset.unit.intermediate.ChuangGuanCondationResult;
import com.pelnerex.smartword.task.wordset.unit.isallowchuangguan.ChuangguanCondationTask;

public class WriteChuangGuanListener extends ViewClickListener{
    private final Activity activity;
    private final CourseUnit courseUnit;
    private final Course course;
    private final ILoadingToastActivityView loadingToastView;
    private final StudentPermission studentPermission;
    /**
     * Optional: null when the five-argument constructor is used, and passed only to
     * WriteChuangGuanOPProcessor.
     */
    private final IOperatorCallback callback;

    public WriteChuangGuanListener(Activity activity, Course course, CourseUnit courseUnit, ILoadingToastActivityView loadingToastView, StudentPermission studentPermission) {
        this(activity, course, courseUnit, loadingToastView, studentPermission, null);
    }

    public WriteChuangGuanListener(Activity activity, Course course, CourseUnit courseUnit, ILoadingToastActivityView loadingToastView, StudentPermission studentPermission, IOperatorCallback callback) {
        this.activity = activity;
        this.courseUnit = courseUnit;
        this.course = course;
        this.loadingToastView = loadingToastView;
        this.studentPermission = studentPermission;
        this.callback = callback;
    }

    public void gotoSmartWrite() {
        if(courseUnit.isWriteChecked())
            new WriteTestResultOPProcess(activity, course, courseUnit, loadingToastView).drive();
        else {
            // Passing isWrite true sends type "1" and stores the result in
            // isWriteExerciseEnoughToChuangguan before the processor is created.
            new ChuangGuanDataPrepore(activity, courseUnit, loadingToastView, new ChuangGuanDataPrepore.AfterPerpare() {
                @Override
                public void afterPrepare() {
                    WriteChuangGuanOPProcessor writeChuangGuanOPProcessor = new WriteChuangGuanOPProcessor(activity, course, courseUnit, loadingToastView, studentPermission, callback);
                    writeChuangGuanOPProcessor.drive();
                }
            }, true).prePare();
        }
    }

    @Override
    protected void onViewClick(View v) {
        gotoSmartWrite();
    }

    /**
     * Each prePare call builds and executes a new task, and the afterPrepare callback runs only on
     * a successful result.
     */
    public static class ChuangGuanDataPrepore {
        private final Activity activity;
        private final CourseUnit courseUnit;
        private final ILoadingToastView loadingToastView;
        private final AfterPerpare afterPrepare;
        private final boolean isWrite;

        public ChuangGuanDataPrepore(Activity activity, CourseUnit courseUnit, ILoadingToastView loadingToastView, AfterPerpare afterPrepare, boolean isWrite) {
            this.activity = activity;
            this.courseUnit = courseUnit;
            this.loadingToastView = loadingToastView;
            this.afterPrepare = afterPrepare;
            this.isWrite = isWrite;
        }

        /**
         * Reads studentUnitId from courseUnit.getWordUnit() in both write and non-write modes, so
         * the unit must have a word unit before this is called.
         */
        public void prePare(){
            ChuangguanCondationTask.IsAllowChuangguanTaskParam isAllowChuangguanTaskParam = new ChuangguanCondationTask.IsAllowChuangguanTaskParam();
            isAllowChuangguanTaskParam.student_word_unit_id = courseUnit.getWordUnit().studentUnitId;
            isAllowChuangguanTaskParam.type = isWrite ? "1" : "2";
            ChuangguanCondationTask task = new ChuangguanCondationTask(activity, new TaskListener<ChuangGuanCondationResult>() {
                @Override
                public void onTaskStart(TaskListener<ChuangGuanCondationResult> listener) {
                    loadingToastView.showLoading();
                }

                @Override
                public void onTaskComplete(TaskListener<ChuangGuanCondationResult> listener, ChuangGuanCondationResult result, Exception exception) {
                    // Loading is hidden before any branch, so it is dismissed whether the request
                    // succeeded, failed or returned nothing.
                    loadingToastView.hideLoading();
                    if (result != null && result.isSuccess()) {
                        // With a null afterPrepare, a successful result is ignored entirely:
                        // neither the allow flag nor the dialog titles are stored.
                        if (afterPrepare != null) {
                            if(isWrite)
                                courseUnit.getWordUnit().isWriteExerciseEnoughToChuangguan = result.isAllow();
                            else
                                courseUnit.getWordUnit().isListenExerciseEnoughToChuangGuan = result.isAllow();
                            // Both titles are stored on every success regardless of mode, so a
                            // write preparation also refreshes the listen title, and the other way
                            // round.
                            CommonConfig.setExerciseNoEnoughDialogTitleForListenChuagnguan(result.listenTitle());
                            CommonConfig.setExerciseNoEnoughDialogTitleForWriteChuagnguan(result.writeTitle());
                            // Runs after the flag is set, so code inside the callback sees the
                            // updated allow value.
                            afterPrepare.afterPrepare();
                        }
                    } else {
                        // A null result, or one that is not successful, shows a toast only when an
                        // exception is present. Otherwise the failure is silent and no processor
                        // starts.
                        if (exception != null) {
                            loadingToastView.showToast(exception.getMessage());
                        }
                    }
                }

                @Override
                public void onCancel() {
                    loadingToastView.hideLoading();
                }
            }, isAllowChuangguanTaskParam);
            task.execute();
        }

        public interface AfterPerpare{
            void afterPrepare();
        }
    }

}
