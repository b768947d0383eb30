/*
 * Plain holder for one exercise entry's display name, resource id and click listener. Each private
 * field mirrors one constructor argument.
 */
package com.pelnerex.smartword.activity.exercise.entry

import com.pelnerex.core.widget.ViewClickListener

/**
 * 练习的入口预计很有限，创建Adapter的复杂性会更高。创建此类是为了尝试kotlin。
 */
@Deprecated(message = "练习的入口预计很有限，创建Adapter的复杂性会更高。创建此类是为了尝试kotlin。")
class WordExerciseItem(val name: String, val resId: Int, viewClickListener: ViewClickListener) {
    private val exerciseName = name
    private val exerciseResId = resId
    private val itemClickListener = viewClickListener
}
