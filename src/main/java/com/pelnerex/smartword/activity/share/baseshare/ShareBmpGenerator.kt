/*
 * Template that renders a subclass-built View into a shareable image. execute first lets the
 * subclass set bgResId, then renders getShareView to a bitmap and saves it as a JPEG in the app
 * temp directory. It passes the path, bgResId and param to getMyShareData, and sends the result to
 * onSuccess. Everything runs synchronously, and execute itself never calls failed.
 */
package com.pelnerex.smartword.activity.share.baseshare

import android.graphics.Bitmap
import android.view.View

import com.pelnerex.core.util.AppFileUtil
import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.activity.share.GSOperation
import com.pelnerex.smartword.activity.share.IShareData
import com.pelnerex.smartword.util.UIUtils
import com.pelnerex.smartword.util.file.AppPublicFilePathUtil

abstract class ShareBmpGenerator<P> : GSOperation<ShareBmpGenerator.ShareBmpGeneratorParam<P>, IShareData, String> {

    interface ShareBmpGeneratorParam<P> {

        val shareInfo: P?

        val qrCode: Bitmap?

    }

    var onSuccess: (IShareData?) -> Unit = {}
    var onFailed: (String) -> Unit = {}

    /**
     * Starts at 0 and is meaningful only after initBgResId has run within execute.
     */
    protected var bgResId: Int = 0

    override fun execute(param: ShareBmpGeneratorParam<P>?) {
        // This must run before the next line reads bgResId. Otherwise getMyShareData would get the
        // stale or default 0.
        initBgResId(param)
        success(getMyShareData(btmpSaveToSDCard(param), bgResId, param))
    }

    private fun btmpSaveToSDCard(param: ShareBmpGeneratorParam<P>?): String {
        // The file name is the current time in milliseconds plus ".jpg", for example "<temp
        // dir>123.jpg".
        val path = AppPublicFilePathUtil.getTempDirPath(GSApplication.getContext()) + System.currentTimeMillis() + ".jpg"
        val bmp = getShareViewBmp(param)
        AppFileUtil.saveBmpToSdcard(bmp, path, true)
        return path
    }

    open abstract fun initBgResId(param: ShareBmpGeneratorParam<P>?)

    open abstract fun getMyShareData(bmpPath: String?, bgResId: Int, param: ShareBmpGeneratorParam<P>?): IShareData?

    private fun getShareViewBmp(param: ShareBmpGeneratorParam<P>?): Bitmap? {
        val view = getShareView(param)
        return UIUtils.getViewBitmap(view)
    }

    /**
     * Subclasses build the view from param. UIUtils.getViewBitmap turns it into the saved image.
     */
    abstract fun getShareView(param: ShareBmpGeneratorParam<P>?): View

    override fun success(result: IShareData?) {
        onSuccess(result)
    }

    override fun failed(failedResult: String) {
        onFailed(failedResult)
    }

}
