/*
 * Holds a parsed HTTP result listing studied sentences and turns it into the start parameter for
 * ViewStudiedSentenceActivity. The nested Data and HRSentence classes carry the raw string fields.
 * getStartParam walks data.list and builds a SentenceCore for each item, taking its type from the
 * study scene. It pairs each SentenceCore with a status and wraps the collected list with the unit
 * id, unit name and study param. An item whose sentence, meaning or audio model resolves to null
 * is left out, and the rest of the result is still built.
 */
package com.pelnerex.smartword.task.sentence.student.studiedsentences

import com.pelnerex.core.net.HttpResult
import com.pelnerex.smartword.activity.sentencestudy.viewstudied.StudiedSentenceItemAdapter
import com.pelnerex.smartword.activity.sentencestudy.viewstudied.ViewStudiedSentenceActivity
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.model.sentence.SentenceCore
import com.pelnerex.smartword.model.sentence.SentenceCore.SentenceType
import com.pelnerex.smartword.model.word.HRAudioResource
import com.pelnerex.smartword.operators.opparam.StudyOPListenerFactory
import com.pelnerex.smartword.util.data.toInt
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.LEVEL
import com.pelnerex.smartword.util.errorcanary.alertNull
import com.pelnerex.smartword.util.errorcanary.toSStringList

class HRStudiedSentence : HttpResult() {
    class Data {
        var list: List<HRSentence>? = null

        class HRSentence {
            var sentence: String? = null
            /**
             * Raw status string; getStartParam converts it with toInt and maps the number through
             * StudiedSentence.Status.get.
             */
            var status: String? = null
            var meaning: String? = null
            var audio_resource: HRAudioResource? = null
        }
    }

    var data: Data? = null

    /**
     * Always returns a StartParam; when data or data.list is null the sentence list it carries is
     * empty.
     */
    fun getStartParam(unitId: String, unitName: String, studyScene: StudyScene, param: StudyOPListenerFactory.StudyParam) : ViewStudiedSentenceActivity.StartParam {
        val list = ArrayList<StudiedSentenceItemAdapter.StudiedSentence>()
        data?.list?.forEach { d ->
            val type = when(studyScene) {
                StudyScene.LONG_SENTENCE_STUDY -> SentenceType.LONG
                StudyScene.SHORT_SENTENCE_STUDY -> SentenceType.SHORT
                else -> {
                    ErrorCanary.alertError("HRSentenceResultDetail wrong studyScene")
                    SentenceType.SHORT
                }
            }
            // A null result here, or for meaning below, skips this item without adding anything to
            // the list.
            val sentence = d.sentence.toSStringList("sentence", "&&", level = LEVEL.IMPORTANT)
            if (sentence != null) {
                val meaning = d.meaning.toSStringList("meaning", "&&", level = LEVEL.IMPORTANT)
                if (meaning != null) {
                    // sentenceId is left empty; when alertNull yields null for the audio model,
                    // return@forEach ends only this iteration, so the item is dropped and the loop
                    // continues.
                    val sentenceCore = SentenceCore(
                        type = type,
                        sentenceId = "",
                        english = sentence,
                        chinese = meaning,
                        audio = d.audio_resource?.model.alertNull("HRStudiedSentence.audio_resource") ?: return@forEach
                    )
                    list.add(StudiedSentenceItemAdapter.StudiedSentence(sentence = sentenceCore, status = d.status.toInt().let {
                        StudiedSentenceItemAdapter.StudiedSentence.Status.get(it) }))
                }
            }
        }

        return ViewStudiedSentenceActivity.StartParam(
            unitId, unitName, list, param
        )
    }
}
