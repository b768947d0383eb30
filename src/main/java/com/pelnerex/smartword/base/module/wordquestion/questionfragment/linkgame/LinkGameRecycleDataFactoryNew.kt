/*
 * Builds the two column lists for the matching game. Each word adds its English to the left and
 * its Chinese to the right, and up to four distractor meanings taken from the words are added to
 * the right. After the right is shuffled, half the distractor count, rounded down, is taken from
 * its front and appended unshuffled to the end of the left. Five words and four distractors give 7
 * and 7 items; with three distractors one item moves, leaving 7 on the right and 6 on the left.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.list.RecycleItemModel

import java.util.ArrayList
import java.util.Collections

/**
 *提供一对列数据，右侧多出的元素移到左侧末尾
 * */
class LinkGameRecycleDataFactoryNew(val data: ArrayList<LinkGameWord>) {
    var leftSideData = ArrayList<RecycleItemModel>()
    var rightSideData = ArrayList<RecycleItemModel>()

    init {
        val disturbList = getDisturbList()
        for (word in data) {
            rightSideData.add(RecycleItemModel(word, word.chinese, false))
        }
        if (disturbList.size > 0) {
            rightSideData.addAll(disturbList)
        }

        Collections.shuffle(rightSideData)
        // The moved items are whatever the shuffle put first, so they can be real Chinese meanings
        // as well as distractors.
        val extraRecycleItemModelInRightSideData =
            getExtraRecycleItemModelInRightSideData(rightSideData, disturbList.size / 2)
        for (word in data) {
            leftSideData.add(RecycleItemModel(word, word.english, true))
        }
        Collections.shuffle(leftSideData)
        leftSideData.addAll(extraRecycleItemModelInRightSideData)
    }

    /**
     * 获取多于的数据
     * */
    private fun getExtraRecycleItemModelInRightSideData(
        rightSideData: ArrayList<RecycleItemModel>,
        moreSize: Int
    ): ArrayList<RecycleItemModel> {
        val extraList = ArrayList<RecycleItemModel>()
        for (i in 0 until moreSize) {
            extraList.add(rightSideData.removeAt(0))
        }
        return extraList
    }

    /**
     * 获取设置了distrub的数据，只要前4个
     * */
    private fun getDisturbList(): ArrayList<RecycleItemModel> {
        // Gathers every disturbMeaning of all words and shuffles them, so the kept items are a
        // random sample.
        val disturbMeaningArray = ArrayList<String>()
        for (part in data) {
            disturbMeaningArray.addAll(part.disturbMeaning)
        }
        Collections.shuffle(disturbMeaningArray)

        val list = ArrayList<RecycleItemModel>()
        for (i in 0 until disturbMeaningArray.size) {
            // Each distractor gets its own new LinkGameWord, built with true as its third
            // argument, so the identity check in ItemViewClickHelp never pairs it.
            list.add(
                RecycleItemModel(
                    LinkGameWord(
                        "",
                        disturbMeaningArray[i], true
                    ), disturbMeaningArray[i], false
                )
            )
            // The item is added before this check, so indexes 0 to 3 are kept, which gives at most
            // four distractors.
            if (i >= 3) {
                break
            }
        }
        return list
    }
}
