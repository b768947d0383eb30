/*
 * Fetches review share data through ReviewShareInfoTask and reports the outcome to the base
 * puller. execute ignores its parameter and starts the task. The completion callback calls success
 * with the result's view model, or failed with an error message.
 */
package com.pelnerex.smartword.activity.review.share

import android.content.Context
import com.pelnerex.core.net.InterceptResult
import com.pelnerex.core.net.TaskListener
import com.pelnerex.core.net.TaskListener2
import com.pelnerex.smartword.activity.share.baseshare.ShareDataPuller
import com.pelnerex.smartword.task.share.ReviewShareInfoTask
import com.pelnerex.smartword.task.share.intermediate.ReviewShareInfoHttpResult

class ReviewShareDataPuller(val ctx: Context) : ShareDataPuller<ReviewShareInfoVM>() {

    override fun execute(param: Any?) {
        pullReviewShareData()
    }

    // 开始拉取分享信息
    private fun pullReviewShareData() {
        ReviewShareInfoTask(ctx, object : TaskListener2<ReviewShareInfoHttpResult> {
            override fun onTaskStart(listener: TaskListener<ReviewShareInfoHttpResult>?) {

            }

            override fun onTaskComplete(listener: TaskListener<ReviewShareInfoHttpResult>?, state: ReviewShareInfoHttpResult?, e: Exception?) {
                // A null state and a state that is not successful both go to failed, and a null
                // exception gives an empty message.
                if (state != null && state.isSuccess) {
                    success(state.reviewShareInfoVM)
                } else {
                    failed(e?.message.orEmpty())
                }
            }

            override fun onIntercept(interceptReason: InterceptResult?, result: ReviewShareInfoHttpResult?, e: Exception?) {

            }

            override fun onCancel() {

            }

        }, ReviewShareInfoTask.ReviewShareInfoTaskParam()).execute()
    }
}
