/*
 * Shows a student's wrong words and/or wrong sentences so they can drill them again. Each static
 * entry point gets a list, either through a network task (review, exercise, or unit test by scene)
 * or from the caller, wraps it in a WrongWordActivityVM, and opens the screen through start. On
 * creation, the VM's contents decide the layout: with both kinds of data it uses DoubleWrongStyle
 * tabs and hides the toolbar; otherwise it uses SingleWrongStyle under a titled toolbar. When the
 * VM's readingIdentity marks a reading origin, both back and a "go reading" button reload the
 * reading data and move on to the reading screen.
 */
package com.pelnerex.smartword.activity.viewwrongwords;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.helper.activityhelper.IViewHelperHolder;
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.reading.ReadingIdentity;
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingActivityVM;
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingArticleActivity;
import com.pelnerex.smartword.activity.reading.readingparse.ReadingDataLoader;
import com.pelnerex.smartword.activity.reading.readingparse.ReadingParseActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.module.studiedword.StudiedWordVM;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.task.word.check.checkwrongwords.CheckWrongWordsTask;
import com.pelnerex.smartword.task.word.check.checkwrongwords.HRCheckWrongWords;
import com.pelnerex.smartword.task.word.dictate.checkwrongwords.ListenCheckWrongWordsTask;
import com.pelnerex.smartword.task.word.exercise.wrongWords.ExerciseWrongWordsTask;
import com.pelnerex.smartword.task.word.review.reviewwrongsentence.ReviewWrongSentenceTask;
import com.pelnerex.smartword.task.word.review.reviewwrongsentence.intermediate.ReviewSentenceResult;
import com.pelnerex.smartword.task.word.review.reviewwrongwords.HRReviewWrongWords;
import com.pelnerex.smartword.task.word.review.reviewwrongwords.ReviewWrongWordsTask;
import com.pelnerex.smartword.task.word.write.checkwrongwords.WatchCheckWrongWordsTask;
import com.pelnerex.smartword.util.StatisticsUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ViewWrongWordActivity extends BaseActivity {
    @BindView(R.id.double_wrong_style)
    View doubleWrongView;
    @BindView(R.id.single_wrong_style)
    View singleWrongView;

    private WrongWordActivityVM vm = new WrongWordActivityVM();

    /**
     * Two requests run one after the other for the same time window: first the wrong words, then
     * the wrong sentences. The screen opens only if both succeed, and this is the only entry point
     * that supplies sentences.
     */
    public static void startByReview(final IViewHelperHolder holder, final long reviewStartTime, final long reviewEndTime) {
        new ReviewWrongWordsTask(holder.getViewHelper().getActivity(), new ViewHelperTaskListener<HRReviewWrongWords>(holder.getViewHelper()) {
            @Override
            public void onNetworkBroken() {
                holder.getViewHelper().toastNetworkBroken();
            }

            @Override
            public void onSuccessReturn(@NonNull HRReviewWrongWords words) {
                final WrongWordActivityVM vm = new WrongWordActivityVM(words.getWrongWordList(), WrongWordActivityVM.FromType.REVIEW);
                new ReviewWrongSentenceTask(holder.getViewHelper().getActivity(), new ViewHelperTaskListener<ReviewSentenceResult>(holder.getViewHelper()) {
                    @Override
                    public void onNetworkBroken() {
                        holder.getViewHelper().toastNetworkBroken();
                    }

                    @Override
                    public void onSuccessReturn(@NonNull ReviewSentenceResult result) {
                        // A null sentence list is ignored by the setter, so the VM keeps its empty
                        // list and the word-only style is used.
                        vm.setWrongSentenceList(result.getWrongSentenceList());
                        start(holder.getViewHelper().getActivity(), vm);
                    }
                }, ReviewSentenceResult.class, reviewStartTime, reviewEndTime).execute();
            }
        }, HRReviewWrongWords.class, reviewStartTime, reviewEndTime).execute();
    }

    public static void startByExercise(final IViewHelperHolder holder, String exerciseId) {
        new ExerciseWrongWordsTask(holder.getViewHelper().getActivity(), new ViewHelperTaskListener<HRCheckWrongWords>(holder.getViewHelper()) {
            @Override
            public void onNetworkBroken() {
                holder.getViewHelper().toastNetworkBroken();
            }

            @Override
            public void onSuccessReturn(@NonNull HRCheckWrongWords words) {
                start(holder.getViewHelper().getActivity(), new WrongWordActivityVM(words.getWrongWordList(), WrongWordActivityVM.FromType.EXERCISE));
            }
        }, HRCheckWrongWords.class, exerciseId).execute();
    }

    public static void startByUnitTest(final IViewHelperHolder holder, StudyScene studySceneType, CourseUnit courseUnit) {
        // This one listener is shared by all three unit-test tasks, so the same VM creation and
        // statistics event happen whatever scene was used.
        ViewHelperTaskListener<HRCheckWrongWords> taskListener = new ViewHelperTaskListener<HRCheckWrongWords>(holder.getViewHelper()) {
            @Override
            public void onNetworkBroken() {
                holder.getViewHelper().toastNetworkBroken();
            }

            @Override
            public void onSuccessReturn(@NonNull HRCheckWrongWords words) {
               StatisticsUtil.onEvent(holder.getViewHelper().getActivity(), "ZN000000104");
                start(holder.getViewHelper().getActivity(), new WrongWordActivityVM(words.getWrongWordList(), WrongWordActivityVM.FromType.UNIT_TEST));
            }
        };
        // Each test scene reads a different check id from the unit; for any other scene, no task
        // starts and nothing opens.
        switch (studySceneType) {
            case UNIT_TEST_MEANING:
                new CheckWrongWordsTask(holder.getViewHelper().getActivity(), taskListener, HRCheckWrongWords.class, courseUnit.getWordUnitCheckId()).execute();
                break;
            case UNIT_TEST_WATCH:
                new WatchCheckWrongWordsTask(holder.getViewHelper().getActivity(), taskListener, HRCheckWrongWords.class, courseUnit.getLastUnitWriteCheckId()).execute();
                break;
            case UNIT_TEST_LISTEN:
                new ListenCheckWrongWordsTask(holder.getViewHelper().getActivity(), taskListener, HRCheckWrongWords.class, courseUnit.getWordLastDictateChuangGuanCheckId()).execute();
                break;
            default:
        }

    }

    /**
     * No network step here: the caller's list is shown as is, with no sentences.
     */
    public static void startByExamine(Context context, ArrayList<StudiedWordVM> wordList) {
        start(context, new WrongWordActivityVM(wordList, WrongWordActivityVM.FromType.EXAMINE));
    }

    public static void startByExamineFromReading(Context context, ArrayList<StudiedWordVM> wordList, ReadingIdentity readingIdentity) {
        WrongWordActivityVM vm = new WrongWordActivityVM(wordList, WrongWordActivityVM.FromType.EXAMINE);
        // Attaching the reading identity makes back and the go-reading button return to the
        // reading flow.
        vm.readingIdentity = readingIdentity;
        start(context, vm);
    }

    public static void start(Context context, WrongWordActivityVM vm) {
        ActivityRouter.start(context, ViewWrongWordActivity.class, vm);
    }

    @Override
    protected void takeOutYourParam(@NonNull Parcelable parcelable) throws ClassCastException {
        // The base class handles the parcelable first; the VM is replaced only when the type
        // matches, otherwise the default VM with empty lists stays.
        super.takeOutYourParam(parcelable);
        if (parcelable instanceof WrongWordActivityVM) {
            vm = (WrongWordActivityVM) parcelable;
        }
    }


    @Override
    protected CharSequence getTitleText() {
        // The title depends only on whether there are sentences: e.g. 0 sentences and any number
        // of words gives the word title.
        return vm.hasWrongSentence() ? "错误句子强化" : "错词进行点读强化";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // The toolbar is set up on every creation, including recreation, because it depends only
        // on the restored VM.
        hideOrShowToolBar();

        // Styles are built only on a fresh start, because the fragments they add are restored by
        // the fragment manager after a recreation.
        if (savedInstanceState == null) {
            if (vm.hasAllSortsData()) {
                createDoubleStyle();
            } else {
                createSingleWrongStyle();
            }
        }
        initView();
    }

    @Override
    protected void onSafeBack() {
        // When the screen came from reading, back goes to the reading screen instead of the normal
        // back behaviour.
        if (vm.readingIdentity.isFromReading) {
            goReading();
        } else {
            super.onSafeBack();
        }
    }

    /**
     * The loader decides whether question data or parse data applies and starts the matching
     * reading screen; this activity then finishes. On failure it only shows the message, and the
     * screen stays open.
     */
    private void goReading() {
        new ReadingDataLoader(new ReadingDataLoader.OnGetReadingParseData() {
            @Override
            public void onFailed(@NotNull FailedInfo failedInfo) {
                getViewHelper().toast(failedInfo.getMsg());
            }

            @Override
            public void onGetQuestionData(@NotNull ReadingActivityVM readingActivityVM) {
                ReadingArticleActivity.startReadingArticle(getViewHelper(), readingActivityVM);
                finish();
            }

            @Override
            public void onGetParseData(@NotNull ReadingActivityVM readingActivityVM) {
                ReadingParseActivity.Companion.startActivity(getViewHelper(), readingActivityVM);
                finish();
            }
        }, getViewHelper(), vm.readingIdentity).startLoad();
    }

    private void initView() {
        // The go-reading button is shown and wired only for a reading origin; otherwise it is
        // hidden with GONE.
        if (vm.readingIdentity.isFromReading) {
            findViewById(R.id.go_reading).setVisibility(View.VISIBLE);
            findViewById(R.id.go_reading).setOnClickListener(new ViewClickListener(true) {
                @Override
                protected void onViewClick(View widget) {
                    goReading();
                }
            });
        } else {
            findViewById(R.id.go_reading).setVisibility(View.GONE);
        }
    }

    private void hideOrShowToolBar() {
        // In the double style the toolbar is hidden, and DoubleWrongStyle's own back button takes
        // its place.
        if (vm.hasAllSortsData()) {
            toolBar.setVisibility(View.GONE);
        } else {
            toolBar.setVisibility(View.VISIBLE);
            toolBar.updateTitle(getTitleText());
        }
    }

    private void createSingleWrongStyle() {
        doubleWrongView.setVisibility(View.GONE);
        singleWrongView.setVisibility(View.VISIBLE);
        new SingleWrongStyle(this, vm, singleWrongView).init();
    }

    private void createDoubleStyle() {
        doubleWrongView.setVisibility(View.VISIBLE);
        singleWrongView.setVisibility(View.GONE);
        new DoubleWrongStyle(this, vm, doubleWrongView).init();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_wrongword;
    }

    /**
     * The screen's parcelled start parameter. writeToParcel and the Parcel constructor must keep
     * the same order: wordList, fromType, sentenceList, readingIdentity.
     */
    public static class WrongWordActivityVM implements Parcelable {
        public static final String EXTRA_WRONG_WORD_ACTIVITY = "WrongWordActivityVM";
        public static final Creator<WrongWordActivityVM> CREATOR = new Creator<WrongWordActivityVM>() {
            @Override
            public WrongWordActivityVM createFromParcel(Parcel in) {
                return new WrongWordActivityVM(in);
            }

            @Override
            public WrongWordActivityVM[] newArray(int size) {
                return new WrongWordActivityVM[size];
            }
        };
        private ArrayList<StudiedWordVM> wordList = new ArrayList<>();
        /**
         * REVIEW is the default for a VM made with the no-argument constructor.
         */
        int fromType = FromType.REVIEW;
        private List<StudiedSentenceItemAdapter.StudiedSentence> sentenceList = new ArrayList<>();
        public ReadingIdentity readingIdentity = new ReadingIdentity("", "");

        public WrongWordActivityVM() {
        }

        protected WrongWordActivityVM(Parcel in) {
            wordList = in.createTypedArrayList(StudiedWordVM.CREATOR);
            fromType = in.readInt();
            sentenceList = in.createTypedArrayList(StudiedSentenceItemAdapter.StudiedSentence.CREATOR);
            readingIdentity = in.readParcelable(ReadingIdentity.class.getClassLoader());
        }

        /**
         * This leaves sentenceList empty and readingIdentity at its default; sentences can only be
         * added afterwards with setWrongSentenceList.
         */
        public WrongWordActivityVM(ArrayList<StudiedWordVM> wordList, int fromType) {
            this.wordList = wordList;
            this.fromType = fromType;
        }

        /**
         * Source-only annotation that holds the int origin codes; it leaves no trace at runtime,
         * and fromType is stored as a plain int.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface FromType {
            int REVIEW = 1;
            int UNIT_TEST = 2;
            int EXERCISE = 3;
            int EXAMINE = 4;
        }

        /**
         * True only when both lists are non-empty: e.g. 3 words and 2 sentences gives the double
         * style, and 3 words and 0 sentences gives the single word style.
         */
        public boolean hasAllSortsData() {
            return wordList.size() > 0 && hasWrongSentence();
        }

        public boolean hasWrongSentence() {
            return getSentenceList().size() > 0;
        }

        public List<StudiedSentenceItemAdapter.StudiedSentence> getSentenceList() {
            return sentenceList;
        }

        public void setWrongSentenceList(List<StudiedSentenceItemAdapter.StudiedSentence> sentenceList) {
            // A null is dropped so that hasWrongSentence can always call size() on a non-null
            // list.
            if (sentenceList == null) {
                return;
            }
            this.sentenceList = sentenceList;
        }

        public ArrayList<StudiedWordVM> getWordList() {
            return wordList;
        }

        public void setWordList(ArrayList<StudiedWordVM> wordList) {
            this.wordList = wordList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The sentence list is written with writeTypedList, so on the other side it comes back
         * through createTypedArrayList with the StudiedSentence CREATOR.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(wordList);
            dest.writeInt(fromType);
            dest.writeTypedList(sentenceList);
            dest.writeParcelable(readingIdentity, flags);
        }
    }
}
