/*
 * A fragment whose buttons each start one self-contained action: showing a dialog, timing a
 * network task, or fetching a result and opening the screen that displays it. onCreateViewCallback
 * binds the views with ButterKnife, which attaches every @OnClick method below through
 * MockSentenceFragment_ViewBinding, and then builds a styled sample text. The network actions all
 * follow the same pattern: create a task with an anonymous listener, call execute(), and act on
 * the parsed result in onTaskComplete. The fragment also implements ILoadingToastView so it can be
 * handed to handlers that need one.
 */
package com.pelnerex.smartword.activity.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.helper.serverclock.ServerClock;
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener;
import com.pelnerex.core.net.InterceptResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.net.TaskListener2;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.exercise.finishdetail.ExerciseFinishActivity;
import com.pelnerex.smartword.activity.main.mock.MockActivity;
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingHomeGuideDialog;
import com.pelnerex.smartword.activity.review.reviewfinish.WordReviewFinishActivity;
import com.pelnerex.smartword.activity.review.reviewfinish.utils.WeeklyCheckViewUtils;
import com.pelnerex.smartword.activity.review.reviewfinish.view.WeeklyCheckView;
import com.pelnerex.smartword.activity.wordunitchoose.view.ForceReviewDialog;
import com.pelnerex.smartword.activity.wordunittest.WordUnitTestVM;
import com.pelnerex.smartword.activity.wordunittest.meaningtest.viewresult.MeaningTestResultActivity;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultFinishVM;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.fragment.BaseFragment;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.model.CommonConfig;
import com.pelnerex.smartword.operators.exceptionhandler.UnListenerExerciseEnoughExceptionHandler;
import com.pelnerex.smartword.operators.operator.writetest.WriteChuangguanGuidePipLine;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.service.audioresourcemanager.record.recordmanager.sqlite.ResourceRecordDBHelper;
import com.pelnerex.smartword.task.read.article.articlewordinfo.ArticleDictionaryResult;
import com.pelnerex.smartword.task.read.article.articlewordinfo.ArticleDictionaryTask;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;
import com.pelnerex.smartword.task.word.check.detail.GetWordUnitTestResultTask;
import com.pelnerex.smartword.task.word.check.detail.HRWordUnitTestResult;
import com.pelnerex.smartword.task.word.exercise.detail.GetExerciseResultTask;
import com.pelnerex.smartword.task.word.exercise.detail.HRExerciseResultDetail;
import com.pelnerex.smartword.task.word.review.detail.GetReviewFinishDetailTask;
import com.pelnerex.smartword.task.word.review.detail.HRReviewFinsihDetail;
import com.pelnerex.smartword.task.word.write.writewords.GetWatchUnitTestQuestionsTask;
import com.pelnerex.smartword.util.SimpleSpanBuilder;
import com.pelnerex.smartword.util.UIUtils;
import com.pelnerex.smartword.widget.dialog.IKnowDialog;
import com.saltedfishcaptain.flog.FLog;

import java.util.ArrayList;

public class MockSentenceFragment extends BaseFragment implements ILoadingToastView {

    @Override
    protected int getContentView() {
        return R.layout.fragment_mock_sentence;
    }

    View rootView;

    /**
     * The root view is stored before binding, and binding runs before initView, so the click
     * listeners are attached as soon as the view exists.
     */
    @Override
    protected void onCreateViewCallback(View fragmentRootView, Bundle savedInstanceState) {
        this.rootView = fragmentRootView;
        ButterKnife.bind(this, fragmentRootView);
        initView(fragmentRootView);
    }

