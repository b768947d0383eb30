/*
 * Shares data in three stages: a puller fetches the share info, a QR generator turns its QR string
 * into a bitmap, and the bitmap generator combines both into the final share data for preSuccess.
 * Each stage's success callback starts the next stage, and a failure at any stage goes straight to
 * preFailed, ending the chain. Calling prepare starts the first stage.
 */
package com.pelnerex.smartword.activity.share.baseshare

import android.graphics.Bitmap

import com.pelnerex.smartword.activity.share.IShareData

/**
 * 分享数据准备，根据[shareDataPuller]获取分享所需要的基本信息
 * 根据[qrCorderGenerator]获取二维码bitmap
 * 根据[shareBmpGenerator]把以上数据生成分享数据
 * @param preSuccess 当全部结束之后，回调给调用者
 */
open class ShareDataPrepare<R: QRCorderGenerator.QRCorderGeneratorParam>(

    private val preSuccess:(IShareData?)->Unit,
    private val preFailed:(String)->Unit,

    private val shareDataPuller: ShareDataPuller<R>,
    private val shareBmpGenerator: ShareBmpGenerator<R>)
{


    fun prepare(){
        pullShareData()
    }

    private val qrCorderGenerator = QRCorderGenerator()


    /**
     * Callbacks are assigned before execute, so they are in place whenever execute reports its
     * result.
     */
    private fun pullShareData(){
        shareDataPuller.onSuccess = {
            generateQRCoderBmp(it)
        }

        shareDataPuller.onFailed = {
            preFailed(it)
        }

        shareDataPuller.execute()
    }

    /**
     * The wrapper forwards only the QR string, and a null shareInfo gives a null string. The same
     * shareInfo is passed on to the final stage.
     */
    private fun generateQRCoderBmp(shareInfo:R?){
        //进入生成二维码阶段
        qrCorderGenerator.onSuccess = {
            generateShareBmp(it,shareInfo)
        }

        qrCorderGenerator.onFailed = { preFailed(it) }

        qrCorderGenerator.execute(object :QRCorderGenerator.QRCorderGeneratorParam{
            override fun getQRCordStr() = shareInfo?.getQRCordStr()
        })
    }

    /**
     * The param's getters return the captured QR bitmap and share info, so the bitmap generator
     * gets both results of the earlier stages.
     */
    private fun generateShareBmp(qrCodeBmp: Bitmap?, reviewShareInfo: R?){
        shareBmpGenerator.onSuccess = {
            preSuccess(it)
        }

        shareBmpGenerator.onFailed = { preFailed(it) }

        shareBmpGenerator.execute(object : ShareBmpGenerator.ShareBmpGeneratorParam<R>{
            override val qrCode get() = qrCodeBmp

            override val shareInfo get() = reviewShareInfo

        })
    }
}
