/*
 * Check that decides whether the student must review before going on. It compares the pending
 * review word count with a configured threshold, and today's reviewed count with a daily cap.
 * Today's count is the larger of the locally counted and server-counted figures. A developer stop
 * count can replace the normal rule, and in click-study mode the ForceReviewConfig flag can turn
 * forced review off.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;
import com.pelnerex.smartword.model.CommonConfig;
import com.pelnerex.smartword.model.StudyModel;
import com.pelnerex.smartword.model.UserStorage;
import com.pelnerex.smartword.operators.operator.review.StudentPermissionUtils;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorException;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

/**
 * 当待复习单词数达到临界值时，需要强制复习
 */
public class ForceReviewException implements IOperatorException {
    private final Course course;
    private StudentPermission studentPermission;

    public static ForceReviewException create(StudentPermission studentPermission, Course course) {
        return new ForceReviewException(studentPermission, course);
    }

    public ForceReviewException(StudentPermission studentPermission, Course course) {
        this.studentPermission = studentPermission;
        this.course = course;
    }

    @Override
    public boolean occurException() {

        //待复习数量
        int reviewNum = ReviewFacade.Companion.get().getQuestionWordsAmount();
        //待复习单词数的临界值
        int reviewCritical = CommonConfig.get().getReviewCritical();
        //今天复习单词的数量
        int todayReviewWordsAmount = getTodayReviewedWordCount();
        //今日复习单词数的上限
        int todayReviewUPLimit = CommonConfig.get().getTodayReviewUPLimit();

        Sniffer.get().v("LS_WORD", "待复习单词数：" + reviewNum);
        Sniffer.get().v("LS_WORD", "待复习单词数的临界值：" + reviewCritical);
        Sniffer.get().v("LS_WORD", "今日复习单词数的上限：" + todayReviewUPLimit);
        // When developer features are allowed and the stop count is positive, it replaces
        // reviewCritical and skips both the permission and click-study checks. Example: stop count
        // 20, 25 pending and 10 reviewed today under a cap of 50 gives true.
        if(DevFeatureManager.isAllowDevFeature()) {
            int stopReviewCount = DevFeatureManager.getStopReviewCount();
            if (stopReviewCount> 0) {
                return reviewNum >= stopReviewCount && todayReviewWordsAmount < todayReviewUPLimit;
            }
        }

        //需要强制复习，前提是有复习权限，当前的待复习单词必须大于复习基数，并且今天复习的数量没有超过阈值

        boolean needForceReview = StudentPermissionUtils.hasReviewPermission(studentPermission)
                && reviewNum >= reviewCritical
                && todayReviewWordsAmount < todayReviewUPLimit;

        // Click study with the config flag false always yields false, even when needForceReview is
        // true; otherwise needForceReview decides.
        boolean isClickStudy = StudyModel.retrieveStudyMode(course).isClickStudy();
        //是否需要点读强制进行复习
        boolean isClickStudyNeedForceReview = ForceReviewConfig.isClickStudyNeedForceReview();
        Sniffer.get().d("", "是否是点读学习模式:" + isClickStudy + ", 是否需要点读强制复习:" + isClickStudyNeedForceReview);
        if (isClickStudy && !isClickStudyNeedForceReview) {
            return false;
        }

        return needForceReview;
    }

    //取今日复习出的单词数
    private int getTodayReviewedWordCount() {
        //前端计算的今天复习了多少单词
        int clientReviewCount = ReviewFacade.Companion.getTodayReviewWordsAmount();
        Sniffer.get().v("LS_WORD", "本地今日复习单词数：" + clientReviewCount);

        //后端计算的今天复习了多少单词
        int drawToken = UserStorage.Companion.getTodayReviewRecord();
        // The larger of the two counts is returned. Example: 12 counted locally and 15 by the
        // server gives 15.
        Sniffer.get().v("LS_WORD", "服务端今日复习单词数：" + drawToken);

        //取两者中最多的那个
        return Math.max(clientReviewCount, drawToken);
    }


}
