/*
 * Holds the thresholds for the forced-wait decision and for the daily error-rate calculation, with
 * defaults for each value. get reads the instance stored under one shared-preferences key and
 * falls back to defaults when that read yields null. save writes the current values back under the
 * same key, so a later get returns them.
 */
package com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait

import com.pelnerex.smartword.util.SharedPreferenceUtil

/**
 * 单选题强制等等待相关配置
 */
class ReviewForceWaitConfig(
    /**
     * 在正常的答题情况下（即符合几个条件的情况下），小于此值，才认为是不符合答题要求的作答.
     * 默认500
     */
    val maxIllegalWaitDurationNormalMS: Long = 500,

    /**
     * 最小的单选题答题题量.
     * 默认20
     */
    var minSingleChooseAnsweredQuestionCount: Int = 20,

    /**
     * 最小的错误率（%）
     * 默认10
     */
    val minSingleChooseErrorRate:Int=10,

    /**
     * 疑难度
     * 默认0.1
     */
    val minQBeta:Float = 0.1f,
    /**
     * 历史答错次数
     * 默认1
     */
    val minQWrongCount:Int = 1,

    /**
     * 客观快速且准确度高的情况下, 完成灌水操作. 提交答案到显示正确错误界面的时间.
     * 比如答题题量 > 20其中准确率大于90（单选>20,准确率>90）, 或者以前以上的条件都没有达到, 但是此次作答的难度ɛ>?
    默认2000
     */
    val maxIllegalWaitDurationBadMS: Long = 2000

) {
    companion object{
        fun get():ReviewForceWaitConfig{
            return SharedPreferenceUtil.get<ReviewForceWaitConfig>("ReviewForceWaitConfig",ReviewForceWaitConfig::class.java)?: ReviewForceWaitConfig()
        }
    }

    fun save(){
        SharedPreferenceUtil.put("ReviewForceWaitConfig",this)
    }
}
