/*
 * When too little dictation exercise has been done, shows a dialog offering two routes: practise
 * dictation first, or go straight to the dictation challenge. The dialog pulls its title and a
 * two-item list through an anonymous data object. Each item supplies its name, icon, button label,
 * button style and click listener. The first item opens the listen exercise for the unit's student
 * unit id. The second runs an operator driver that prepares and then starts the dictation test.
 * Both buttons dismiss the dialog after starting their route.
 */
package com.pelnerex.smartword.operators.exceptionhandler;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter;
import com.pelnerex.smartword.activity.wordunitchoose.view.dialog.ExerciseNOEnoughDialog;
import com.pelnerex.smartword.activity.wordunitchoose.view.dialog.UnExerciseEnoughDialogItemView;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.model.CommonConfig;
import com.pelnerex.smartword.operators.operator.dictationtest.DictationTestAction;
import com.pelnerex.smartword.operators.operator.dictationtest.DictationTestPrepareor;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.operators.IOperatorExceptionHandler;
import com.pelnerex.smartword.purejava.operators.OperatorDriver;
import com.pelnerex.smartword.util.UIUtils;
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class UnListenerExerciseEnoughExceptionHandler implements IOperatorExceptionHandler {

    private final BaseActivity activity;
    private final Course course;
    private final CourseUnit courseUnit;
    private final ILoadingToastView loadingToastView;
    private SmartConfirmDialog smartConfirmDialog;

    public UnListenerExerciseEnoughExceptionHandler(Activity activity, Course course, CourseUnit courseUnit, ILoadingToastView loadingToastView) {
        // The cast means callers must pass a BaseActivity, because getViewHelper() is used later.
        // Any other Activity throws ClassCastException here.
        this.activity = (BaseActivity) activity;
        this.course = course;
        this.courseUnit = courseUnit;
        this.loadingToastView = loadingToastView;
    }

    @Override
    public void handle() {
        // A new dialog is built on each call. The listeners below capture this local, which is how
        // each of them dismisses this same dialog.
        ExerciseNOEnoughDialog dialog = new ExerciseNOEnoughDialog(activity);
        dialog.show(new ExerciseNOEnoughDialog.UnExerciseEnoughDialogData() {
            @NotNull
            @Override
            public String getExerciseTitle() {
                // The title comes from shared config rather than a literal, unlike the item names
                // below.
                return CommonConfig.getExerciseNoEnoughDialogTitleForListenChuagnguan();
            }

            @NotNull
            @Override
            public List<UnExerciseEnoughDialogItemView.UnExerciseItemViewData> getUnExerciseItemViewDatas() {
                // Items are added exercise first and challenge second; that is the order the
                // dialog receives them.
                List<UnExerciseEnoughDialogItemView.UnExerciseItemViewData> list = new ArrayList<>();
                list.add(new UnExerciseEnoughDialogItemView.UnExerciseItemViewData() {
                    @NotNull
                    @Override
                    public String getItemName() {
                        return "听写练习";
                    }

                    @Override
                    public int getItemIcon() {
                        return R.drawable.ic_unexercise_enough_listener_exercise;
                    }

                    @NotNull
                    @Override
                    public String getBtnName() {
                        return UIUtils.Companion.getString(R.string.first_exercise);
                    }

                    @Override
                    public boolean isBtnEnableBG() {
                        // This is true here and false on the challenge item, so the two buttons
                        // are given different background states.
                        return true;
                    }

                    @NotNull
                    @Override
                    public ViewClickListener getBtnClickListener() {
                        return new ViewClickListener() {
                            @Override
                            protected void onViewClick(View view) {
                                // Starts the listen exercise for the student unit id of this
                                // course unit's word unit, then dismisses the dialog.
                                ExerciseRouter.startListen(activity.getViewHelper(), courseUnit.getWordUnit().studentUnitId, false);
                                dialog.dismiss();
                            }
                        };
                    }
                });
                list.add(new UnExerciseEnoughDialogItemView.UnExerciseItemViewData() {
                    @NotNull
                    @Override
                    public String getItemName() {
                        return "听写闯关";
                    }

                    @Override
                    public int getItemIcon() {
                        return R.drawable.ic_unexercise_enough_listener_chuangguan;
                    }

                    @NotNull
                    @Override
                    public String getBtnName() {
                        return UIUtils.Companion.getString(R.string.force_chuangguan);
                    }

                    @Override
                    public boolean isBtnEnableBG() {
                        return false;
                    }

                    @NotNull
                    @Override
                    public ViewClickListener getBtnClickListener() {
                        return new ViewClickListener(true) {
                            @Override
                            protected void onViewClick(View view) {
                                // The dialog is dismissed only after goToListenChaugnguan()
                                // returns, so an exception thrown from the driver leaves the
                                // dialog open.
                                goToListenChaugnguan();
                                dialog.dismiss();
                            }
                        };
                    }
                });
                return list;
            }
        });
    }

    private void goToListenChaugnguan() {
        // A fresh driver is created per click. The dictation preparor, given the loading view, the
        // unit and true, is set before the action that takes the course and unit; drive() then
        // runs them.
        OperatorDriver driver = new OperatorDriver();
        driver.setOperatorPreparor(new DictationTestPrepareor(activity, loadingToastView,courseUnit, true))
                .setOperation(new DictationTestAction(activity, course, courseUnit));
        driver.drive();
    }
}
