/*
 * Builds the request body for submitting strange-word selections. It combines the current location
 * with one HPWord per SelectableWord, whose type and seven-word click group are derived in list
 * order.
 */
package com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit

import com.pelnerex.smartword.activity.study.selectstrangewords.wordlist.SelectableWord
import com.pelnerex.smartword.sdk.BDLocationSingleton

class HPSelectStrangeWords(wordList: List<SelectableWord>, isReStudy: Boolean,studentUnitId:String) {

    var wordIndex = -1

    class HPWord(val type: String, val word_id: String, val word: String, val click_group_no: String)

    val address: String
    val longitude: String
    val latitude: String
    val student_unit_id: String


    val words: List<HPWord>

    // Advances the word index; every 7 words form one click group, numbered from 1.
    private val groupNum: Int
        get() {
            wordIndex += 1
            return wordIndex / 7 + 1
        }

    init {
        wordIndex = -1
        val addressModel = BDLocationSingleton.getAddress()
        address = addressModel.addr
        longitude = addressModel.longitude
        latitude = addressModel.latitude
        student_unit_id = studentUnitId

        // Reset before mapping so the first word lands at index 0, group 1.
        wordIndex = -1
        words = wordList.map {
            val wordNum = groupNum
            // In restudy mode every word is sent as type "1"; otherwise selected words are "1" and
            // unselected ones "2".
            val b = isReStudy || it.isSelected
            HPWord(if (b) "1" else "2", it.word.wordId, it.word.english, "${wordNum}")
        }
    }

}
