/*
 * Builds one study group from its words. Each word first gets a staggered strengthen time, then
 * the read period holds the originals and the spell period holds SPELL clones, or nothing when
 * spell is removed. Unfinished words can later be pushed into the read period's strengthen queue.
 */
package com.pelnerex.smartword.activity.study.wordstudy.model.model

import com.pelnerex.smartword.function.serverclock.ServerClock
import java.io.Serializable

class WordGroup(
    val groupNo: Int,
    val words: List<StudyWord>,
    isRemoveSpellPeriod: Boolean
):Serializable {
    enum class Period {
        READ,
        SPELL
    }

    /**
     * This runs before the period properties below are initialized, so the spell clones are made
     * after the times are set.
     */
    init {
        configStrengthenTime(words)
    }

    val readPeriod =  WordPeriod(words)
    val spellPeriod = WordPeriod(if (isRemoveSpellPeriod)emptyList() else words.map {
        it.clone(Period.SPELL).apply {
            controlParam.updateSpellQuestionType()
        }
    })

    // Each word gets a strengthen time one second earlier than the previous one
    private fun configStrengthenTime(questions: List<StudyWord>) {
        var time = ServerClock.getTime()
        questions.forEach {
            time -= 1000L
            it.controlParam.strengthenTime = time
        }
    }

    fun addUnFinishQuestions(unFinishQuestions: List<StudyWord>) {
        unFinishQuestions.forEach {
            it.controlParam.positionGroupNo = groupNo
            it.controlParam.strengthenStep = WordPeriod.STRENGTHEN
            // Words go only into the read period's strengthen queue, tagged with this group's
            // number.
            readPeriod.queueSet.queue(WordPeriod.STRENGTHEN).add(it, false)
        }
    }
}
