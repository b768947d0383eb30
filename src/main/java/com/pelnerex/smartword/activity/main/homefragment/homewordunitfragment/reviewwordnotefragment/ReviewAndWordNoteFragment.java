/*
 * Controls the review and word-note panels on the home screen. updateHome feeds the latest
 * permission, course and unit into the two checkers, and the ButterKnife-bound clicks then run
 * them; a review click first sets the current question-word amount from ReviewFacade. The review
 * panel's corner badge is refreshed from EventBus ReviewQuestionsAmount events and on each
 * onRealVisible call, each time filtered through ReviewNumShowStrategy. onCreate and onDestroy
 * must be paired so the EventBus registration is released.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.reviewwordnotefragment;

import android.app.Activity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.activity.main.homefragment.widget.TextWithCornerView;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.constant.EventFlags;
import com.pelnerex.smartword.purejava.activity.main.homefragment.topheader.reviewpopupwindowfragment.ReviewPopupWindowFragment;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.StatisticsUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ReviewAndWordNoteFragment {
	private final Activity context;
	private TextWithCornerView reviewView;
	private ReviewPopupWindowFragment reviewPopupWindowFragment;

	private EnterReviewChecker enterReviewChecker;
	private EnterWordNoteChecker enterWordNoteChecker;

	/**
	 * init runs before ButterKnife.bind, so the checkers exist by the time the bound click
	 * handlers can fire.
	 */
	public ReviewAndWordNoteFragment(Activity activity, View rootView, ILoadingToastActivityView loadingToastView) {
		context = activity;
		init(rootView, loadingToastView);
		ButterKnife.bind(this, rootView);
	}

	public void onCreate() {
		EventBus.getDefault().register(this);
		reviewPopupWindowFragment.onCreate();
	}

	public void onDestroy() {
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Must run before a review click so the review checker holds a permission, course and unit;
	 * otherwise check passes null fields to the processor.
	 */
	public void updateHome(LatestLearningStatus latestLearningStatus) {
		enterReviewChecker
				.setStudentPermission(latestLearningStatus.getStudentPermission(), latestLearningStatus.getCourse(),
				latestLearningStatus.getCourseUnit());
		enterWordNoteChecker.setStudentPermission(latestLearningStatus.getStudentPermission());
	}

	/**
	 * Refreshes the amount at click time, runs the review check, hides the review popup and
	 * records a statistics event.
	 */
	@OnClick(R.id.review_container)
	public void onReviewPanelClick() {
		LogUtil.v("LS_WORDHomeTAG", "onReviewPanelClick");
		enterReviewChecker.setReviewAmount(ReviewFacade.Companion.get().getQuestionWordsAmount());
		enterReviewChecker.check();
		reviewPopupWindowFragment.hide();
		StatisticsUtil.onEvent(context, "ZN00000022");
	}

	@OnClick(R.id.word_note)
	public void onWordsNotePanelClick() {
		LogUtil.v("LS_WORDHomeTAG", "onWordsNotePanelClick");
		enterWordNoteChecker.check();
		StatisticsUtil.onEvent(context, "ZN00000023");
	}

	/**
	 * Delivered on the main thread, so it can update the badge view directly.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventFlags.ReviewQuestionsAmount reviewQuestionsAmount) {
		//复习汇总的更新
		Sniffer.get().d("", "触发复习按钮数字刷新---复习单词数的更新通知，应该显示的复习数字：" + reviewQuestionsAmount);
		refreshReviewView(reviewQuestionsAmount.totalAmount);
	}

	private void init(View rootView, ILoadingToastActivityView loadingToastView) {
		reviewView = (TextWithCornerView) rootView.findViewById(R.id.review_container);
		initReviewPopupWindowFragment(rootView);
		enterReviewChecker = new EnterReviewChecker(loadingToastView);
		enterWordNoteChecker = new EnterWordNoteChecker(loadingToastView);
	}

	private void initReviewPopupWindowFragment(View rootView) {
		View reviewPrompt = rootView.findViewById(R.id.review_prompt);
		reviewPopupWindowFragment = new ReviewPopupWindowFragment(reviewPrompt);
	}

	/**
	 * Shows the badge only when the strategy allows, capping the text at 99+: 42 shows 42 and 150
	 * shows 99+. Otherwise the corner is hidden.
	 */
	private void refreshReviewView(int amount) {
		IReviewNumShowStrategy reviewNumShowStrategy = new ReviewNumShowStrategy(amount);
		if (reviewNumShowStrategy.shouldShowNum()) {
			final String reviewWordNumDesc = amount > 99 ? "99+" : String.valueOf(amount);
			reviewView.setData(new TextWithCornerView.TextWithCornerViewModel() {
				@NotNull
				@Override
				public String getCornerText() {
					return reviewWordNumDesc;
				}
			});
		} else {
			reviewView.hideCorner();
		}
	}

	/**
	 * Pulls the amount directly from ReviewFacade instead of waiting for an event.
	 */
	public void onRealVisible() {
		int reviewQuestionsAmount = ReviewFacade.Companion.get().getQuestionWordsAmount();
		Sniffer.get().d("", "触发复习按钮数字刷新---恢复首页，应该显示的复习数字：" + reviewQuestionsAmount);
		refreshReviewView(reviewQuestionsAmount);
	}
}
