/*
 * Handles a share click on the result screen by showing a loading view and running
 * ChuangguanShareDataPrepare. Prepare is given a success callback, a failure callback, a data
 * puller keyed by checkId and studyScene, and a bitmap generator. Both callbacks hide the loading
 * view after their own handling, so it stays visible until prepare reports back one way or the
 * other.
 */
package com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan

import android.view.View

import com.pelnerex.core.util.ToastUtil
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.activity.share.IShareData
import com.pelnerex.smartword.activity.share.ShareActivity
import com.pelnerex.smartword.activity.wordunittest.unittestresult.share.ChuangguanShareBmpGenerator
import com.pelnerex.smartword.activity.wordunittest.unittestresult.share.ChuangguanShareDataPrepare
import com.pelnerex.smartword.activity.wordunittest.unittestresult.share.ChuangguanShareDataPuller
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene

class ChuangguanShareClickListener(
    private val activity: BaseActivity,
    private val studyScene: StudyScene,
    private val checkId: String
) : ViewClickListener(true) {

    override fun onViewClick(v: View?) {
        activity.viewHelper.showLoadingView()
        ChuangguanShareDataPrepare(
            { data: IShareData? ->
                prepareSuccess(data)
                // Runs after prepareSuccess, so the loading view is still shown while the share
                // screen start is requested.
                activity.viewHelper.hideLoadingView()
            },
            { it: String ->
                prepareFailed(it)
                activity.viewHelper.hideLoadingView()
            },
            ChuangguanShareDataPuller(activity, this.checkId, studyScene),
            ChuangguanShareBmpGenerator()
        ).prepare()
    }

    /**
     * When prepare succeeds but delivers null data, nothing is launched and no message is shown.
     */
    private fun prepareSuccess(data: IShareData?) {
        activity.let {
            if (data != null) {
                ShareActivity.startActivity(it, data)
            }
        }
    }

    /**
     * The failure message is ignored; the user always sees the same network error toast.
     */
    private fun prepareFailed(msg: String) {
        ToastUtil.toastShort(activity, com.pelnerex.smartword.R.string.network_error_tips)
    }


}
