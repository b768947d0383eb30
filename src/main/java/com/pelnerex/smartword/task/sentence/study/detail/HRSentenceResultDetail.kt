/*
 * Holds a parsed HTTP result for a finished sentence study and converts it into the start
 * parameter for SentenceStudyFinishActivity. Data carries the summary fields as strings, plus a
 * list of sentences. getDetailModel requires unit_sshorthand_id and converts duration, total_num
 * and credit to numbers. It then builds one SentenceCore for each list entry, with a type taken
 * from the study scene. Entries whose sentence, meaning or audio model resolve to null are
 * omitted, while a missing shorthand id makes the whole result null.
 */
package com.pelnerex.smartword.task.sentence.study.detail

import com.pelnerex.core.net.HttpResult
import com.pelnerex.smartword.activity.sentencestudy.finishdetail.SentenceStudyFinishActivity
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

class HRSentenceResultDetail : HttpResult() {
    class Data {
        var list: List<HRSentence>? = null
        var duration: String? = null
        var total_num: String? = null
        var credit: String? = null
        /**
         * Becomes the unitId of the finish screen; without it getDetailModel returns null.
         */
        var unit_sshorthand_id: String? = null

        class HRSentence {
            var sentence: String? = null
            var meaning: String? = null
            var audio_resource: HRAudioResource? = null
        }
    }

    var data: Data? = null

    /**
     * Returns null when unit_sshorthand_id is null, which includes the case where data itself is
     * null, because the safe call then yields null.
     */
    fun getDetailModel(studyScene: StudyScene, routerParam: StudyOPListenerFactory.StudyParam) : SentenceStudyFinishActivity.StartParam? {
        val shorthandId = data?.unit_sshorthand_id.alertNull("HRSentenceResultDetail.unit_sshorthand_id") ?: return null
        return SentenceStudyFinishActivity.StartParam(
            unitId = shorthandId,
            studyDur = data?.duration.toInt(0),
            totalAmount = data?.total_num.toInt(0),
            score = data?.credit.toInt(0),
            routerParam = routerParam,
            sentences = ArrayList<SentenceCore>().also {
                // A null list leaves sentences empty; the scene switch below gives every entry the
                // same type, and any non-sentence scene is reported and treated as SHORT.
                data?.list?.forEach { d ->
                    val type = when(studyScene) {
                        StudyScene.LONG_SENTENCE_STUDY -> SentenceType.LONG
                        StudyScene.SHORT_SENTENCE_STUDY -> SentenceType.SHORT
                        else -> {
                            ErrorCanary.alertError("HRSentenceResultDetail wrong studyScene")
                            SentenceType.SHORT
                        }
                    }
                    // An entry whose sentence or meaning converts to null is skipped and is not
                    // added to sentences.
                    val sentence = d.sentence.toSStringList("sentence", "&&", level = LEVEL.IMPORTANT)
                    if (sentence != null) {
                        val meaning = d.meaning.toSStringList("meaning", "&&", level = LEVEL.IMPORTANT)
                        if (meaning != null) {
                            // If alertNull yields null for the audio model, return@forEach leaves
                            // this entry out before add runs, so sentences can end up with fewer
                            // items than data.list.
                            it.add(
                                SentenceCore(
                                    type = type,
                                    sentenceId = "",
                                    english = sentence,
                                    chinese = meaning,
                                    audio = d.audio_resource?.model.alertNull("HRSentenceResultDetail.audio_resource") ?: return@forEach
                                )
                            )
                        }
                    }

                }
            }
        )
    }
}
