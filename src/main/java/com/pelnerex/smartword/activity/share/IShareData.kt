/*
 * Data the share screen needs, Serializable so it can travel as an Intent extra.
 */
package com.pelnerex.smartword.activity.share

import java.io.Serializable

interface IShareData : Serializable {

    fun getBitmapPath(): String?

    fun getBgResId(): Int

    fun getShareSuccessTips(): String?

}
