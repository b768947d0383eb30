/*
 * Holds sentence questions in two tagged queues, one for new sentences and one for strengthen
 * sentences, and hands them out one at a time. Sentences come in through the two emit overloads,
 * which pick a queue by tag. next asks a recommender that is built over the same queue set. Its
 * three sources get lambdas rather than lists, so they read the queues whenever they call them.
 * The recommender also gets delete as its callback, and the count, dump and pull methods work on
 * the queues directly.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.model

import com.pelnerex.smartword.activity.sentencestudy.study.model.model.StudySentence
import com.pelnerex.smartword.activity.sentencestudy.study.model.model.log
import com.pelnerex.smartword.function.questionstudy.recommend.RecommendableElement
import com.pelnerex.smartword.function.questionstudy.recommend.ascendStrengthenTimePolicy
import com.pelnerex.smartword.function.questionstudy.recommend.descendAllowStrengthenPolicy
import com.pelnerex.smartword.function.questionstudy.recommend.descendStrengthenTimePolicy
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.function.recommendengine.base.node.ListSrcUpdater
import com.pelnerex.smartword.function.recommendengine.base.node.LooseNoRepeatRejectNode
import com.pelnerex.smartword.function.recommendengine.base.node.SingleStartNode
import com.pelnerex.smartword.function.recommendengine.base.node.SrcNode
import com.pelnerex.smartword.function.recommendengine.base.node.UnionNode
import com.pelnerex.smartword.function.recommendengine.base.queue.RecommendableQueue
import com.pelnerex.smartword.function.recommendengine.base.queue.RecommendableQueueSet
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.saltedfishcaptain.flog.FLog
import java.io.Serializable

/**
 * 句子试题持有器，直接持有新句子和复习句子试题
 */
class SentencePool : Serializable, DispatchDirection<StudySentence> {

    /**
     * NEW and STRENGTHEN are both the queue ids inside queueSet and the tag values that emit
     * checks.
     */
    companion object {

        const val LOG_TAG = "SentencePool"

        // 新句子试题
        const val NEW = 1

        // 继续巩固句子试题
        const val STRENGTHEN = 2
    }

    /**
     * Both queues live in one set keyed by id, so the other members reach a queue through NEW or
     * STRENGTHEN rather than holding their own reference.
     */
    private val queueSet = RecommendableQueueSet<StudySentence>(
        listOf(
            // 新句子的试题队列
            RecommendableQueue(NEW, logTag = LOG_TAG),
            // 复习句子试题队列
            RecommendableQueue(STRENGTHEN, logTag = LOG_TAG)
        )
    )

    // 推荐引擎，依次扫描复习队列和新句子队列
    private val recommender: SingleStartNode<RecommendableElement> = SingleStartNode<RecommendableElement>(
        ::delete,
        LooseNoRepeatRejectNode(
            UnionNode(listOf(
                // 复习
                SrcNode(
                    ListSrcUpdater({ queueSet.getQueueData(STRENGTHEN) }, ::descendAllowStrengthenPolicy)
                ),
                // 新句子
                SrcNode(
                    ListSrcUpdater({ queueSet.getQueueData(NEW) }, ::descendStrengthenTimePolicy)
                ),
                // 复习，按巩固时间升序
                SrcNode(
                    ListSrcUpdater({ queueSet.getQueueData(STRENGTHEN) }, ::ascendStrengthenTimePolicy)
                )
            ))
        )
    )

    /**
     * This is passed to SingleStartNode as its callback. The cast holds because every source reads
     * its data from queueSet, whose queues only receive StudySentence.
     */
    private fun delete(element: RecommendableElement) {
        queueSet.delete(element as StudySentence)
    }

    /**
     * 获取下一个试题
     */
    fun next(): StudySentence?{
        // The result is null when the recommender yields nothing. The log line below uses safe
        // calls, so a null result is still logged and returned.
        val studySentence = recommender.next() as StudySentence?
        FLog.tag("SentenceStudy").singleLine().showHeardLine().print("【${studySentence?.content?.core?.english?.get(0)}】")
        studySentence.log("PoolNext")
        return studySentence
    }

    /**
     * 清空全部
     */
    fun clearAll() {
        queueSet.clearAll()
    }

    /**
     * 新的一批句子，放入新句子队列
     */
    private fun addNew(questions: List<StudySentence>) {
        // Sentences are added one at a time to the NEW queue, in list order.
        questions.forEach {
            queueSet.queue(NEW).add(it, false)
        }
    }

    private fun addNew(question: StudySentence) {
        queueSet.queue(NEW).add(question, false)
    }

    /**
     * 需要复习的句子，直接放进复习队列
     */
    private fun goOnStrengthen(question: StudySentence) {
        queueSet.queue(STRENGTHEN).add(question, false)
    }

    /**
     * A tag other than NEW only raises an alert, and the whole batch still goes into the NEW
     * queue.
     */
    override fun emit(questions: List<StudySentence>, tag: Int) {
        if (tag != NEW) {
            ErrorCanary.alertError(this.toString())
        }
        addNew(questions)
    }

    /**
     * 按标记把句子放入对应队列
     */
    override fun emit(question: StudySentence, tag: Int) {
        // Single sentences are routed by tag. NEW goes to the new queue and the literal 3 goes to
        // the strengthen queue. Any other tag raises an alert, and the sentence is not stored.
        when (tag) {
            NEW -> {
                addNew(question)
            }
            3 -> {
                goOnStrengthen(question)
            }
            else -> {
                ErrorCanary.alertError(this.toString())
            }
        }
    }

    /**
     * 获取所剩余量
     */
    fun getAllAmount(): Int {
        // This is the total that the queue set reports across both queues.
        return queueSet.allSize
    }

    /**
     * 倒出所有句子
     */
    fun dumpAll(): List<StudySentence> {
        return queueSet.dumpAll()
    }

    /**
     * 取出所有复习队列的句子
     */
    fun pullStrengthen(): List<StudySentence>{
        return queueSet.pull(STRENGTHEN)
    }

    /**
     * 倒出所有复习队列到复习数据
     */
    fun dumpStrengthen(): List<StudySentence> {
        return queueSet.dump(STRENGTHEN)
    }

    /**
     * 获取复习句子剩余数目
     */
    fun getStrengthenSize(): Int {
        // Only the strengthen queue is counted; getNewSize below counts the NEW queue.
        return queueSet.getSize(STRENGTHEN)
    }

    /**
     * 获取新句子剩余数目
     */
    fun getNewSize(): Int {
        return queueSet.getSize(NEW)
    }
}
