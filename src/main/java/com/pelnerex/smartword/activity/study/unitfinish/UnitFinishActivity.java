/*
 * Shows the screen reached after a course unit is finished: a list of the words studied, with
 * coins and study time, plus buttons for word checking, moving to other units, or a unit challenge
 * test. Callers go through start, which packs the arguments into a Parcelable Param for
 * ActivityRouter, and takeOutYourParam copies them into the fields that onCreate reads. onCreate
 * picks between the click-study buttons and the challenge button using the course's study model.
 * The challenge path waits through a RetryTask until WordStudyFacade reports the upload complete,
 * fetches unit test questions, and runs a guide pipeline that closes this activity; finish cancels
 * any pending wait.
 */
package com.pelnerex.smartword.activity.study.unitfinish;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener;
import com.pelnerex.core.util.RecyclerViewUtils;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.study.groupfinish.GroupStudiedWord;
import com.pelnerex.smartword.activity.study.groupfinish.GroupStudiedWordListAdapter;
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyFacade;
import com.pelnerex.smartword.activity.wordunitchoose.WordUnitListActivity;
import com.pelnerex.smartword.activity.wordunitchoose.view.StudyModelChooseDialog;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.list.baselist.ItemDivider;
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper;
import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.operators.listener.WordCheckClickListener;
import com.pelnerex.smartword.operators.operator.wordtest.MeaningChuangguanGuidePipLine;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;
import com.pelnerex.smartword.task.word.check.checkwords.GetUnitTestQuestionsTask;
import com.pelnerex.smartword.task.word.check.checkwords.HRWordUnitTestQuestions;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.retryutils.RetryTask;
import com.pelnerex.smartword.widget.RecordClickListener;
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView;

import java.util.ArrayList;

/**
 * Implements ILoadingToastView so other code can drive loading and toasts here, all delegated to
 * vHelper.
 */
public class UnitFinishActivity extends BaseActivity implements ILoadingToastView {
    @BindView(R.id.back_bt) ImageView backBt;
    @BindView(R.id.title_tv) TextView titleTv;
    @BindView(R.id.my_tool_bar) LinearLayout toolBar;
    @BindView(R.id.recyclerV) ShadowRecyclerView recyclerView;

    @BindView(R.id.next_group_label) TextView nextGroupLabel;
    @BindView(R.id.next_group_btn) LinearLayout nextGroupBtn;
    @BindView(R.id.click_study_container) View clickStudyContainer;

    /**
     * Words studied in the unit; when it is empty, onCreate shows the empty-data view and never
     * builds the list or the toolbar fade.
     */
    private ArrayList<GroupStudiedWord> groupStudiedWord = new ArrayList<>();
    private int coinAmount = 0;
    private long studyDuration;
    private CourseUnit courseUnit;
    private Course course;
    private boolean isLastUnit;
    private boolean isRemoveSpellPeriod;

    /**
     * The caller's CourseUnit is changed in place to word status "3" before it is parcelled, so
     * both the caller's object and the copy this screen receives carry that status.
     */
    public static void start(Context context, int coinAmount, CourseUnit courseUnit, Course course, long studyDuration, boolean isRemoveSpellPeriod, ArrayList<GroupStudiedWord> rightArray, boolean isLastUnit){
        courseUnit.setWordStatus("3");

        Param param = new Param(isLastUnit, rightArray, coinAmount, courseUnit, course, studyDuration, isRemoveSpellPeriod);
        ActivityRouter.start(context, UnitFinishActivity.class, param);
    }

    /**
     * Defaults isLastUnit to false, so for non-experience courses setClickStudyButtons leaves the
     * click-study container visible.
     */
    public static void start(Context context, int coinAmount, CourseUnit courseUnit, Course course, long studyDuration, boolean isRemoveSpellPeriod, ArrayList<GroupStudiedWord> rightArray){
        start(context, coinAmount, courseUnit, course, studyDuration, isRemoveSpellPeriod, rightArray, false);
    }

    @Override
    @SuppressWarnings("ALL")
    protected void takeOutYourParam(@NonNull Parcelable parcelable) throws ClassCastException{
        // Any other Parcelable is ignored and the fields keep their defaults.
        if(parcelable instanceof Param){
            Param param = (Param)parcelable;
            this.groupStudiedWord = param.groupStudiedWord;
            this.coinAmount = param.coinAmount;
            this.courseUnit = param.courseUnit;
            this.course = param.course;
            this.studyDuration = param.studyDuration;
            this.isLastUnit = param.isLastUnit;
            this.isRemoveSpellPeriod = param.isRemoveSpellPeriod;
        }
    }

