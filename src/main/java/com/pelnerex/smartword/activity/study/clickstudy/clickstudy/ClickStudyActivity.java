/*
 * Runs a click-reading study session one word group at a time, then sends the learner to a
 * unit-finish screen. The static entry points fetch the groups with GetClickStudyWordsTask, or
 * take a response already fetched. They wrap the groups in a VMClickStudy and launch the activity
 * through ActivityRouter, which hands the VM back in takeOutYourParam. onCreate builds the list
 * and buttons, restores the VM and start time from saved state, then prepareCurrentGroup puts the
 * current group into the adapter. The next-page button confirms the group, submits a clone of it
 * and, on success, moves to the next group or to the unit-finish step. currentWordGroup, vm and
 * startStudyTime are shared by all of these steps.
 */
package com.pelnerex.smartword.activity.study.clickstudy.clickstudy;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener;
import com.pelnerex.core.model.OnceInitHolder;
import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.reading.ReadingIdentity;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.dialog.CutPaperSlipDialog;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.dialog.StudyFinishDialog;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.model.RunningData;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.model.WordGroup;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.wordlist.ClickStudyWord;
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.wordlist.ClickStudyWordsAdapter;
import com.pelnerex.smartword.activity.study.groupfinish.GroupStudiedWord;
import com.pelnerex.smartword.activity.study.unitfinish.UnitFinishActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.activity.OnEntryActivity;
import com.pelnerex.smartword.base.module.wordquestion.model.FamiliarType;
import com.pelnerex.smartword.function.alivecounter.AliveCounter;
import com.pelnerex.smartword.function.serverclock.ServerClock;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;
import com.pelnerex.smartword.task.word.study.click.clickstudydetail.GetClickStudyFinishTask;
import com.pelnerex.smartword.task.word.study.click.clickstudydetail.HRClickStudyFinish;
import com.pelnerex.smartword.task.word.study.click.studyclicksubmit.SubmitClickStudyWordsTask;
import com.pelnerex.smartword.task.word.study.click.studyclickwords.GetClickStudyWordsTask;
import com.pelnerex.smartword.task.word.study.click.studyclickwords.HRClickStudyWords;
import com.pelnerex.smartword.widget.RecordClickListener;
import com.pelnerex.smartword.widget.dragrecycle.DragRecyclerView;
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class ClickStudyActivity extends BaseActivity {
    /**
     * Bundle key under which onSaveInstanceState stores the VM and start time and restoreData
     * reads them back.
     */
    private static final String RUNNING_DATA = "RunningData";
    @BindView(R.id.study_words_rv) DragRecyclerView studyWordsRv;
    @BindView(R.id.disturb_btn) ImageView disturbBtn;
    @BindView(R.id.next_page_btn) ImageView nextPageBtn;

    private ClickStudyWordsAdapter adapter;
    /**
     * An empty default that takeOutYourParam replaces with the launch VM and restoreData replaces
     * again with the saved VM; all group navigation goes through it.
     */
    private VMClickStudy vm = new VMClickStudy();

    /**
     * Set only in prepareCurrentGroup; the next-page handler and updateTitle always act on this
     * group rather than asking the VM again.
     */
    private WordGroup currentWordGroup;
    /**
     * Taken from ServerClock when the activity is constructed, overwritten from saved state, and
     * moved forward only when a submission happens on a different day.
     */
    private long startStudyTime = ServerClock.getTime();
    /**
     * Holds the submission task between init and clear(); it is cleared only in the success
     * callback, and the task that is executed is the one get() returns.
     */
    private OnceInitHolder<SubmitClickStudyWordsTask> taskHolder = new OnceInitHolder<>();

    // 来自课程流程
    public static void startFromSelectFamiliarWords(final ViewHelper viewHelper, final CourseUnit courseUnit, final Course course) {
        // Course flow: fetches the unit's words by word unit id. Network break, cancel and
        // error-code replies all end in showNetworkBrokenView on the caller's helper. Success
        // closes the calling activity and opens this one with the unit and course.
        new GetClickStudyWordsTask(viewHelper.getActivity(), new ViewHelperTaskListener<HRClickStudyWords>(viewHelper) {
            @Override
            public void onNetworkBroken() {
                viewHelper.showNetworkBrokenView();
            }

            @Override
            public void onTaskCancel() {
                super.onTaskCancel();
                onNetworkBroken();
            }

            @Override
            public void onReturnToastMsgErrorCode(@NonNull String toastMsg) {
                super.onReturnToastMsgErrorCode(toastMsg);
                onNetworkBroken();
            }

            @Override
            public void onSuccessReturn(@NonNull HRClickStudyWords hrClickStudyWords) {
                viewHelper.getActivity().finish();  // 结束中间的转跳页
                ClickStudyActivity.start(viewHelper.getActivity(), hrClickStudyWords, courseUnit, course);
            }

        }, courseUnit.getWordUnitId()).execute();
    }

    // 来自推荐阅读
    public static void startFromSelectFamiliarWordsForReading(@Nullable final ViewHelper viewHelper, final ReadingIdentity readingIdentity, final OnEntryActivity onEntryActivity) {
        // Reading flow: the same fetch, keyed by the article reading id with a true flag. Failures
        // only show a toast, error-code replies are left to the base listener, and onEntry runs
        // after the launch when a callback is given.
        new GetClickStudyWordsTask(viewHelper.getActivity(), new ViewHelperTaskListener<HRClickStudyWords>(viewHelper) {
            @Override
            public void onNetworkBroken() {
                viewHelper.toastNetworkBroken();
            }

            @Override
            public void onTaskCancel() {
                super.onTaskCancel();
                onNetworkBroken();
            }

            @Override
            public void onSuccessReturn(@NonNull HRClickStudyWords hrClickStudyWords) {
                ClickStudyActivity.startForReading(viewHelper.getActivity(), hrClickStudyWords, readingIdentity);
                if (onEntryActivity != null) onEntryActivity.onEntry();
            }
        }, true, readingIdentity.getArticleReadingId()).execute();
    }

    /**
     * Builds the reading-flow VM. Course and unit are new empty objects, and readingIdentity is
     * the one goUnitFinish later checks through isFromReading.
     */
    public static void startForReading(Context context, @NonNull final HRClickStudyWords clickStudyWords, final ReadingIdentity readingIdentity) {
        VMClickStudy vm = new VMClickStudy(clickStudyWords.getWordGroups(), clickStudyWords.getCurrentStudyGroupIndex());
        vm.readingIdentity = readingIdentity;
        vm.setUnitShortHandId(clickStudyWords.getUnitShortHandId());
        vm.setMaxValidTime(clickStudyWords.getMaxValidTime());
        vm.setCourse(new Course());
        vm.setUnit(new CourseUnit());
        start(context, vm);
    }

    /**
     * Builds the course-flow VM with the real unit and course; readingIdentity keeps the field
     * default from VMClickStudy.
     */
    public static void start(Context context, @NonNull final HRClickStudyWords clickStudyWords, CourseUnit courseUnit, Course course) {
        VMClickStudy vm = new VMClickStudy(clickStudyWords.getWordGroups(), clickStudyWords.getCurrentStudyGroupIndex());
        vm.setUnit(courseUnit);
        vm.setCourse(course);
        vm.setUnitShortHandId(clickStudyWords.getUnitShortHandId());
        vm.setMaxValidTime(clickStudyWords.getMaxValidTime());
        start(context, vm);
    }

    public static void start(Context context, VMClickStudy vm) {
        // Passes the VM as the Parcelable launch parameter; the new instance receives it in
        // takeOutYourParam.
        ActivityRouter.start(context, ClickStudyActivity.class, vm);
    }

    @Override
    protected void takeOutYourParam(@NonNull Parcelable param) throws ClassCastException {
        super.takeOutYourParam(param);
        // A parameter of any other Parcelable type is ignored, and the empty default VM stays in
        // place.
        if (param instanceof VMClickStudy) {
            this.vm = (VMClickStudy) param;
        }
    }

    @Override
    protected void onSafeBack() {
        // Back needs confirmation. Only the exit button's listener finishes the activity; the
        // other button has a null listener and leaves the session running.
        new SmartConfirmDialog(this).showCancelAndConfirm(false,
                "单词未学完，确定退出吗？",
                "退出将重学本组单词，不如再坚持下",
                "退出",
                "继续学习",
                new RecordClickListener("退出点读学习") {
                    @Override
                    public void onRViewClick(View view) {
                        ClickStudyActivity.this.finish();
                    }
                }, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the VM, including its group position, together with the start time, so a recreated
        // activity resumes the same group with the same day reference.
        outState.putParcelable(RUNNING_DATA, new RunningData(vm, startStudyTime));
    }

    @Override
    protected CharSequence getTitleText() {
        return "";
    }

    @Override
    protected void onCreate(Bundle saved) {
        super.onCreate(saved);
        ButterKnife.bind(this);

        ReviewFacade.Companion.get().onLoadRelatedAction(4);
        UserStudyRecordLocalLogger.getInstance().log("开始学习单词");

        // Order matters. The adapter must exist before prepareCurrentGroup pushes words into it,
        // and restoreData must come before prepareCurrentGroup so that the restored VM's group is
        // the one shown. registerAliveCounter reads the limit from the launch VM.
        registerAliveCounter(vm.getMaxValidTime());
        initWordList();
        initBottomButtons();
        restoreData(saved);
        prepareCurrentGroup();
    }

    private void initWordList() {
        studyWordsRv.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list; prepareCurrentGroup supplies the words.
        adapter = new ClickStudyWordsAdapter(this, vHelper, vm.getCourse(), new ArrayList<ClickStudyWord>());
        studyWordsRv.setAdapter(adapter);
        // A zero change duration removes the cross-fade on item changes, so rows redraw at once.
        studyWordsRv.getItemAnimator().setChangeDuration(0);
    }

    private void initBottomButtons() {
        disturbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After adapter.disturb() the list is scrolled back to position 0.
                adapter.disturb();
                studyWordsRv.scrollToPosition(0);
            }
        });
        nextPageBtn.setOnClickListener(new ViewClickListener(500) {
            @Override
            public void onViewClick(View v) {
                // Three cases. A mixed group always gets the finish dialog with its size. A normal
                // group gets the paper-slip dialog only when isStudyFinish is true. Otherwise a
                // notice dialog with no action is shown and the group stays. Both finish dialogs
                // call completeCurrentGroup when confirmed.
                if (currentWordGroup.isMixGroup())
                    showMixGroupFinishDialog();
                else if (isGroupStudyFinish())
                    showNormalGroupFinishDialog();
                else
                    showGroupNotFinishDialog();
            }

            private boolean isGroupStudyFinish() {
                return currentWordGroup.isStudyFinish();
            }

            private void showMixGroupFinishDialog() {
                new StudyFinishDialog(getActivity()).show(currentWordGroup.size(), new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        completeCurrentGroup();
                        return null;
                    }
                });
            }

            private void showNormalGroupFinishDialog() {
                new CutPaperSlipDialog(getActivity()).show(new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        completeCurrentGroup();
                        return null;
                    }
                });
            }

            private void showGroupNotFinishDialog() {
                new SmartConfirmDialog(getActivity())
                        .showConfirm(
                                "你还未学完本组单词",
                                "请按教学流程进行点读学习",
                                "我知道啦",
                                null);
            }

            private void completeCurrentGroup() {
                // The end time and the AliveCounter reading are stamped before the upload, so the
                // submitted clone carries them. The counter was restarted in prepareCurrentGroup,
                // so it covers only this group.
                currentWordGroup.setEndStudyTime(ServerClock.getTime());
                currentWordGroup.setValidStudyDuration(AliveCounter.getInstance().get());
                uploadCurrentGroupWords();
            }

            private void uploadCurrentGroupWords() {
                // The start time rolls over when the day changes. For example, a session started
                // at 23:50 and submitted at 00:10 sends the new day's time.
                updateStartStudyTime();
                // The request gets currentWordGroup.clone() rather than the live group. On success
                // the holder is cleared, mixed-group results are merged into the unit, an event is
                // posted, and the next group loads.
                SubmitClickStudyWordsTask task = taskHolder.init(new SubmitClickStudyWordsTask(getActivity(), new ViewHelperTaskListener<HttpResult>(vHelper) {
                    @Override
                    public void onNetworkBroken() {
                        vHelper.toastNetworkBroken();
                    }

                    @Override
                    public void onSuccessReturn(@NonNull HttpResult httpResult) {
                        taskHolder.clear();

                        // Only mixed groups merge back into the unit's records; a normal group's
                        // state is already the unit's own.
                        if (currentWordGroup.isMixGroup())
                            vm.mergeMixGroupStudyRecord(currentWordGroup);

                        // Posts a plain string on the default EventBus for subscribers that wait
                        // for a finished upload.
                        EventBus.getDefault().post("UPLOAD_STUDY_WORDS_COMPLETE");
                        goNextGroup();
                    }
                }, currentWordGroup.clone(), vm.getUnitShortHandId(), startStudyTime, vm.readingIdentity.getArticleReadingId(), vm.readingIdentity.isFromReading)).get();
                // The held task is given the current startStudyTime again before
                // forceExecute(true) runs it.
                task.updateThisStudyStartTime(startStudyTime).forceExecute(true);
            }

            private void updateStartStudyTime() {
                long currentTime = ServerClock.getTime();
                // Compares calendar days, not elapsed time, so a long session within one day keeps
                // its original start.
                if (!TimeUtil.isSameDay(currentTime, startStudyTime))
                    startStudyTime = currentTime;
            }

            private void goNextGroup() {
                // When a group remains, the VM index advances and the page reloads; otherwise the
                // unit-finish step runs.
                if (vm.isHaveRemainGroup()) {
                    vm.nextGroup();
                    prepareCurrentGroup();
                } else
                    goUnitFinish();
            }
        });
    }

    private void restoreData(Bundle saved) {
        // With no bundle, or no RunningData in it, the launch VM and the constructor start time
        // stay in use.
        if (saved == null)
            return;
        RunningData runningData = saved.getParcelable(RUNNING_DATA);
        if (runningData == null)
            return;
        vm = runningData.vm;
        startStudyTime = runningData.startStudyTime;
        // The restored group's state machine is reset, so that group's study restarts from its
        // initial state after recreation.
        vm.getCurrentGroup().resetStateMachine();
    }

    private void prepareCurrentGroup() {
        currentWordGroup = vm.getCurrentGroup();
        // An empty unit has no group: the user sees a toast and the activity closes before any
        // timer or adapter work.
        if (currentWordGroup == null) {
            vHelper.toast("没有要学的单词，请退出重试");
            finish();
            return;
        }
        // Each group gets its own start time and a fresh AliveCounter, so durations never carry
        // over between groups.
        currentWordGroup.setStartStudyTime(ServerClock.getTime());
        AliveCounter.getInstance().restart();
        updateTitle();

        // The whole list is replaced, so the adapter is told the full data set changed.
        adapter.setWordList(currentWordGroup.getWordList());
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("DefaultLocale")
    private void updateTitle() {
        if (currentWordGroup == null) return;
        // A mixed group gets a fixed label. Otherwise the title is the unit name plus the first
        // group number; for example, name "Unit 3" with group numbers [5] gives "Unit 3 第5组".
        String title = currentWordGroup.isMixGroup() ?
                "两组混合学习" :
                String.format("%s 第%d组", vm.getUnitName(), currentWordGroup.getGroupNo().get(0));
        toolBar.updateTitle(title);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_click_study;
    }

    @Override
    protected void reloadData() {
        // reloadData runs the unit-finish step again.
        goUnitFinish();
    }

    private void goUnitFinish() {
        // The reading flow shows a completion dialog with the count of all the unit's words. The
        // course flow fetches a finish summary by unitShortHandId.
        if (vm.readingIdentity.isFromReading)
            new ReadingWordStudyCompleteDialogWrapper(vm.getAllWords().size(), this, vm.readingIdentity, getViewHelper()).show();
        else {
            new GetClickStudyFinishTask(getActivity(), new ViewHelperTaskListener<HRClickStudyFinish>(vHelper) {
                @Override
                public void onNetworkBroken() {
                    vHelper.showNetworkBrokenView();
                }

                @Override
                public void onTaskCancel() {
                    super.onTaskCancel();
                    onNetworkBroken();
                }

                @Override
                public void onReturnToastMsgErrorCode(@NonNull String toastMsg) {
                    super.onReturnToastMsgErrorCode(toastMsg);
                    onNetworkBroken();
                }

                @Override
                public void onSuccessReturn(@NonNull HRClickStudyFinish hrClickStudyFinish) {
                    // Opens the finish screen with the response's score, duration and last-unit
                    // flag, the VM's unit and course, and the per-word familiarity list, then
                    // closes this activity.
                    UnitFinishActivity.start(getActivity(),
                            hrClickStudyFinish.getVirtualScore(),
                            vm.getUnit(),
                            vm.getCourse(),
                            hrClickStudyFinish.getStudyDuration(),
                            false,
                            getQuestionWords(),
                            hrClickStudyFinish.isLastUnit());
                    vHelper.getActivity().finish();
                }
            }, vm.getUnitShortHandId()).execute();
        }
    }

    private ArrayList<GroupStudiedWord> getQuestionWords() {
        ArrayList<GroupStudiedWord> data = new ArrayList<>();
        // Builds one entry per word in the unit's set, carrying its familiarity type; the order is
        // the set's iteration order.
        for (ClickStudyWord word : vm.getAllWords()) {
            data.add(new GroupStudiedWord(word.getWord(), new FamiliarType(word.getFamiliarType())));
        }

        return data;
    }
}
