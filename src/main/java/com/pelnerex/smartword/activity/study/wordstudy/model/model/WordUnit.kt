/*
 * Holds a unit's groups. findGroup returns the first group with that number, or null.
 */
package com.pelnerex.smartword.activity.study.wordstudy.model.model

import java.io.Serializable

class WordUnit(val groups: List<WordGroup>):Serializable {
    fun findGroup(groupNo: Int): WordGroup? {
        groups.forEach {
            if (it.groupNo == groupNo) return it
        }
        return null
    }
}
