/*
 * Read-only data that a result screen needs: how the page was reached and whether the test passed,
 * rewards and scores, question counts, and the button click listeners.
 * BaseChuangGuanResultActivity reads it through its subclass's property.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan

import android.view.View

interface ChuangGuanResultVM {
    //是否是从闯关流程到达的该页面
    val isFromChuangguanProcedure: Boolean
    //通过测试
    val isPass: Boolean
    //满分
    val isFullScore: Boolean
    val fullScoreHint: String
    //获得经验
    val growthValue: Int
    //获得金币
    val gold: Int
    //标签
    val tips: String
    //正确率
    val rightRate: Int
    //最高分
    val hightestScore: String

    /**
     * These are the question counts shown in the bottom panel data.
     */
    val totalQuestion: Int
    val answeredQuestion: Int
    val wrongQuestion: Int
    val wrongQuestionLable: String

    val repeateAgainClickListener: View.OnClickListener
    val wrongQuestionClickListener: View.OnClickListener
    val shareClickListener: View.OnClickListener
    val rebackHomeClickListener: View.OnClickListener
}
