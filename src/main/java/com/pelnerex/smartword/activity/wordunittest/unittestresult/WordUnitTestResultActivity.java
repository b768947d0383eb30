/*
 * Shared base for the screens that show a finished word unit test's score, with one concrete
 * subclass each for the meaning, listen and watch tests. The static starters stamp the study scene
 * and the from-test flag onto a WordUnitTestResultFinishVM and open the subclass that matches the
 * scene. takeOutYourParam then stores that VM in the vm field. getBaseChuangGuanResultVM wraps the
 * field in an adapter whose getters read vm at call time, so they reflect whichever VM was stored
 * last. Subclasses supply retesting, the class rank screen and the title type, while this class
 * wires the back and class rank buttons and the loading and toast calls.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.widget.DataStateMaskView;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.activity.main.MainActivity;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.studyoperations.studyoperation.StudyOPCallback;
import com.pelnerex.smartword.activity.viewwrongwords.ViewWrongWordActivity;
import com.pelnerex.smartword.activity.wordunittest.listentest.viewresult.ListenTestResultActivity;
import com.pelnerex.smartword.activity.wordunittest.meaningtest.viewresult.MeaningTestResultActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.BaseChuangGuanResultActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangGuanResultVM;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangguanShareClickListener;
import com.pelnerex.smartword.activity.wordunittest.watchtest.viewresult.WriteTestResultActivity;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.RecordClickListener;

import org.jetbrains.annotations.NotNull;

public abstract class WordUnitTestResultActivity extends BaseChuangGuanResultActivity implements ILoadingToastActivityView, StudyOPCallback {

    /**
     * Starts as an empty VM, so the adapter's getters have an object even when no matching param
     * arrives; takeOutYourParam replaces it.
     */
    private WordUnitTestResultFinishVM vm = new WordUnitTestResultFinishVM();

    /*start this activity for meaning test*/
    public static void startMeaningTest(Context context, WordUnitTestResultFinishVM vm) {
        // Each starter changes the caller's VM in place before routing it. False marks a result
        // opened from outside the test flow, unlike startAfterTest.
        vm.setFromLastTest(false);
        vm.setStudyScene(StudyScene.UNIT_TEST_MEANING);
        ActivityRouter.start(context, MeaningTestResultActivity.class, vm);
    }

    /*start this activity for listen test*/
    public static void startListenTest(Context context, WordUnitTestResultFinishVM vm) {
        vm.setFromLastTest(false);
        vm.setStudyScene(StudyScene.UNIT_TEST_LISTEN);
        ActivityRouter.start(context, ListenTestResultActivity.class, vm);
    }

    /*start this activity for watch test*/
    public static void startWatchTest(Context context, WordUnitTestResultFinishVM vm) {
        vm.setFromLastTest(false);
        vm.setStudyScene(StudyScene.UNIT_TEST_WATCH);
        ActivityRouter.start(context, WriteTestResultActivity.class, vm);
    }

    /**
     * 从闯关过程后跳转到当前界面
     */
    public static void startAfterTest(Context context, WordUnitTestResultFinishVM vm) {
        // Keeps the scene already on the VM and uses it to pick the subclass; a scene other than
        // these three starts no activity.
        vm.setFromLastTest(true);
        switch (vm.getStudyScene()) {
            case UNIT_TEST_MEANING:
                ActivityRouter.start(context, MeaningTestResultActivity.class, vm);
                break;
            case UNIT_TEST_WATCH:
                ActivityRouter.start(context, WriteTestResultActivity.class, vm);
                break;
            case UNIT_TEST_LISTEN:
                ActivityRouter.start(context, ListenTestResultActivity.class, vm);
                break;
        }
    }

    @Override
    protected void takeOutYourParam(@NonNull Parcelable param) throws ClassCastException {
        // The superclass handles the param first. Only a WordUnitTestResultFinishVM replaces the
        // field, and any other Parcelable leaves the default in place.
        super.takeOutYourParam(param);
        if (param instanceof WordUnitTestResultFinishVM) {
            vm = ((WordUnitTestResultFinishVM) param);
        }
    }

    @Override
    public ChuangGuanResultVM getBaseChuangguanResultVM() {
        // A new adapter is built on each call. It keeps no copies, so every getter goes back to
        // the vm field.
        return new ChuangGuanResultVM() {

            @Override
            public String getFullScoreHint() {
                return vm.getFullScoreHint();
            }

            @NotNull
            @Override
            public View.OnClickListener getRepeateAgainClickListener() {
                return new ViewClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        // Retesting is left to the subclass, which gets the course and unit of the
                        // test just shown.
                        testAgain(vm.getCourse(), vm.getCourseUnit());
                    }
                };
            }

            @NotNull
            @Override
            public View.OnClickListener getShareClickListener() {
                // The share action receives the scene together with the check id that
                // getUnitCheckId below picks for it.
                return new ChuangguanShareClickListener(WordUnitTestResultActivity.this, vm.getStudyScene(), getUnitCheckId());
            }

            @NotNull
            @Override
            public String getWrongQuestionLable() {
                return "错词强化";
            }

            @NotNull
            @Override
            public View.OnClickListener getWrongQuestionClickListener() {
                return new ViewClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        // Opens the wrong-word screen for the same scene and unit, so the words
                        // shown belong to the test type just taken.
                        ViewWrongWordActivity.startByUnitTest(
                                WordUnitTestResultActivity.this,
                                vm.getStudyScene(),
                                vm.getCourseUnit());
                    }
                };
            }

            @NotNull
            @Override
            public String getTips() {
                return vm.getScoreChangeTips();
            }

            @Override
            public int getRightRate() {
                return vm.getRightRate();
            }

            @NotNull
            @Override
            public View.OnClickListener getRebackHomeClickListener() {
                return new ViewClickListener() {
                    @Override
                    protected void onViewClick(View v) {
                        MainActivity.startMainActivity(getActivity());
                    }
                };
            }

            @Override
            public int getWrongQuestion() {
                return vm.getWrongAmount();
            }

            @Override
            public boolean isPass() {
                return vm.isPass();
            }

            @Override
            public boolean isFullScore() {
                // Derived from the rate rather than stored: 100 gives true and 99 gives false,
                // whatever isPass says.
                return getRightRate() == 100;
            }

            @Override
            public boolean isFromChuangguanProcedure() {
                return vm.isFromLastTest();
            }

            @Override
            public int getGold() {
                return vm.getGold();
            }

            @Override
            public int getAnsweredQuestion() {
                // The answered count is wrong plus right, so 3 wrong and 17 right gives 20. It is
                // computed separately from the total reported below.
                return vm.getWrongAmount() + vm.getRightAmount();
            }

            @Override
            public int getTotalQuestion() {
                return vm.getTotalAmount();
            }

            @Override
            public int getGrowthValue() {
                // The growth value shown is the VM's coin amount.
                return vm.getCoinAmount();
            }

            @NotNull
            @Override
            public String getHightestScore() {
                // A score of 85 gives 个人最高85分 and the default 0 gives 个人最高0分; only a negative
                // score gives an empty string.
                return vm.getHighestScore() >= 0 ? "个人最高" + vm.getHighestScore() + "分" : "";
            }

            // Each scene reads a different check id from the course unit: listen uses the last
            // dictation check id, meaning uses the unit check id and watch uses the last write
            // check id. Any other scene gets an empty string.
            private String getUnitCheckId() {
                switch (vm.getStudyScene()) {
                    case UNIT_TEST_LISTEN:
                        return vm.getCourseUnit().getWordLastDictateChuangGuanCheckId();
                    case UNIT_TEST_MEANING:
                        return vm.getCourseUnit().getWordUnitCheckId();
                    case UNIT_TEST_WATCH:
                        return vm.getCourseUnit().getLastUnitWriteCheckId();
                    default:
                        return "";
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ReviewFacade.Companion.get().onLoadRelatedAction(4);
        // findViewById finds views only once the content layout is in place, so the listeners are
        // bound after super.onCreate.
        setClickListener();

        StatisticsUtil.onEvent(getActivity(), "ZN00000099");
    }

    private void setClickListener() {
        /*返回按钮*/
        findViewById(R.id.base_tool_bar_back).setOnClickListener(new RecordClickListener("返回") {
            @Override
            protected void onRViewClick(View v) {
                // The statistics event is sent before onBack runs.
                StatisticsUtil.onEvent(getActivity(), "ZN000000100");
                onBack();
            }
        });

        /*班级排名*/
        findViewById(R.id.class_rank).setOnClickListener(new RecordClickListener("班级排名") {
            @Override
            protected void onRViewClick(View v) {
                // The unit is read from vm at click time, not when the listener was set.
                goClassRankActivity(vm.getCourseUnit());
            }
        });
    }

    @Override
    protected boolean showStandardToolBar() {
        // The standard toolbar is off; the back button is instead looked up by id in this screen's
        // own layout.
        return false;
    }

    @Override
    protected CharSequence getTitleText() {
        return "";
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_unit_test_result2;
    }

    @Override
    public void showLoading() {
        // Skips the call when the mask already shows its loading state, so repeated calls leave
        // the current loading view alone.
        if (vHelper.getErrorView().getStatus() != DataStateMaskView.STATUS.LOADING_STATE) {
            vHelper.showLoadingView();
        }
    }

    @Override
    public void hideLoading() {
        vHelper.hideLoadingView();
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.toastShort(this, msg);
    }

    @Override
    public void showToast(int msgResId) {
        // Resolves the resource id to text and reuses the string overload.
        showToast(getString(msgResId));
    }

    @Override
    public void onAfterDo() {
        // When a study operation reports it is done, this screen closes.
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    /**
     * Called from the retry button with the VM's course and unit.
     */
    protected abstract void testAgain(Course course, CourseUnit unit);

    /**
     * Called from the class rank button with the VM's course unit.
     */
    protected abstract void goClassRankActivity(CourseUnit unit);

    /**
     * Subclasses must return a non-null value.
     */
    @NonNull
    protected abstract String getTitleType();
}
