/*
 * A Parcelable WatchChooseEnglish variant whose subtype argument is always 6.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class WatchChooseEnglishNumeric : WatchChooseEnglish(6)
