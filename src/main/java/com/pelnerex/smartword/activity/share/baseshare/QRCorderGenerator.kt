/*
 * Decodes a Base64 string taken from the param into a Bitmap and hands it straight to onSuccess on
 * the calling thread. execute never calls failed. A null param passes a null string to the
 * decoder.
 */
package com.pelnerex.smartword.activity.share.baseshare

import android.graphics.Bitmap

import com.pelnerex.smartword.activity.share.GSOperation
import com.pelnerex.smartword.purejava.util.Utils

class QRCorderGenerator : GSOperation<QRCorderGenerator.QRCorderGeneratorParam, Bitmap, String> {

    interface QRCorderGeneratorParam {

        fun getQRCordStr(): String?

    }

    /**
     * Both callbacks default to no-ops. Set them before execute, or the result is dropped.
     */
    var onSuccess: (Bitmap?) -> Unit = {}

    var onFailed: (String) -> Unit = {}

    override fun execute(param: QRCorderGeneratorParam?) {
        success(Utils.decodeFromBase64String(param?.getQRCordStr()))
    }

    override fun success(result: Bitmap?) {
        onSuccess(result)
    }

    override fun failed(failedResult: String) {
        onFailed(failedResult)
    }

}
