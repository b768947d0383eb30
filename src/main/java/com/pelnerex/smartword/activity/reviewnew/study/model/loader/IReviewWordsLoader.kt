/*
 * Contract for loading review words, either after an action code or forced.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model.loader

interface IReviewWordsLoader {
    fun onLoadRelatedAction(action: Int)
    fun forceLoad()
}
