/*
 * Shows the review prompt when the stored tag falls on another day and review words exist.
 * onCreate passes both tags to the presenter, which decides whether the view is shown or hidden.
 * Calling hide or the static onDestroy stores the current time as the new tag. After that, the
 * prompt stays hidden until the day changes.
 */
package com.pelnerex.smartword.purejava.activity.main.homefragment.topheader.reviewpopupwindowfragment;

import android.view.View;

import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.function.serverclock.ServerClock;

public class ReviewPopupWindowFragment
{
	private ReviewPopupWindowPresenter reivewPopupWindowPresenter;
	private ReviewPopupWindow reviewPopupWindow;

	public ReviewPopupWindowFragment(View targetView)
	{
		this.reviewPopupWindow = new ReviewPopupWindow(targetView);
		this.reivewPopupWindowPresenter = new ReviewPopupWindowPresenter();
	}

	public void onCreate()
	{
		show();
	}

	private void show()
	{
		String lastShowTag = new ReviewPopupWindowStorage().getShowTag();
		// Server time in milliseconds divided by 1000, giving whole seconds as a string, the same
		// format saveShowedTag stores.
		String currentTag = String.valueOf(ServerClock.getTime() / 1000);
		if (reivewPopupWindowPresenter.shouldShowReviewWindow(lastShowTag, currentTag, getReviewAmount()))
		{
			reviewPopupWindow.show();
		}
		else
		{
			reviewPopupWindow.hide();
		}
	}

	/**
	 * Protected, so a subclass can supply a different count.
	 */
	protected int getReviewAmount()
	{
		return ReviewFacade.Companion.get().getQuestionWordsAmount();
	}

	public static void onDestroy()
	{
		saveShowedTag();
	}

	private static void saveShowedTag()
	{
		new ReviewPopupWindowStorage().setShowTag(String.valueOf(ServerClock.getTime() / 1000));
	}

	public void hide()
	{
		reviewPopupWindow.hide();
		saveShowedTag();
	}
}
