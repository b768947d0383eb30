/*
 * A Parcelable WatchChooseEnglish variant that passes 5 as its subtype argument.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class WatchChooseEnglishOrigin : WatchChooseEnglish(5)
