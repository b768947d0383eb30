/*
 * Decides whether the review badge shows a number, based on the pending count, the time since the
 * last completed review and thresholds in CommonConfig. ReviewCompleteTimeMemo keeps that
 * completion time in shared preferences under a key built from the current user's UID, so each
 * user has a separate record.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.reviewwordnotefragment;

import com.pelnerex.core.util.formate.TimeUtil;
import com.pelnerex.smartword.model.CommonConfig;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

/**
 * 显示具体复习单词个数的策略
 */
public class ReviewNumShowStrategy implements IReviewNumShowStrategy {

	private final int reviewCount;

	public ReviewNumShowStrategy(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	/** 是否应该显示复习单词的个数 */
	@Override
	public boolean shouldShowNum(){
		Sniffer.get().d("", "刷新复习按钮，待复习的数字为 " + reviewCount);
		// A non-positive count never shows. Otherwise the number shows once the elapsed
		// milliseconds since the last completion reach reviewShowTimeSecond times 1000, or earlier
		// if the count exceeds reviewShowWordNum. With 3600 seconds and a review 30 minutes ago
		// (1,800,000 ms), the time test fails; with a word limit of 20, the number then shows for
		// 25 pending words but not for 20.
		if (reviewCount <= 0) {
			return false;
		}

		// When nothing was saved the stored time is 0, so the elapsed value equals the current
		// epoch milliseconds and the time test passes for any threshold below that.
		long reviewIntervalMinute = System.currentTimeMillis() - ReviewCompleteTimeMemo.retrieveReviewCompleteTime();
		Sniffer.get().d("", "上次复习的时间" + TimeUtil.formatMillisecond(ReviewCompleteTimeMemo.retrieveReviewCompleteTime(), "yyyy-MM-dd EEEE HH:mm") + "间隔：" + reviewIntervalMinute + "毫秒");

		CommonConfig commonConfig = CommonConfig.get();
		Sniffer.get().d("", "复习显示配置：" + commonConfig.toString());
		if (reviewIntervalMinute >= commonConfig.reviewShowTimeSecond * 1000) {
			Sniffer.get().d("", "reviewIntervalMinute = " + reviewIntervalMinute + ", commonConfig.reviewShowTimeSecond * 1000 = " + commonConfig.reviewShowTimeSecond * 1000);
			return true;
		} else if (reviewCount > commonConfig.reviewShowWordNum) {
			return true;
		}

		return false;
	}

	/** 保存最近一次复习完成的时间 */
	public static class ReviewCompleteTimeMemo {

		public static void saveReviewCompleteTime() {
			saveReviewCompleteTime(System.currentTimeMillis());
		}

		/**
		 * Stores the given time as a long under this user's key, replacing any earlier value.
		 */
		public static void saveReviewCompleteTime(long time) {
			SharedPreferenceUtil.put(getKey(), time);
		}

		/**
		 * 获取上一次保存的时间，单位毫秒
		 *
		 * @return 如果一次也没有保存，则返回0
		 */
		public static long retrieveReviewCompleteTime() {
			return SharedPreferenceUtil.getLong(getKey(), 0L);
		}

		private static String getKey() {
			return User.getUser().getUID() + "ReviewCompleteTime";
		}
	}
}
