/*
 * Keeps app-wide settings for review sessions, upload thresholds and exercise dialogs as one
 * object persisted through SharedPreferenceUtil under a single key. get() loads the stored copy
 * or, when none exists, builds one with the field defaults and saves it first; edits to an
 * instance reach storage only when save() is called on it. Numeric limits held as strings are
 * parsed on each read. Two dialog titles live outside the object under their own keys.
 */
package com.pelnerex.smartword.model;

import android.text.TextUtils;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.util.SharedPreferenceUtil;
import com.pelnerex.smartword.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonConfig {

    /**
     * 测试最少点击时间
     */
    public String sentenceMinForceWait="200";

    /**
     * Stored as a string and turned into an int by getReviewCritical, which also backs the
     * deprecated static getReviewCriticalValue.
     */
    private String reviewCriticalValue = "30"; //最多复习阙值
    private String todayReviewUPLimit = "300"; //可以今日复习词汇量上限

    public int reviewRecommendOnceUploadMinSize = 10; // 每次上传的最小词汇量（下限：超过需要上传）
    public int reviewRecommendOnceUploadMaxSize = 20; // 每次上传的最大词汇量（上限：超过必须上传）
    /**
     * Gaps are in seconds: 3 * 60 = 180 and 8 * 60 = 480.
     */
    public int reviewRecommendUploadMinGap = 3 * 60; // 两次上传的最小间隔(默认,单位sec)(下限：超过需要上传)
    public int reviewRecommendUploadMaxGap = 8 * 60; // 两次上传的最大间隔(默认,单位sec)(上限：超过必须上传)
    public int reviewShowTimeSecond = 1800; // 复习时长(默认半小时)(单位sec)（时间到了强制收卷）
    public int reviewShowWordNum = 14; // 显示单词数(默认14个，不足则显示所有)（词汇量到顶强制收卷）

    public String entryChuangGuanExerciseCriticalValue = ""; // 当要进入到"闯关推荐"页面时候,看看成长值是否达到如此条件

    /**
     * 在"闯关"扣掉的成长值付费规则(仅仅用作试题弹窗提示)
     */
    public String reviewCoinRegular = "";

    private static final String KEY_EXERCISE_LISTEN_CHUANGGUAN = "getTitleForListenChuagnguanKey";
    private static final String KEY_EXERCISE_WRITE_CHUANGGUAN = "getTitleForWriteChuagnguanKey";

    private String forceWaitTips;

    private List<CorrectErrorType> correctErrorTypeList = new ArrayList<>();

    private CommonConfig() {
    }

    /**
     * Writes nothing to storage by itself; persisting needs a later save().
     */
    public void saveReviewCriticalValue(String newValue) {
        this.reviewCriticalValue = newValue;
    }

    /**
     * 取出成长值扣费最多复习多少单词
     */
    @Deprecated
    public static int getReviewCriticalValue() {
        // Loads the whole config through get() on every call, so with nothing stored yet this also
        // writes the defaults.
        return CommonConfig.get().getReviewCritical();

    }

    @Deprecated
    public static int getTodayReviewUpLimitValue() {
        return CommonConfig.get().getTodayReviewUPLimit();

    }

    /**
     * Like saveReviewCriticalValue, this changes memory only until save() is called.
     */
    public void saveTodayReviewUpLimitValue(String newValue) {
        this.todayReviewUPLimit = newValue;
    }

    /**
     * 获取最小答对时间
     */
    public long getSentenceMinForceWait() {
        // Parses the string with 0 as the fallback; the default "200" gives 200.
        return Utils.parseLong(sentenceMinForceWait, 0);
    }

    /**
     * 存 CommonConfig
     */
    public void save() {
        SharedPreferenceUtil.put("KEY_COMMON_CONFIG", this);
    }


    /**
     * 取CommonConfig
     */
    public static CommonConfig get() {
        // A null result means nothing is stored yet under the key.
        CommonConfig commonConfig = SharedPreferenceUtil.get("KEY_COMMON_CONFIG", CommonConfig.class);
        if (commonConfig == null) {
            // Defaults are saved at once so later calls find a stored config.
            commonConfig = getLocalCommonConfig();
            commonConfig.save();
        }

        return commonConfig;
    }


    public void setForceWaitTips(String forceWaitTips) {
        this.forceWaitTips = forceWaitTips;
    }

    public String getForceWaitTips() {
        if (TextUtils.isEmpty(forceWaitTips)) {
            // Null or empty tips fall back to the default string resource.
            return UIUtils.Companion.getString(R.string.default_forcewait_tips);
        } else {
            return forceWaitTips;
        }
    }

    /**
     * The one place a new instance is built, since the constructor is private.
     */
    protected static CommonConfig getLocalCommonConfig() {
        return new CommonConfig();
    }

    /**
     * 取出复习上限阙值
     *
     * @return 复习次数，当达到设定的次数, 不能再学习
     */
    public int getReviewCritical() {
        return DS.toInt(reviewCriticalValue);
    }


    /**
     * 取出每日复习上限阙值
     *
     * @return 复习上限
     */
    public int getTodayReviewUPLimit() {
        return DS.toInt(todayReviewUPLimit);
    }

    /**
     * Stores the given list reference itself, which may be null.
     */
    public void setCorrectTypeList(List<CorrectErrorType> correctTypeList) {
        this.correctErrorTypeList = correctTypeList;
    }

    public List<CorrectErrorType> getCorrectTypeList() {
        return correctErrorTypeList;
    }


    @Override
    public String toString() {
        return "CommonConfig{" +
                "reviewCriticalValue='" + reviewCriticalValue + '\'' +
                ", todayReviewUPLimit='" + todayReviewUPLimit + '\'' +
                ", reviewRecommendOnceUploadMinSize=" + reviewRecommendOnceUploadMinSize +
                ", reviewRecommendOnceUploadMaxSize=" + reviewRecommendOnceUploadMaxSize +
                ", reviewRecommendUploadMinGap=" + reviewRecommendUploadMinGap +
                ", reviewRecommendUploadMaxGap=" + reviewRecommendUploadMaxGap +
                ", reviewShowTimeSecond=" + reviewShowTimeSecond +
                ", reviewShowWordNum=" + reviewShowWordNum +
                ", entryChuangGuanExerciseCriticalValue='" + entryChuangGuanExerciseCriticalValue + '\'' +
                ", reviewCoinRegular='" + reviewCoinRegular + '\'' +
                ", correctErrorTypeList=" + correctErrorTypeList +
                '}';
    }



    public static String getExerciseNoEnoughDialogTitleForWriteChuagnguan() {
        // Read straight from preferences with "" when unset; this title is not part of the saved
        // config object.
        return SharedPreferenceUtil.getString(CommonConfig.KEY_EXERCISE_WRITE_CHUANGGUAN, "");
    }

    /**
     * 只做存取
     */
    public static void setExerciseNoEnoughDialogTitleForWriteChuagnguan(String title) {
        SharedPreferenceUtil.put(CommonConfig.KEY_EXERCISE_WRITE_CHUANGGUAN, title);
    }

    /**
     * 用于"听闯关推荐"的样式
     */
    public static String getExerciseNoEnoughDialogTitleForListenChuagnguan() {
        return SharedPreferenceUtil.getString(CommonConfig.KEY_EXERCISE_LISTEN_CHUANGGUAN, "");
    }

    /**
     * 只做存取
     */
    public static void setExerciseNoEnoughDialogTitleForListenChuagnguan(String title) {
        // Writes at once under its own key, independent of save().
        SharedPreferenceUtil.put(CommonConfig.KEY_EXERCISE_LISTEN_CHUANGGUAN, title);
    }
}
