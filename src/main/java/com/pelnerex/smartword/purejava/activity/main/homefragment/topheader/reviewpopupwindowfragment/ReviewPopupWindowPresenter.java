/*
 * The prompt shows only when TimeUtil puts the two tags on different days and the review count is
 * above zero.
 */
package com.pelnerex.smartword.purejava.activity.main.homefragment.topheader.reviewpopupwindowfragment;

import com.pelnerex.core.util.formate.TimeUtil;

public class ReviewPopupWindowPresenter
{
	public boolean shouldShowReviewWindow(String showTag, String currentTag, int reviewAmount)
	{
		return !TimeUtil.isSameDay(showTag, currentTag) && reviewAmount > 0;
	}
}
