/*
 * Shows the summary screen after a study group is finished: a list of the group's words plus the
 * coin amount, study duration and spell flag, all passed to one adapter. start packs these into a
 * Parcelable Param for ActivityRouter, and takeOutYourParam copies them back into the activity's
 * fields. onCreate binds the views, starts the finish music and wires the next-group button. It
 * then shows either the empty-data view or the word list with a toolbar whose alpha follows
 * scrolling.
 */
package com.pelnerex.smartword.activity.study.groupfinish;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.core.util.RecyclerViewUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.base.list.baselist.ItemDivider;
import com.pelnerex.smartword.base.module.wordquestion.helper.BGMHelper;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.widget.RecordClickListener;
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView;

import java.util.ArrayList;

public class GroupFinishActivity extends BaseActivity {

    @BindView(R.id.recyclerV)
    ShadowRecyclerView recyclerView;

    @BindView(R.id.back_bt)
    ImageView backBt;

    @BindView(R.id.title_tv)
    TextView titleTv;

    @BindView(R.id.my_tool_bar)
    LinearLayout toolBar;

    @BindView(R.id.next_group_label)
    TextView nextGroupLabel;

    @BindView(R.id.next_group_btn)
    LinearLayout nextGroupBtn;

    /**
     * Starts as an empty list, so if no Param is taken out, onCreate shows the empty-data view
     * instead of the list.
     */
    private ArrayList<GroupStudiedWord> groupStudiedWord = new ArrayList<>();

    private int coinAmount = 0;

    private long studyDuration;

    private boolean isRemoveSpellPeriod;

    /**
     * Bundles the arguments into a Param and lets ActivityRouter open this screen with it; list
     * entries must be Parcelable because Param writes them as a typed list.
     */
    public static void start(Context context, int coinAmount, long studyDuration, boolean isRemoveSpellPeriod, ArrayList<GroupStudiedWord> groupStudiedWord) {
        Param param = new Param(groupStudiedWord, coinAmount, studyDuration, isRemoveSpellPeriod);
        ActivityRouter.start(context, GroupFinishActivity.class, param);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_group_finish;
    }

    @Override
    protected boolean showStandardToolBar() { return false; }

    @Override
    protected CharSequence getTitleText() {
        return "小组学完";
    }

    @Override
    protected void onSafeBack() {

    }

    @Override
    protected void takeOutYourParam(@NonNull Parcelable param) throws ClassCastException {
        // Any other Parcelable type is ignored and the fields keep their defaults: an empty list,
        // zero coins, zero duration and false.
        if (param instanceof Param){
            groupStudiedWord = ((Param)param).groupStudiedWord;
            coinAmount = ((Param)param).coinAmount;
            studyDuration = ((Param)param).studyDuration;
            isRemoveSpellPeriod = ((Param)param).isRemoveSpellPeriod;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        BGMHelper.startStudyFinishBGM();

        nextGroupLabel.setText("挑战下一组");
        // The handler logs a statistics event, posts the switch-question event through vHelper and
        // then closes this screen.
        nextGroupBtn.setOnClickListener(new RecordClickListener(500, "下一组单词") {
            @Override
            protected void onRViewClick(View clickedView) {
                StatisticsUtil.onEvent(getActivity(), "ZN00000083");
                vHelper.postEvent("STUDY_ACTIVITY_SWITCH_QUESTION");
                finish();
            }
        });

        // An empty list shows only the empty-data view, so the adapter, divider and scroll
        // listener are never set up in that case.
        if (groupStudiedWord.isEmpty()){
            vHelper.showEmptyDataView();
        }else{
            vHelper.showHaveDataView();

            renderWordList();
            setToolBarAlphaByScroll();
        }
        titleTv.setText("小组学完");
    }

    private void renderWordList() {

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the whole summary: the fixed text, duration, spell flag, coins and
        // the word list.
        recyclerView.setAdapter(new GroupStudiedWordListAdapter(this,
                vHelper,
                1,
                "小组单词背完啦，赞！",
                studyDuration,
                isRemoveSpellPeriod,
                coinAmount,
                groupStudiedWord));
        recyclerView.addItemDecoration(new ItemDivider(getActivity(),false, R.color.global_divider_color, R.color.c4_1,
                R.dimen.global_margin_horizontal, R.dimen.global_margin_horizontal));

        // Zero change duration makes changed rows redraw at once instead of cross-fading.
        final RecyclerView.ItemAnimator itemAnimator  = recyclerView.getItemAnimator();
        itemAnimator.setChangeDuration(0);
    }

    private void setToolBarAlphaByScroll() {
        // The toolbar starts fully transparent, and its alpha then tracks the ratio the scroll
        // listener reports for the list.
        toolBar.setAlpha(0);
        RecyclerViewUtils.addScrollRatioListener(recyclerView.getList(), 350, new RecyclerViewUtils.ScrollRatioListener() {
            @Override
            public void onScroll(float ratio) {
                toolBar.setAlpha(ratio);
            }
        });
    }

    /**
     * Carries the four launch arguments; the Parcel constructor must read them in exactly the
     * order writeToParcel writes them (list, int, long, byte), or values land in the wrong fields.
     */
    private static class Param implements Parcelable {
        private ArrayList<GroupStudiedWord> groupStudiedWord = new ArrayList<>();

        private int coinAmount = 0;

        private long studyDuration;

        private boolean isRemoveSpellPeriod;

        public Param() {
        }

        protected Param(Parcel in) {
            // Rebuilds each entry through GroupStudiedWord.CREATOR, matching writeTypedList below.
            this.groupStudiedWord = in.createTypedArrayList(GroupStudiedWord.CREATOR);
            this.coinAmount = in.readInt();

            this.studyDuration = in.readLong();
            // The boolean travels as a byte: true is written as 1, and any non-zero byte reads
            // back as true.
            this.isRemoveSpellPeriod = in.readByte() != 0;
        }

        public Param(ArrayList<GroupStudiedWord> groupStudiedWord, int coinAmount, long studyDuration, boolean isRemoveSpellPeriod) {
            this.groupStudiedWord = groupStudiedWord;
            this.coinAmount = coinAmount;
            this.studyDuration = studyDuration;
            this.isRemoveSpellPeriod = isRemoveSpellPeriod;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedList(this.groupStudiedWord);
            dest.writeInt(this.coinAmount);
            dest.writeLong(this.studyDuration);
            dest.writeByte(this.isRemoveSpellPeriod ? (byte) 1 : (byte) 0);
        }

        public static final Creator<Param> CREATOR = new Creator<Param>() {
            @Override
            public Param createFromParcel(Parcel source) {
                return new Param(source);
            }

            @Override
            public Param[] newArray(int size) {
                return new Param[size];
            }
        };
    }
}
