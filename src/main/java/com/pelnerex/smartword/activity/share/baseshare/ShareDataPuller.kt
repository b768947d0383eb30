/*
 * Turns GSOperation's success and failed results into lambda callbacks that can be reassigned.
 * Both default to empty lambdas, so a result with no callback set is dropped.
 */
package com.pelnerex.smartword.activity.share.baseshare

import com.pelnerex.smartword.activity.share.GSOperation

/**
 * 在[ShareDataPrepare]中使用
 * 以上数据生成对应的二维码bitmap，进而生成分享bitmap
 *
 * 作为分享预处理第一阶段获取分享所需信息
 *
 */
abstract class ShareDataPuller<R> : GSOperation<Any,R,String>{
    /**
     * 设置执行成功之后回调的方法
     */
    var onSuccess : ((R?)->Unit) = {

    }

    /**
     * 设置执行失败后回调的方法
     */
    var onFailed : ((String)->Unit) = {

    }

    override fun success(result: R?) {
        onSuccess(result)
    }

    override fun failed(failedResult: String) {
        onFailed(failedResult)
    }
}
