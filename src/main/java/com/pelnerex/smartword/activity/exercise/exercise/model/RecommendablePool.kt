/*
 * Holds exercise words in two queues, new and strengthen, and builds each question by asking a
 * recommendation node chain for words drawn from them. Words enter through the emit overloads,
 * whose tag picks the queue. next() pulls a result from the chain and wraps the words in an
 * ExerciseQuestion, while the delete callback handed to StartNode lets the chain remove words from
 * queueSet. The chain is fixed at construction: the link game passes 6 to StartNode and filters
 * with LinkGameRepeatRejecter, and other types pass 1 and use LooseNoRepeatRejectNode.
 */
package com.pelnerex.smartword.activity.exercise.exercise.model

import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseQuestion
import com.pelnerex.smartword.activity.exercise.exercise.model.model.ExerciseWord
import com.pelnerex.smartword.function.questionstudy.recommend.RecommendableElement
import com.pelnerex.smartword.function.questionstudy.recommend.ascendStrengthenTimePolicy
import com.pelnerex.smartword.function.questionstudy.recommend.descendAllowStrengthenPolicy
import com.pelnerex.smartword.function.questionstudy.recommend.descendStrengthenTimePolicy
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.function.recommendengine.base.node.ListSrcUpdater
import com.pelnerex.smartword.function.recommendengine.base.node.LooseNoRepeatRejectNode
import com.pelnerex.smartword.function.recommendengine.base.node.RejectCondition
import com.pelnerex.smartword.function.recommendengine.base.node.RejectNode
import com.pelnerex.smartword.function.recommendengine.base.node.SrcNode
import com.pelnerex.smartword.function.recommendengine.base.node.StartNode
import com.pelnerex.smartword.function.recommendengine.base.node.UnionNode
import com.pelnerex.smartword.function.recommendengine.base.queue.RecommendableQueue
import com.pelnerex.smartword.function.recommendengine.base.queue.RecommendableQueueSet
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.saltedfishcaptain.flog.FLog

import java.io.Serializable

/**
 * 功能： 练习题推荐池
 */
class RecommendablePool(private val exerciseType: ExerciseRouter.ExerciseType) : Serializable, DispatchDirection<ExerciseWord> {


    /**
     * NEW and STRENGTHEN are both the queue ids inside queueSet and the only tags the emit
     * overloads route; any other tag reaches ErrorCanary.
     */
    companion object {
        const val NEW = 1
        const val STRENGTHEN = 2

        const val LOG_TAG = "XZY_ExerciseActivity"
    }


    /**
     * The source lambdas below call getQueueData on queueSet, so each call sees words added after
     * construction.
     */
    private val queueSet = RecommendableQueueSet<ExerciseWord>(
        listOf(
            RecommendableQueue(NEW, logTag = LOG_TAG),
            RecommendableQueue(STRENGTHEN, logTag = LOG_TAG)
        )
    )


    /**
     * Both branches read the same three sources in the same list order: the strengthen queue under
     * descendAllowStrengthenPolicy, then the new queue under descendStrengthenTimePolicy, then the
     * strengthen queue again under ascendStrengthenTimePolicy. Only the StartNode count and the
     * reject node differ.
     */
    private val recommender = if (exerciseType == ExerciseRouter.ExerciseType.LINK_GAME) {

        //连连看模式下禁止同时出现词义或英文重复的词
        StartNode(6, true, ::delete,
            RejectNode(
                LinkGameRepeatRejecter(),
                UnionNode(
                    listOf(
                        SrcNode(ListSrcUpdater(
                            { queueSet.getQueueData(STRENGTHEN) },
                            ::descendAllowStrengthenPolicy
                        )),
                        SrcNode(ListSrcUpdater(
                            { queueSet.getQueueData(NEW) },
                            ::descendStrengthenTimePolicy
                        )),
                        SrcNode(ListSrcUpdater(
                            { queueSet.getQueueData(STRENGTHEN) },
                            ::ascendStrengthenTimePolicy
                        ))
                    )
                )
            )
        )
    } else {
        // Other exercise types pass 1 instead of 6 and drop the meaning and English checks of
        // LinkGameRepeatRejecter.
        StartNode(1, true, ::delete,
            LooseNoRepeatRejectNode(
                UnionNode(
                    listOf(
                        SrcNode(ListSrcUpdater(
                            { queueSet.getQueueData(STRENGTHEN) },
                            ::descendAllowStrengthenPolicy
                        )),
                        SrcNode(ListSrcUpdater(
                            { queueSet.getQueueData(NEW) },
                            ::descendStrengthenTimePolicy
                        )),
                        SrcNode(ListSrcUpdater(
                            { queueSet.getQueueData(STRENGTHEN) },
                            ::ascendStrengthenTimePolicy
                        ))
                    )
                )
            )
        )
    }


    /**
     * The cast holds because every source in the chain reads only from queueSet, which stores
     * ExerciseWord.
     */
    private fun delete(element: RecommendableElement) {
        queueSet.delete(element as ExerciseWord)
    }


