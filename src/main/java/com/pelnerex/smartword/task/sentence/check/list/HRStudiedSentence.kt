/*
 * Parses the server's list of sentences from a finished sentence test and converts it into the
 * start parameter of the studied-sentence screen. getStartParam walks data.list and builds a
 * SentenceCore for each usable item, taking the length type from the study scene. It pairs each
 * one with a status derived from is_wrong, then wraps the list with the unit name and scene.
 */
package com.pelnerex.smartword.task.sentence.check.list

import com.pelnerex.core.net.HttpResult
import com.pelnerex.smartword.activity.sentenceunittest.viewstudied.StudiedSentenceItemAdapter
import com.pelnerex.smartword.activity.sentenceunittest.viewstudied.ViewStudiedSentenceActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.model.word.HRAudioResource
import com.pelnerex.smartword.util.data.toInt
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.LEVEL
import com.pelnerex.smartword.util.errorcanary.alertNull
import com.pelnerex.smartword.util.errorcanary.toSStringList

/**
 * 获取考试过后的句子列表
 */

class HRStudiedSentence : HttpResult() {
    var data: Data? = null

    /** 获取后续结果页用到的参数 */
    fun getStartParam(unitName:String, studyScene: StudyScene): ViewStudiedSentenceActivity.StartParam {
        val sentenceList = mutableListOf<StudiedSentenceItemAdapter.StudiedSentence>()
        this.data?.list?.forEach {
            // This depends only on studyScene, so it is the same for every item. Any scene other
            // than the long or short sentence test reports an error once per item and falls back
            // to SHORT.
            val sentenceType = when(studyScene) {
                StudyScene.LONG_SENTENCE_TEST -> SentenceCore.SentenceType.LONG
                StudyScene.SHORT_SENTENCE_TEST -> SentenceCore.SentenceType.SHORT
                else -> {
                    ErrorCanary.alertError("HRSentenceResultDetail wrong studyScene")
                    SentenceCore.SentenceType.SHORT
                }
            }

            // An item missing its sentence, meaning or audio model is skipped, because
            // return@forEach acts as a continue. The result can therefore hold fewer entries than
            // list, and a null or empty list gives an empty StartParam list.
            val sentence = it.sentence.toSStringList("sentence", "&&", level = LEVEL.IMPORTANT) ?: return@forEach
            val meaning = it.meaning.toSStringList("meaning", "&&", level = LEVEL.IMPORTANT) ?: return@forEach
            val audioRes = it.audio_resource?.model.alertNull("HRStudiedSentence.audio_resource") ?: return@forEach
            val sentenceCore = SentenceCore(
                sentenceType, "", sentence, meaning, audioRes, false
            )
            val status = StudiedSentenceItemAdapter.StudiedSentence.Status.get(it.is_wrong.toInt())
            sentenceList.add( StudiedSentenceItemAdapter.StudiedSentence(sentenceCore, status))
        }

        return ViewStudiedSentenceActivity.StartParam(unitName, studyScene, sentenceList)
    }

    class Data {
        var list: List<HRSentence>? = null

        class HRSentence {
            var is_wrong: String? = null
            var sentence: String? = null
            var meaning: String? = null

            var audio_resource: HRAudioResource? = null
        }
    }
}
