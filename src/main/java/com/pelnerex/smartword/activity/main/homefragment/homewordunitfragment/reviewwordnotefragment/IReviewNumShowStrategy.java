/*
 * Declares the single decision of whether the review entry shows its pending-word count.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.reviewwordnotefragment;

public interface IReviewNumShowStrategy {

	/** 是否应该显示复习单词的个数 */
	boolean shouldShowNum();
}
