/*
 * Parcelable ListenChooseChinese variant whose id is fixed at 1.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class ListenChooseChineseOrigin : ListenChooseChinese(1)
{

}
