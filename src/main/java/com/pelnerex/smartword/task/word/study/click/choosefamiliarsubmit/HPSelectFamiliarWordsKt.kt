/*
 * Builds the request body for submitting familiar-word choices. It captures the current location
 * from BDLocationSingleton, then maps each SelectWordKt to an HPWord carrying its familiar type
 * code, word id, English text and click group number.
 */
package com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit

import com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords.wordlist.SelectWordKt
import com.pelnerex.smartword.sdk.BDLocationSingleton

class HPSelectFamiliarWordsKt(wordList: List<SelectWordKt>,studentUnitId:String) {

    /**
     * Counter shared with groupNum while words is being built; after init it holds the last word's
     * index.
     */
    var wordIndex = -1

    class HPWord(val type: String, val word_id: String, val word: String, val click_group_no: String)

    // Advances the word index; every 7 words form one click group, numbered from 1.
    private val groupNum: Int
        get() {
            wordIndex += 1
            return wordIndex / 7 + 1
        }

    val address: String
    val longitude: String
    val latitude: String

    val words: List<HPWord>
    val student_unit_id: String

    init {
        val addressModel = BDLocationSingleton.getAddress()
        address = addressModel.addr
        longitude = addressModel.longitude
        latitude = addressModel.latitude
        student_unit_id = studentUnitId

        wordIndex = -1
        words = wordList.map {
            // Read exactly once per element, in list order, so the word at index 7 gets group 2.
            val wordNum = groupNum
            HPWord(type = "${it.familiarType.typeCode}", word_id = it.word.wordId, word = it.word.english, click_group_no = "${wordNum}")
        }
    }

}
