/*
 * Shows the results screen after a word review, built from the WordReviewFinishVM handed over
 * through ActivityRouter. onCreate plays a sound, builds the top chest area and the bottom panel
 * from that model, and wires the back button. It then records the completion time, the weekly
 * punch-card value and a statistics event. The top area combines two result components sharing one
 * container and two chest windows sharing another, all passed to a TopChestFragment. The activity
 * also serves the bottom panel as loading/toast view and study-operation callback, and finishes
 * when that operation completes.
 */
package com.pelnerex.smartword.activity.review.reviewfinish;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.pelnerex.core.helper.activityhelper.ActivityRouter;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.reviewwordnotefragment.ReviewNumShowStrategy;
import com.pelnerex.smartword.activity.review.reviewfinish.view.ReviewCheckFailedComponent;
import com.pelnerex.smartword.activity.review.reviewfinish.view.ReviewCheckResultSuccessComponent;
import com.pelnerex.smartword.activity.review.reviewfinish.view.ReviewChestEmptyWindow;
import com.pelnerex.smartword.activity.review.reviewfinish.view.ReviewChestFullWindow;
import com.pelnerex.smartword.activity.review.reviewfinish.view.WordReviewFinishBottomComponent;
import com.pelnerex.smartword.activity.studyoperations.studyoperation.StudyOPCallback;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.model.UserStorage;
import com.pelnerex.smartword.util.StatisticsUtil;
import com.pelnerex.smartword.util.media.GSMediaPlayer;
import com.pelnerex.smartword.widget.RecordClickListener;
import com.pelnerex.smartword.widget.chest.TopChestFragment;

public class WordReviewFinishActivity extends BaseActivity implements ILoadingToastView, StudyOPCallback {
    private WordReviewFinishBottomComponent wordReviewFinishBottomComponent;

    private TopChestFragment topChestFragment;

    /**
     * Defaults to an empty model so init and the storage update still have values if no
     * WordReviewFinishVM arrives; takeOutYourParam replaces it.
     */
    private WordReviewFinishVM vm = new WordReviewFinishVM();

    public static void start(Context context, WordReviewFinishVM vm) {
        ActivityRouter.start(context, WordReviewFinishActivity.class, vm);
    }

    @Override
    protected void takeOutYourParam(@NonNull Parcelable param) throws ClassCastException {
        super.takeOutYourParam(param);
        // Any other Parcelable type is ignored, keeping the current model.
        if (param instanceof WordReviewFinishVM) {
            vm = (WordReviewFinishVM) param;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        GSMediaPlayer.Companion.playRaw(R.raw.word_review_finish);
        // init reads vm, so the model has to be in place before onCreate runs. It also creates
        // topChestFragment, which onSafeBack relies on.
        init();
        setClickListener();

        ReviewNumShowStrategy.ReviewCompleteTimeMemo.saveReviewCompleteTime();
        // Passes the raw punch-card string unchanged, without the empty-string fallback that
        // getDays applies.
        UserStorage.Companion.setWeeklyReview(vm.getPunchCard());

        StatisticsUtil.onEvent(getActivity(), "ZN000000136");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_review_finish2;
    }

    @Override
    protected boolean showStandardToolBar() {
        return false;
    }

    @Override
    protected CharSequence getTitleText() {
        return "";
    }

    @Override
    protected void onSafeBack() {
        // Back first closes an open chest window and stays on this screen; the activity is left
        // only when no window is open.
        if (topChestFragment.isWindowOpen()) {
            topChestFragment.hideWindow();
        } else {
            super.onSafeBack();
        }
    }

    private void init() {
        // Both result components wrap the same FrameLayout, and both chest windows share
        // chest_window_container. All four go to TopChestFragment together with the top data
        // derived from vm.
        ReviewCheckResultSuccessComponent reviewCheckResultSuccessComponent = new ReviewCheckResultSuccessComponent((FrameLayout) findViewById(R.id.check_result_top_fragment));
        ReviewCheckFailedComponent reviewCheckFailedComponent = new ReviewCheckFailedComponent((FrameLayout) findViewById(R.id.check_result_top_fragment),
                WordReviewFinishDataTransfer.Companion.forFailedCheckData(vm));

        ReviewChestFullWindow reviewChestFullWindow = new ReviewChestFullWindow((FrameLayout) findViewById(R.id.chest_window_container),
                WordReviewFinishDataTransfer.Companion.forChestFullWindowData(vm));
        ReviewChestEmptyWindow reviewChestEmptyWindow = new ReviewChestEmptyWindow((FrameLayout) findViewById(R.id.chest_window_container),
                WordReviewFinishDataTransfer.Companion.forChestEmptyWindowData(vm));

        topChestFragment = new TopChestFragment(
                this,
                reviewCheckResultSuccessComponent,
                reviewCheckFailedComponent,
                reviewChestFullWindow,
                reviewChestEmptyWindow,
                WordReviewFinishDataTransfer.Companion.transferForTop(vm)
        );

        topChestFragment.init();

        wordReviewFinishBottomComponent = new WordReviewFinishBottomComponent(findViewById(R.id.review_finish_bottom));
        // Also receives this activity, which implements the loading, toast and study-operation
        // interfaces the bottom panel's data is built with.
        wordReviewFinishBottomComponent.setData(WordReviewFinishDataTransfer.Companion.transferForBottom(vm, this));


    }

    private void setClickListener() {
        findViewById(R.id.base_tool_bar_back).setOnClickListener(new RecordClickListener("复习结束_返回") {
            @Override
            protected void onRViewClick(View v) {
                StatisticsUtil.onEvent(getActivity(), "ZN000000137");
                // Logs the event before taking the normal back path, so an open chest window is
                // closed first.
                onBack();
            }
        });
    }

    @Override
    public void onAfterDo() {
        // Study-operation completion callback; it closes the results screen.
        finish();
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
    public void showToast(String msg) {
        vHelper.toast(msg);
    }

    @Override
    public void showToast(int msg) {
        vHelper.toast(msg);
    }
}
