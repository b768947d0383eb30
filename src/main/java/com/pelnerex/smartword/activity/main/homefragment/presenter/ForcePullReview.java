/*
 * After a home load, decides whether to make ReviewFacade force-load its review words. It does
 * this by comparing the course's pending word counts with the number of questions ReviewFacade
 * already holds. A null status never triggers a load.
 */
package com.pelnerex.smartword.activity.main.homefragment.presenter;

import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;

class ForcePullReview {
    public void loadReviewWordIfNeed(LatestLearningStatus latestLearningStatus) {
        if (needForcePull(latestLearningStatus)){
            ReviewFacade.Companion.get().forceLoad();
        }
    }

    private boolean needForcePull(LatestLearningStatus latestLearningStatus) {
        if (latestLearningStatus == null){
            return false;
        }

        int toFamiliarWordNum = latestLearningStatus.getCourse().getToFamiliarWordNum();
        int nowReviewWordNum = latestLearningStatus.getCourse().getNowReviewWordNum();

        int questionWordsAmount = ReviewFacade.Companion.get().getQuestionWordsAmount();

        // More than 300 held questions never triggers a reload, whatever the course reports.
        if (questionWordsAmount > 300){
            return false;
        }

        // With no questions held, any familiar or review word on the course triggers a reload.
        // Otherwise a reload happens only when the course reports more review words than are held:
        // 120 against 100 reloads, and 80 against 100 does not.
        if (questionWordsAmount <= 0){
            return toFamiliarWordNum > 0 || nowReviewWordNum > 0;
        }

        return nowReviewWordNum > questionWordsAmount;
    }
}