    @Override
    public void finish(){
        // retryTask is only set once the challenge is tapped; cancelling it stops the upload wait
        // from going on to fetch questions after the screen has closed.
        if(retryTask != null){
            retryTask.cancel();
        }

        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        BGMHelper.startStudyFinishBGM();

        // switchClickAndSmartStudyButtons runs last, so its visibility choice for both button
        // areas is the one that remains, including over the GONE that setClickStudyButtons sets
        // for the last unit.
        setClickStudyButtons();
        setSmartStudyButtons();
        switchClickAndSmartStudyButtons();

        if(groupStudiedWord.isEmpty()){
            vHelper.showEmptyDataView();
        }else{
            vHelper.showHaveDataView();
            renderWordList();
            // The toolbar fade is wired only when there is a list to scroll.
            setToolBarAlphaByScroll();
        }

        titleTv.setText("单元学完");
    }

    private void setSmartStudyButtons(){
        nextGroupLabel.setText("开始闯关");
        nextGroupBtn.setOnClickListener(getWordUnitTestClickListener());
    }

    private View.OnClickListener getWordUnitTestClickListener(){
        // Shared by the smart-study button and, for experience courses, the continue button: it
        // shows loading, logs a statistics event, then starts the upload wait.
        return new RecordClickListener(500, "单元闯关测试") {
            @Override
            protected void onRViewClick(View view){
                UnitFinishActivity.this.vHelper.showLoadingView();

                StatisticsUtil.onEvent(UnitFinishActivity.this.getActivity(), "ZN00000085");

                tryGotoWordUnitTestActivity();
            }
        };
    }

    private void switchClickAndSmartStudyButtons(){
        // For a double-study course the mode picked in StudyModelChooseDialog wins; with nothing
        // picked, a StudyModel built from "1" decides whether click study applies.
        StudyModel studyModel = StudyModel.retrieveStudyMode(course);

        if(studyModel.isDoubleStudy()){
            StudyModel choosedModel = StudyModelChooseDialog.getChoosedStudyModel();

            if(choosedModel != null){
                studyModel = choosedModel;
            }else{
                studyModel = new StudyModel("1");
            }
        }

        // Exactly one of the two button areas ends up visible.
        if(studyModel.isClickStudy()){
            nextGroupBtn.setVisibility(View.GONE);
            clickStudyContainer.setVisibility(View.VISIBLE);
        }else{
            nextGroupBtn.setVisibility(View.VISIBLE);
            clickStudyContainer.setVisibility(View.GONE);
        }
    }

    private void setClickStudyButtons(){
        // The current user's permission, looked up by UID, is handed to the word check listener
        // along with the course and unit.
        StudentPermission studentPermission = StudentPermission.retrieve(User.getUser().getUID());
        WordCheckClickListener normalWordCheckDialog = new WordCheckClickListener(this, course, courseUnit, studentPermission);
        clickStudyContainer.findViewById(R.id.word_check).setOnClickListener(normalWordCheckDialog);

        // Experience courses turn the continue button into a second challenge entry; other courses
        // open the unit list at the current unit, and the container is hidden for the last unit.
        if(course.isExperience()){
            TextView textView = (TextView)clickStudyContainer.findViewById(R.id.continue_study);
            textView.setText("开始闯关");
            textView.setOnClickListener(getWordUnitTestClickListener());
        }else{
            TextView textView = (TextView)clickStudyContainer.findViewById(R.id.continue_study);
            textView.setText("学习其它单元");
            textView.setOnClickListener(new ViewClickListener(){

                @Override
                protected void onViewClick(View v){
                    WordUnitListActivity.start(UnitFinishActivity.this, course, courseUnit);
                }
            });

            if(isLastUnit){
                clickStudyContainer.setVisibility(View.GONE);
            }
        }
    }

    private String getHeaderTitle(){
        // The unit name is inserted at the start of the header sentence.
        return String.format("%s单词都背完啦，赞！", courseUnit.getUnitName());
    }

    private void renderWordList(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the header, duration, spelling flag, coins and words; the 2 is passed
        // through unchanged.
        recyclerView.setAdapter(new GroupStudiedWordListAdapter(this, vHelper, 2, getHeaderTitle(), studyDuration, isRemoveSpellPeriod, this.coinAmount, groupStudiedWord));
        recyclerView.addItemDecoration(new ItemDivider(getActivity(), false, R.color.global_divider_color, R.color.c4_1, R.dimen.global_margin_horizontal, R.dimen.global_margin_horizontal));
        // A zero change duration makes item updates redraw at once, with no cross-fade.
        recyclerView.getItemAnimator().setChangeDuration(0);
    }

    private void setToolBarAlphaByScroll(){
        // The toolbar starts fully transparent, and the ratio from the scroll helper, set up with
        // 350, becomes its alpha.
        toolBar.setAlpha(0.0f);
        RecyclerViewUtils.addScrollRatioListener(recyclerView.getList(), 350, new RecyclerViewUtils.ScrollRatioListener(){
            @Override
            public void onScroll(float ratio){
                toolBar.setAlpha(ratio);
            }
        });
    }

    @Override
    protected int getContentView(){
        // Reuses the group-finish layout, which holds every view bound above.
        return R.layout.activity_group_finish;
    }

    @Override
    protected CharSequence getTitleText(){
        return "";
    }

    @Override
    protected boolean showStandardToolBar(){
        // The layout's own my_tool_bar is used instead, with its title set in onCreate.
        return false;
    }

