/*
 * Passes 3 to the WatchChooseChinese constructor and adds Parcelize support.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class WatchChooseChineseOrigin : WatchChooseChinese(3)
