/*
 * Changes the review mode only while no review study is running and the question pool is
 * initialised. When the requested mode differs from the current one, it stores the mode through
 * the callback, then clears all questions and forces a reload.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.utils

import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade
import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig

class ReviewModeSwitcher {

    companion object {
        fun trySwitch(
            type: ReviewConfig.ReviewType,
            reviewFacade: ReviewFacade,
            updateConfigReviewType: (ReviewConfig.ReviewType) -> Unit,
        ) {
            // 回顾中，禁止切换
            if (reviewFacade.isInReviewStudy()) {
                return
            }
            // 题目池未完成初始化
            if (!reviewFacade.isQuestionPoolInit("ReviewModeSwitcher")) return
            val origin = reviewFacade.reviewType

            ReviewFacade.log("ReviewModeSwitcher origin:${origin.serverId} new:${type.serverId}")
            // Requesting the current mode does nothing; no questions are cleared or reloaded.
            if (origin != type) {
                ReviewFacade.log("ReviewModeSwitcher Success Switch")
                // 切换有效
                updateConfigReviewType(type)
                // 复习类型发生变化，清空题目并重新加载
                reviewFacade.clearAllQuestions()
                reviewFacade.forceLoad()
            }
        }
    }
}
