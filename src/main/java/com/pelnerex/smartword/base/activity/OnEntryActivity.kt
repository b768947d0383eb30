/*
 * Declares one entry callback, onEntry, for an implementing activity to provide.
 */
package com.pelnerex.smartword.base.activity

interface OnEntryActivity {

    fun onEntry()
}
