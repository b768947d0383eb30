/*
 * Fetches chuangguan share data from the server for one check id. execute ignores its argument and
 * starts ChuangguanShareInfoTask with a type code derived from studyScene. A successful result's
 * view model is tagged with studyScene and passed to success, and any other outcome goes to
 * failed.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.share

import android.content.Context

import com.pelnerex.core.net.InterceptResult
import com.pelnerex.core.net.TaskListener
import com.pelnerex.core.net.TaskListener2
import com.pelnerex.smartword.activity.share.baseshare.ShareDataPuller
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.task.student.check.sharedetail.ChuangguanShareInfoTask
import com.pelnerex.smartword.task.student.check.sharedetail.intermediate.ChuangguanShareInfoHttpResult

class ChuangguanShareDataPuller(val ctx: Context, val checkId:String, val studyScene: StudyScene):ShareDataPuller<ChuangguanShareVM>() {

    override fun execute(param: Any?) {
        pullChuangguanShareData()
    }

    private fun pullChuangguanShareData(){
        val para = ChuangguanShareInfoTask.ChuangguanShareInfoTaskParam().apply {
            check_id = checkId
            type = getChuangguanType()
        }
        ChuangguanShareInfoTask(ctx, object : TaskListener2<ChuangguanShareInfoHttpResult> {
            override fun onIntercept(interceptReason: InterceptResult?, result: ChuangguanShareInfoHttpResult?, e: Exception?) {

            }

            override fun onTaskStart(listener: TaskListener<ChuangguanShareInfoHttpResult>?) {

            }

            override fun onTaskComplete(listener: TaskListener<ChuangguanShareInfoHttpResult>?, result: ChuangguanShareInfoHttpResult?, e: Exception?) {
                // A null result and a non-success result both fail, and the message falls back to
                // an empty string when no exception accompanies them.
                if(result !=null && result.isSuccess){
                    val chuangguanShareInfoVM: ChuangguanShareVM = result.chuangguanShareInfoVM
                    // Copies the scene onto the view model, which is where the bitmap generator
                    // reads it to choose the counted noun.
                    chuangguanShareInfoVM.studyScene = studyScene
                    success(chuangguanShareInfoVM)
                } else {
                    failed(e?.message ?: "")
                }
            }

            // Cancel, start and intercept do nothing, so a cancelled task reports neither success
            // nor failure.
            override fun onCancel() {

            }
        }, para).execute()
    }

    /**
     * Maps the scene to the request type: meaning gives 1, listen 2, watch 3, and both sentence
     * tests share 4, while any other scene sends an empty string.
     */
    private fun getChuangguanType(): String {
        when(studyScene){
            StudyScene.UNIT_TEST_MEANING -> return "1"
            StudyScene.UNIT_TEST_LISTEN -> return "2"
            StudyScene.UNIT_TEST_WATCH -> return "3"
            StudyScene.LONG_SENTENCE_TEST,StudyScene.SHORT_SENTENCE_TEST -> return "4"
            else -> return ""
        }
    }
}