    /**
     * The dialog text comes from CommonConfig.getForceWaitTips(). Both listeners are set in one
     * chain, and show() is called on the object the last setter returns.
     */
    @OnClick(R.id.show_i_know)
    public void showIKnow(){
        CommonConfig config = CommonConfig.get();
        IKnowDialog dialog = new IKnowDialog(getActivity(),"",config.getForceWaitTips());
        dialog.setOnCloseListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

            }
        }).setOnConfirmClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

            }
        }).show();
    }

    /**
     * The list passed with "abc" carries two style objects, the color from R.color.f09802 and an
     * UnderlineSpan, so the one run of text gets both styles.
     */
    private void initView(@NonNull View fragmentRootView) {
        TextView test_span = (TextView) fragmentRootView.findViewById(R.id.test_span);
        SimpleSpanBuilder ssb = new SimpleSpanBuilder();
        ArrayList<Object> arrayList = new ArrayList<>();
        arrayList.add(UIUtils.Companion.color(R.color.f09802));
        arrayList.add(new UnderlineSpan());
        ssb.add("abc", arrayList);
        test_span.setText(ssb.build());
    }

    /**
     * This is a field rather than a local so that both anonymous callbacks can share it. A second
     * request started before the first completes overwrites it, and the first completion then
     * measures from the later start.
     */
    long start = 0;

    /**
     * Times an ArticleDictionaryTask for argument "6". onTaskStart records a ServerClock reading
     * and onTaskComplete logs the difference; for example, a start of 1000 and an end of 1350 logs
     * 350.
     */
    @OnClick(R.id.pull_article_word_meaning)
    public void pullArticleWordMeaning() {
        new ArticleDictionaryTask(getActivity(), new TaskListener<ArticleDictionaryResult>() {
            @Override
            public void onTaskStart(TaskListener<ArticleDictionaryResult> taskListener) {
                start = ServerClock.getTime();
            }

            @Override
            public void onTaskComplete(TaskListener<ArticleDictionaryResult> taskListener, ArticleDictionaryResult articleDictionaryResult, Exception e) {
                // Runs whether or not the task failed, since failure arrives here as e rather than
                // through a separate callback.
                long end = ServerClock.getTime();
                long dif = end - start;
                Sniffer.get().debug("", "耗时：" + dif);
            }

            @Override
            public void onCancel() {

            }
        }, "6").execute();
    }

    @OnClick(R.id.dialog_loading_test)
    public void dialogTest(){
        new ReadingHomeGuideDialog(getViewHelper(),"", getActivity()).showDialog();
    }

    @OnClick(R.id.goto_mockactivity)
    public void goto_mockactivity(){
        MockActivity.entry(getActivity());
    }

    @OnClick(R.id.readingAnswerActivity)
    public void readingAnswerActivity(){
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showToast(int stringRes) {

    }

    /**
     * Any exception from reading the database version is caught and only its message is logged, so
     * this click cannot crash the fragment.
     */
    @OnClick(R.id.test_db)
    public void test_db(){
        try{
            ResourceRecordDBHelper.getInstance().getVersion();
        }catch(Exception e){
            Sniffer.get().debug("mock_fragment",e.getMessage());
        }
    }

    /**
     * The builder calls set the tag, single-line layout and timestamp before print emits
     * "testflog1".
     */
    @OnClick(R.id.test_flog)
    public void testFLog(){
        FLog.tag("testflog").singleLine().showTime().print("testflog1");
    }

    /**
     * The cast requires the host activity to be a BaseActivity; any other host throws
     * ClassCastException. That activity's view helper backs the listener. The same two long values
     * go to both the task and getVM, so the screen is built for the range that was requested.
     */
    @OnClick(R.id.goto_reviewactivity)
    public void gotoReviewFinishActivity(){
        BaseActivity activity = (BaseActivity)getActivity();
        new GetReviewFinishDetailTask(activity, new ViewHelperTaskListener<HRReviewFinsihDetail>(activity.getViewHelper()){
            @Override
            public void onSuccessReturn(@NonNull HRReviewFinsihDetail hrReviewFinsihDetail){

                Course course = new Course();
                CourseUnit unit = new CourseUnit();
                WordReviewFinishActivity.start(activity, hrReviewFinsihDetail.getVM(1548659397L,1548659452L,course,unit));
            }

            @Override
            public void onNetworkBroken(){

            }
        }, HRReviewFinsihDetail.class,1548659397L,1548659452L).execute();
    }

    /**
     * The dialog pulls its data from an anonymous ForceReviewDialogData. The weekly-check data is
     * parsed from seven comma-separated values, and the review count is 999.
     */
    @OnClick(R.id.forece_review_dialog)
    public void forceReviewDialog(){
        new ForceReviewDialog().setActivity(activity).show(new ForceReviewDialog.ForceReviewDialogData(){
            @Override
            public WeeklyCheckView.IWeeklyCheckData getWeeklyCheckData(){
                return WeeklyCheckViewUtils.Companion.getWeeklyCheckData("0,1,2,0,1,2,1");
            }

            @Override
            public int getReviewCount(){
                return 999;
            }
        });
    }

    /**
     * Passing this supplies the handler with the fragment as its ILoadingToastView.
     */
    @OnClick(R.id.un_exercise_enough_dialog)
    public void un_exercise_enough_dialog(){
        Course course = new Course();
        CourseUnit unit = new CourseUnit();
        new UnListenerExerciseEnoughExceptionHandler(getActivity(), course, unit, this).handle();
    }

    /**
     * Loads questions for "4188" with the flag false. On completion it wraps them in a
     * WriteChuangguanGuidePipLine together with a course and a unit named "Unit 5", then shows
     * that pipeline's guide question dialog.
     */
    @OnClick(R.id.guide_question_dialog)
    public void guideQuestionDialog(){

        new GetWatchUnitTestQuestionsTask(getActivity(), new TaskListener2<HRWordUnitTestQuestions>(){

            @Override
            public void onTaskComplete(TaskListener<HRWordUnitTestQuestions> taskListener, HRWordUnitTestQuestions hrWordUnitTestQuestions, Exception e){
                Course course = new Course();
                CourseUnit unit = new CourseUnit();
                unit.unitName = "Unit 5";
                WriteChuangguanGuidePipLine pl = new WriteChuangguanGuidePipLine(activity, course, unit, hrWordUnitTestQuestions, null);
                pl.newGuideQuestionDialog().showDialog();
            }

            @Override
            public void onCancel(){

            }

            @Override
            public void onIntercept(InterceptResult interceptResult, HRWordUnitTestQuestions hrWordUnitTestQuestions, Exception e){

            }

            @Override
            public void onTaskStart(TaskListener<HRWordUnitTestQuestions> taskListener){

            }

        }, "4188", false).execute();
    }

    /**
     * Fetches the unit-test result for "1479" and converts it into a WordUnitTestResultFinishVM
     * for the meaning scene. It marks the VM as coming from the last test and opens
     * MeaningTestResultActivity through ActivityRouter with the VM as the payload.
     */
    @OnClick(R.id.chuangguan_result)
    public void entryChuangguanResult(){

        Course course = new Course();
        CourseUnit unit = new CourseUnit();
        new WordUnitTestVM(course, unit);

        new GetWordUnitTestResultTask(getActivity(), new TaskListener2<HRWordUnitTestResult>(){

            @Override
            public void onTaskComplete(TaskListener<HRWordUnitTestResult> taskListener, HRWordUnitTestResult hrWordUnitTestResult, Exception e){

                WordUnitTestResultFinishVM vmRst = hrWordUnitTestResult.getWordUnitTestResult(
                                new Course(),
                                new CourseUnit(),
                                StudyScene.UNIT_TEST_MEANING);


                vmRst.setFromLastTest(true);
                // Repeats the scene that was already given to getWordUnitTestResult, so the VM
                // carries UNIT_TEST_MEANING whatever the conversion stored.
                vmRst.setStudyScene(StudyScene.UNIT_TEST_MEANING);
                ActivityRouter.start(getActivity(), MeaningTestResultActivity.class, vmRst);

            }

            @Override
            public void onCancel(){

            }

            @Override
            public void onIntercept(InterceptResult interceptResult, HRWordUnitTestResult hrWordUnitTestResult, Exception e){

            }

            @Override
            public void onTaskStart(TaskListener<HRWordUnitTestResult> taskListener){

            }

        }, "1479").execute();
    }

    /**
     * Fetches the exercise result for "507" and passes the object from get() straight to
     * ExerciseFinishActivity.
     */
    @OnClick(R.id.exercise_result)
    public void exerciseResult(){
        new GetExerciseResultTask(getActivity(), new TaskListener2<HRExerciseResultDetail>(){

            @Override
            public void onTaskComplete(TaskListener<HRExerciseResultDetail> taskListener, HRExerciseResultDetail hrExerciseResultDetail, Exception e){
                ExerciseFinishActivity.Companion.start(getActivity(), hrExerciseResultDetail.get());
            }

            @Override
            public void onCancel(){

            }

            @Override
            public void onIntercept(InterceptResult interceptResult, HRExerciseResultDetail hrExerciseResultDetail, Exception e){

            }

            @Override
            public void onTaskStart(TaskListener<HRExerciseResultDetail> taskListener){

            }

        }, "507").execute();
    }
}
