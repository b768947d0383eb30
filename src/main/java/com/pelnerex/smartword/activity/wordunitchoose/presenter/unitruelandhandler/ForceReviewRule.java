/*
 * Decides whether to force a review: it holds when the backlog of unreviewed words reaches a
 * threshold and today's reviewed count has not passed the daily limit. The threshold comes from
 * CommonConfig, unless developer features are on and a positive developer stop count is set, which
 * replaces it.
 */
package com.pelnerex.smartword.activity.wordunitchoose.presenter.unitruelandhandler;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.activity.wordunitchoose.presenter.IUnitRule;
import com.pelnerex.smartword.base.module.devfeature.DevFeatureManager;
import com.pelnerex.smartword.model.CommonConfig;

@Deprecated
/**
 * 未复习的单词，如果积压太多，且今日复习数未超上限，直接强制复习
 *
 * */
public class ForceReviewRule implements IUnitRule {
    public static final boolean DEBUG = false;

    private final int reviewCount;//未复习的单词数
    public ForceReviewRule(int reviewCount){
        this.reviewCount = reviewCount;
    }

    @Override
    public boolean isComplyWithRules() {
        LogUtil.v("LS_WORD","待复习单词数：" + reviewCount);
        LogUtil.v("LS_WORD","待复习单词数的临界值：" + CommonConfig.getReviewCriticalValue());
        int todayReviewWordCount = ReviewFacade.Companion.getTodayReviewWordsAmount();
        LogUtil.v("LS_WORD","今日复习单词数：" + todayReviewWordCount);
        LogUtil.v("LS_WORD","今日复习单词数的上限：" + CommonConfig.getTodayReviewUpLimitValue());

        // A developer stop count of 0 or less falls through to the configured threshold below.
        if(DevFeatureManager.isAllowDevFeature()){
            int stopReviewCount = DevFeatureManager.getStopReviewCount();
            if(stopReviewCount > 0){//大于0时使用开发者自定义的临界值
                if(reviewCount < stopReviewCount){
                    return false;
                }
                if(todayReviewWordCount > CommonConfig.getTodayReviewUpLimitValue()){
                    return false;
                }
                return true;
            }
        }

        // Example: threshold 50, backlog 60, limit 200; today at 200 gives true, since only a
        // count above the limit blocks, 201 gives false, and a backlog of 49 gives false
        // regardless.
        if(reviewCount < CommonConfig.getReviewCriticalValue()){
            return false;
        }else {
            if(todayReviewWordCount > CommonConfig.getTodayReviewUpLimitValue()){
                return false;
            }
        }

        return true;
    }
}
