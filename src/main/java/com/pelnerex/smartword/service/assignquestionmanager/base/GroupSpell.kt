/*
 * Parcelable Word subtype whose two constructor arguments are fixed at 9 and 3.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

import kotlinx.android.parcel.Parcelize

@Parcelize
open class GroupSpell : Word(9, 3)
{
}
