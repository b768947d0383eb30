/*
 * Shows the words a student has studied in one course unit as a list. The static start method
 * first loads the list with StudiedWordTask and only then opens the screen, passing a Param with
 * the course, the unit and the list. takeOutYourParam stores that Param, and renderView draws from
 * it. A "REFRESH_VIEW_STUDIED_WORDS" string on the event bus marks the data as stale, so the next
 * onResume fetches it again and redraws. Each row's action opens CheckAfterStudyActivity for the
 * same course and unit.
 */
package com.pelnerex.smartword.activity.viewstudiedword;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.helper.activityhelper.IViewHelperHolder;
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.checkafterstudy.CheckAfterStudyActivity;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.list.baselist.ItemDivider;
import com.pelnerex.smartword.base.module.studiedword.StudiedWordVM;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.task.word.student.studiedwords.StudiedWordTask;
import com.pelnerex.smartword.task.word.student.studiedwords.StudiedWordTaskResult;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 查看单元已学单词
 */
public class ViewStudiedWordsActivity extends BaseActivity {
    @BindView(R.id.shadow_list)
    ShadowRecyclerView shadowList;

    /**
     * Starts as an empty Param, so renderView has a non-null list and shows the empty view if no
     * Param is delivered.
     */
    private Param param = new Param();
    private boolean isInfoModify;
    private boolean isDividerAdded;

    /**
     * The screen opens only after the fetch succeeds; on a network failure the caller just shows a
     * toast and nothing is launched.
     */
    public static void start(final IViewHelperHolder holder, Course course, CourseUnit courseUnit) {
        new StudiedWordTask(holder.getViewHelper().getActivity(), new ViewHelperTaskListener<StudiedWordTaskResult>(holder.getViewHelper()) {
            @Override
            public void onNetworkBroken() {
                holder.getViewHelper().toastNetworkBroken();
            }

            @Override
            public void onSuccessReturn(@NonNull StudiedWordTaskResult result) {
                // The result's wrong-word list becomes the list shown, wrapped with the course and
                // unit in a Param.
                ActivityRouter.start(holder.getViewHelper().getActivity(), ViewStudiedWordsActivity.class,
                        new Param(course, courseUnit, result.getWrongWordList()));
            }
        }, StudiedWordTaskResult.class, courseUnit.getWordUnitId()).execute();
    }

    @Override
    protected void takeOutYourParam(@NonNull Parcelable parcelable) throws ClassCastException {
        // Parcelables of any other type are ignored, which leaves the default empty Param in
        // place.
        if (parcelable instanceof Param) {
            param = (Param) parcelable;
        }
    }

    @Override
    protected void onSafeBack() {
        StatisticsUtil.onEvent(getActivity(), "ZN00000057");
        super.onSafeBack();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // This only sets a flag; the reload waits until the screen is resumed, so events received
        // in the background never touch the views.
        if (event.equals("REFRESH_VIEW_STUDIED_WORDS")) {
            isInfoModify = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isInfoModify) {
            // The flag is cleared before refreshing, so several events that arrive before one
            // resume still cause only one reload.
            isInfoModify = false;
            refresh();
        }
    }

    /**
     * This needs param.courseUnit to be set, because it supplies the unit id for the request.
     */
    private void refresh() {
        new StudiedWordTask(getActivity(), new ViewHelperTaskListener<StudiedWordTaskResult>(vHelper) {
            @Override
            public void onNetworkBroken() {
                vHelper.toastNetworkBroken();
            }

            @Override
            public void onSuccessReturn(@NonNull StudiedWordTaskResult result) {
                // The old list is replaced with the new one, and renderView then builds a fresh
                // adapter around it.
                param.wordList = result.getWrongWordList();
                renderView();
            }
        }, StudiedWordTaskResult.class, param.courseUnit.getWordUnitId()).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        StatisticsUtil.onEvent(getActivity(), "ZN00000053");
        renderView();
    }

    private void renderView() {
        // When the list is empty, the title is not updated and keeps the "Unit" text from
        // getTitleText.
        if (param.wordList.isEmpty()) {
            vHelper.showEmptyDataView();
        } else {
            vHelper.showHaveDataView();
            renderWordList();
            vHelper.updateTitle(param.courseUnit.unitName);
        }
    }

    /**
     * Each call creates a new layout manager and adapter, replacing the previous ones, so a
     * refresh shows exactly the new list.
     */
    private void renderWordList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        shadowList.setLayoutManager(layoutManager);
        shadowList.setAdapter(
                new StudiedWordListAdapter(
                        this,
                        param.wordList,
                        new Runnable() {
                            @Override
                            public void run() {
                                CheckAfterStudyActivity.Companion.start(ViewStudiedWordsActivity.this, param.course,param.courseUnit);
                            }
                        }
                ));
        // RecyclerView item decorations add up with each addItemDecoration call, so without this
        // flag every refresh would stack one more divider.
        if (!isDividerAdded) {
            isDividerAdded = true;
            shadowList.addItemDecoration(new ItemDivider(
                    getActivity(),
                    true,
                    R.color.global_divider_color,
                    R.color.c4_1,
                    R.dimen.global_margin_horizontal,
                    R.dimen.zero
            ));
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_word_learningfinished;
    }

    @Override
    protected CharSequence getTitleText() {
        return "Unit";
    }

    @Override
    protected boolean isEnableEventBus() {
        return true;
    }

    /**
     * The course, unit and word list are parcelled as the activity's start parameter;
     * writeToParcel and the Parcel constructor must keep the same order: course, courseUnit,
     * wordList.
     */
    public static class Param implements Parcelable {
        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel in) {
                return new Param(in);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };
        private Course course;
        private CourseUnit courseUnit;

        private ArrayList<StudiedWordVM> wordList = new ArrayList<>();

        public Param() {
        }

        protected Param(Parcel in) {
            course = in.readParcelable(Course.class.getClassLoader());
            courseUnit = in.readParcelable(CourseUnit.class.getClassLoader());
            wordList = in.createTypedArrayList(StudiedWordVM.CREATOR);
        }

        public Param(Course course,CourseUnit courseUnit, ArrayList<StudiedWordVM> wordList) {
            this.course=course;
            this.courseUnit = courseUnit;
            this.wordList = wordList;
        }

        /**
         * This throws a NullPointerException on a default-constructed Param, whose courseUnit is
         * null.
         */
        public String unitId() {
            return courseUnit.getWordUnitId();
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(course, flags);
            dest.writeParcelable(courseUnit, flags);
            dest.writeTypedList(wordList);
        }
    }
}
