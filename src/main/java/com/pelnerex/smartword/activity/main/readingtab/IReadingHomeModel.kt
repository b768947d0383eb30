/*
 * Reading-home data source: loads, optionally masked, then exposes an untyped result.
 */
package com.pelnerex.smartword.activity.main.readingtab

interface IReadingHomeModel {
    fun loadDataWithMask(isWithMask: Boolean)
    fun getData(): Any?
}