    /**
     * Carries the start arguments across the Intent; writeToParcel and Param(Parcel) must keep the
     * same field order, or every later value is read from the wrong bytes.
     */
    private static class Param implements Parcelable {
        private boolean isLastUnit;
        private ArrayList<GroupStudiedWord> groupStudiedWord = new ArrayList<>();
        private int coinAmount = 0;
        private CourseUnit courseUnit;
        private Course course;
        private long studyDuration;
        private boolean isRemoveSpellPeriod;

        public Param(){

        }

        protected Param(Parcel in){
            // Booleans travel as bytes, where any nonzero value reads back as true.
            isLastUnit = in.readByte() != 0;
            // Rebuilt through GroupStudiedWord.CREATOR, matching writeTypedList below.
            groupStudiedWord = in.createTypedArrayList(GroupStudiedWord.CREATOR);
            coinAmount = in.readInt();
            courseUnit = in.readParcelable(CourseUnit.class.getClassLoader());
            course = in.readParcelable(Course.class.getClassLoader());
            studyDuration = in.readLong();
            isRemoveSpellPeriod = in.readByte() != 0;
        }

        public Param(boolean isLastUnit, ArrayList<GroupStudiedWord> groupStudiedWord, int coinAmount, CourseUnit courseUnit, Course course, long studyDuration, boolean isRemoveSpellPeriod){
            this.isLastUnit = isLastUnit;
            this.groupStudiedWord = groupStudiedWord;
            this.coinAmount = coinAmount;
            this.courseUnit = courseUnit;
            this.course = course;
            this.studyDuration = studyDuration;
            this.isRemoveSpellPeriod = isRemoveSpellPeriod;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags){
            // Same order as Param(Parcel): isLastUnit, words, coins, unit, course, duration,
            // spelling flag.
            dest.writeByte(isLastUnit ? (byte) 1 : (byte) 0);
            dest.writeTypedList(groupStudiedWord);
            dest.writeInt(coinAmount);
            dest.writeParcelable(courseUnit, flags);
            dest.writeParcelable(course, flags);
            dest.writeLong(studyDuration);
            dest.writeByte(isRemoveSpellPeriod ? (byte) 1 : (byte) 0);
        }

        @Override
        public int describeContents(){
            // No file descriptors are written, so the flags are 0.
            return 0;
        }

        public static final Creator<Param> CREATOR = new Creator<Param>(){
            @Override
            public Param createFromParcel(Parcel in){
                return new Param(in);
            }

            @Override
            public Param[] newArray(int size){
                return new Param[size];
            }
        };
    }

    @Override
    public void showLoading() {
        vHelper.showLoadingView();
    }

    @Override
    public void hideLoading() {
        vHelper.hideLoadingView();
    }

    @Override
    public void showToast(String text) {
        vHelper.toast(text);
    }

    @Override
    public void showToast(int stringResId) {
        vHelper.toast(stringResId);
    }

    // 开始单元测试
    private RetryTask retryTask;

    /**
     * Each tap builds a new task, and the field keeps only the latest one for finish to cancel.
     */
    private void tryGotoWordUnitTestActivity(){
        // onSuccess runs only after check returns true, meaning study results have finished
        // uploading; until then the task retries with the given count and delay.
        retryTask = new RetryTask(5, 1000, null, new RetryTask.SimpleListener() {
            @Override
            public void onStart(RetryTask task, Object taskData) {
                vHelper.showLoadingView();
            }

            @Override
            public void onSuccess(RetryTask task, Object taskData) {
                // Fetches the challenge questions for this unit's word unit id, with errors
                // handled by the vHelper-bound listener.
                new GetUnitTestQuestionsTask(UnitFinishActivity.this.getActivity(), new ViewHelperTaskListener<HRWordUnitTestQuestions>(vHelper) {
                    @Override
                    public void onNetworkBroken() {
                        vHelper.toastNetworkBroken();
                    }

                    @Override
                    public void onSuccessReturn(@NonNull HRWordUnitTestQuestions hrWordUnitTestQuestions) {
                        // The guide pipeline starts the challenge with the fetched questions, and
                        // once it is done, onAfterDo closes this screen.
                        new MeaningChuangguanGuidePipLine(vHelper.getActivity(), course, courseUnit, hrWordUnitTestQuestions, new IOperatorCallback(){

                            @Override
                            public void onAfterDo(){
                                finish();
                            }
                        }).start();
                    }

                }, courseUnit.getWordUnitId()).execute();
            }

            @Override
            public void onFailed(RetryTask task, Object taskData) {
                // Loading shown by the tap and by onStart is cleared here, because no request
                // follows once the retries give up.
                vHelper.hideLoadingView();
                vHelper.toastNetworkBroken();
            }

            @Override
            public void onCancel(RetryTask task, Object taskData) {

            }
        }){
            @Override
            protected boolean check(RetryTask task, Object taskData) {
                return WordStudyFacade.isUploadComplete();
            }
        };

        retryTask.start();
    }
}
