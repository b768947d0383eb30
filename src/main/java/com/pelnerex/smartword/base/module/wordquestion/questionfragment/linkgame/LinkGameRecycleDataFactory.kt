/*
 * Builds the two column lists for the matching game from a word list. The left gets the English of
 * each normal word, and the right gets the Chinese of every word plus the English of each disturb
 * word. Both lists are shuffled, then one right item moves to the left and the left is shuffled
 * again. For example, three normal words and one disturb word give 3 and 5 items, then 4 and 4.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.list.RecycleItemModel

import java.util.ArrayList
import java.util.Collections

@Deprecated("old 数据提供方案")
class LinkGameRecycleDataFactory(val data: ArrayList<LinkGameWord>) {
    var leftSideData = ArrayList<RecycleItemModel>()
    var rightSideData = ArrayList<RecycleItemModel>()
    init {

        for (word in data) {
            if (!word.disturb) {
                leftSideData.add(RecycleItemModel(word, word.english, true))
            }
        }

        for (word in data) {
            if (word.disturb) {
                //如果是迷惑数据（例如 dad 爸爸）
                //dad和妈妈有个一样都得占一个
                rightSideData.add(RecycleItemModel(word, word.english, false))
                rightSideData.add(RecycleItemModel(word, word.chinese, false))
            } else {
                rightSideData.add(RecycleItemModel(word, word.chinese, false))
            }
        }

        Collections.shuffle( leftSideData)
        Collections.shuffle( rightSideData)

        //有一个放到左侧不规则的位置
        val model= rightSideData.removeAt(0)
        leftSideData.add(model)
        Collections.shuffle( leftSideData)
    }
}
