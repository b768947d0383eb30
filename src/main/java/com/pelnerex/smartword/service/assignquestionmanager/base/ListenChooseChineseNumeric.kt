/*
 * Parcelable ListenChooseChinese variant whose id is fixed at 2.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class ListenChooseChineseNumeric : ListenChooseChinese(2)
{

}
