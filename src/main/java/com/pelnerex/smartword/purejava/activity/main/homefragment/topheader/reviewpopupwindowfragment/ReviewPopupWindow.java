/*
 * Wraps the view used as the review prompt, setting it VISIBLE or GONE and attaching its click
 * listener. Each method skips a null view, and show and hide also print a trace line to standard
 * output.
 */
package com.pelnerex.smartword.purejava.activity.main.homefragment.topheader.reviewpopupwindowfragment;

import android.view.View;

public class ReviewPopupWindow
{
	private final View targetView;

	public ReviewPopupWindow(View targetView)
	{
		this.targetView = targetView;
	}

	public void setOnClickListener(View.OnClickListener onClickListener)
	{
		if (targetView != null)
		{
			targetView.setOnClickListener(onClickListener);
		}
	}

	public void show()
	{
		System.out.println("ReviewPopupWindow.show()");
		if (targetView != null)
		{
			targetView.setVisibility(View.VISIBLE);
		}
	}

	public void hide()
	{
		System.out.println("ReviewPopupWindow.hide()");
		if (targetView != null)
		{
			targetView.setVisibility(View.GONE);
		}
	}
}
