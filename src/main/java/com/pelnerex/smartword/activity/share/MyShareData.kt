/*
 * Plain IShareData holder that returns its three constructor values unchanged, so it can be passed
 * to ShareActivity.startActivity.
 */
package com.pelnerex.smartword.activity.share

class MyShareData(val imagePath: String?, val backgroupResId: Int, val successTips: String?) : IShareData {

    override fun getBitmapPath(): String? = imagePath

    override fun getBgResId(): Int = backgroupResId

    override fun getShareSuccessTips(): String? = successTips

}