    /**
     * 取出下一道推荐题，无可推荐时返回 null
     */
    fun next(): ExerciseQuestion? {

        val question = recommender.next()
        // An empty result means no queued word got through the chain, so callers get null rather
        // than an empty question.
        if (question.isEmpty())
            return null
        else {
            // Casts each element back to ExerciseWord for the same reason as in delete.
            val recommendWord = question.map { it as ExerciseWord }
            return ExerciseQuestion(recommendWord, exerciseType).apply {
                FLog.tag(LOG_TAG)
                    .singleLine()
                    .showHeardLine()
                    .print("【$this】")
            }
        }
    }


    /**
     * Adds in list order, one call per word, with the same false flag as the single-word overload.
     */
    private fun addNew(questions: List<ExerciseWord>) {
        for (question in questions)
            queueSet.queue(NEW).add(question, false)
    }

    private fun addNew(question: ExerciseWord) {
        queueSet.queue(NEW).add(question, false)
    }


    private fun goOnStrengthen(question: ExerciseWord) {
        queueSet.queue(STRENGTHEN).add(question, false)
    }


    /**
     * 数据分配器：各种类型题目的路由中心
     */
    override fun emit(questions: List<ExerciseWord>, tag: Int) {
        // Only NEW is expected here. Any other tag raises an alert, but addNew still runs after
        // the when, so the words land in the new queue either way.
        when (tag) {
            NEW -> {
            }
            else -> ErrorCanary.alertError(toString())
        }
        addNew(questions)
    }

    /**
     * Unlike the list overload, an unknown tag here raises an alert and the word is not queued.
     */
    override fun emit(question: ExerciseWord, tag: Int) {
        when (tag) {
            NEW -> addNew(question)
            STRENGTHEN -> goOnStrengthen(question)
            else -> ErrorCanary.alertError(toString())
        }
    }


    fun clearAll() {
        queueSet.clearAll()
    }


    fun getAllSize() = queueSet.allSize

    fun dumpAll() = queueSet.dumpAll()


    fun pullStrengthen() = queueSet.pull(STRENGTHEN)
    fun dumpStrengthen() = queueSet.dump(STRENGTHEN)


    fun exerciseType() = exerciseType


    fun getStrengthenSize() = queueSet.getSize(STRENGTHEN)
    fun getNewSize() = queueSet.getSize(NEW)


    /**
     * 连连看游戏禁止出现几个词义相似的重复的词
     */
    class LinkGameRepeatRejecter : RejectCondition<RecommendableElement> {


        // Each character in the class is one separator, and repeated commas or dots add nothing.
        // For example, "快的，迅速" splits at 的 and ，into "快", "" and "迅速", and the empty piece is
        // filtered out later.
        private val regex =
            Regex("[使,的,地,等,...,(,),…,/,：,,,;,:,.,!,?,<,>,，,。,；,！,？,《,》,（,）,、,|]")  //词义分隔符

        // These sets hold the tags of words already picked since the last onFinish. They are the
        // only state the rejecter keeps.
        private val chineseFilter = mutableSetOf<String>()
        private val englishFilter = mutableSetOf<String>()


        // Meaning tags are checked first, and English tags are checked only when none matched. The
        // apply blocks only log each hit and still return the contains result.
        override fun isReject(e: RecommendableElement): Boolean {
            val word = e as ExerciseWord
            val containMeaning =
                generateMeaningTags(word)
                    .any {
                        (chineseFilter.contains(it)).apply {
                            if (this) {
                                log("chinese contains:$it")
                            }
                        }
                    }
            return if (containMeaning) {
                true
            } else {
                word.content.selectPool.familiarEnglishTags.any {
                    (englishFilter.contains(it)).apply {
                        if (this) {
                            log("english contains:$it")
                        }
                    }
                }
            }
        }


        // Records the tags of a word the chain accepted, so later candidates that share any tag
        // are rejected by isReject.
        override fun onRecommended(e: RecommendableElement) {
            val word = e as ExerciseWord
            chineseFilter.addAll(generateMeaningTags(word))
            englishFilter.addAll(word.content.selectPool.familiarEnglishTags)
        }


        // Clears both filters, so rejection never carries past the point where the chain calls
        // onFinish.
        override fun onFinish() {
            chineseFilter.clear()
            englishFilter.clear()
        }


        // Joins the confused meanings and the word's own meanings, splits each on the separator
        // regex, drops empty pieces and removes duplicates. For example, "快的" and "快" both yield
        // the tag "快".
        private fun generateMeaningTags(question: ExerciseWord): Set<String> {
            val meaningNoise = mutableSetOf<String>()
            meaningNoise.addAll(question.content.cLinkGame.confusedMeaning)
            meaningNoise.addAll(question.content.word.meaning)
            return meaningNoise
                .map { noiseStr ->
                    noiseStr.split(regex)
                        .filter { it.isNotEmpty() }
                }
                .flatten()
                .toSet()
        }


        private fun log(msg: String) {
            FLog.offset(1).tag("LinkGameRepeatRejecter")
                .singleLine()
                .print(msg)
        }

    }


}
