/*
 * Holds review questions in three persisted queues (green road, new, strengthen) and hands them
 * out one at a time through a chain of recommendation nodes that read those queues. Construction
 * runs two steps through a TaskChain: first the queue set is built, then the recommender. isInit
 * turns true only after both steps, and every public method returns an empty result or does
 * nothing until then. addNew, emit and returnUndo fill the queues, and delete is passed to the
 * recommender as its removal callback. Each change marks the cached unit count overdue, and addNew
 * and clearAllQuestions post the total on the EventBus.
 */
package com.pelnerex.smartword.activity.reviewnew.study.model

import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewQuestion
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.log
import com.pelnerex.smartword.constant.EventFlags
import com.pelnerex.smartword.function.questionstudy.recommend.RecommendableElement
import com.pelnerex.smartword.function.questionstudy.recommend.ascendStrengthenTimePolicy
import com.pelnerex.smartword.function.questionstudy.recommend.descendAllowStrengthenPolicy
import com.pelnerex.smartword.function.questionstudy.recommend.descendStrengthenTimePolicy
import com.pelnerex.smartword.function.questionstudy.recommend.natureRecommendableCopyPolicy
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.function.recommendengine.base.node.ListSrcUpdater
import com.pelnerex.smartword.function.recommendengine.base.node.LooseNoRepeatRejectNode
import com.pelnerex.smartword.function.recommendengine.base.node.SingleStartNode
import com.pelnerex.smartword.function.recommendengine.base.node.SrcNode
import com.pelnerex.smartword.function.recommendengine.base.node.UnionNode
import com.pelnerex.smartword.function.recommendengine.base.queue.RecommendableQueue
import com.pelnerex.smartword.function.recommendengine.base.queue.RecommendableQueueSet
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.util.TaskChain
import com.pelnerex.smartword.util.data.TransientValue
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.saltedfishcaptain.flog.FLog
import org.greenrobot.eventbus.EventBus

class RecommendPool : DispatchDirection<ReviewQuestion>, IReviewQuestionPool {

    /**
     * Assigned in the first init step. It is lateinit, so reading it earlier throws; the isInit
     * checks in the public methods prevent that.
     */
    private lateinit var queueSet: RecommendableQueueSet<ReviewQuestion>

    /**
     * Assigned in the second init step. Its sources read queueSet, so it must be built after
     * queueSet.
     */
    private lateinit var recommender : SingleStartNode<RecommendableElement>

    private val initTask = TaskChain()

    /**
     * Volatile so that the write at the end of initialization is visible to threads that later
     * read the flag.
     */
    @Volatile
    var isInit = false

    /**
     * Caches the total sub-question count with calculateUnitsAmount as its source. Every method
     * that changes a queue calls overdue() on it.
     */
    private val unitsAmount = TransientValue(0, ::calculateUnitsAmount)

    init {
        initTask.execute({
            // All three queues share one save key and differ only in id and estimatorMultiple. The
            // green road queue weighs 3 in remaining-time estimates, and the other two weigh 2.
            queueSet = RecommendableQueueSet(
                listOf(
                    RecommendableQueue(GREEN_ROAD, estimatorMultiple = 3f, saveKey = SAVE_KEY, logTag = LOG_TAG),
                    RecommendableQueue(NEW, estimatorMultiple = 2f, saveKey = SAVE_KEY, logTag = LOG_TAG),
                    RecommendableQueue(STRENGTHEN, estimatorMultiple = 2f, saveKey = SAVE_KEY, logTag = LOG_TAG)
                )
            )
        }, {
            // Four sources are merged by the UnionNode: green road in its natural copy order,
            // strengthen through the allow policy, new sorted by descending strengthen time, and
            // strengthen again by ascending strengthen time. The union is wrapped in
            // LooseNoRepeatRejectNode.
            recommender = SingleStartNode(
                ::delete,
                LooseNoRepeatRejectNode(
                    UnionNode(
                        listOf(
                            SrcNode(
                                ListSrcUpdater(
                                    { queueSet. getQueueData(GREEN_ROAD) } ,
                                    ::natureRecommendableCopyPolicy
                                )
                            ),
                            SrcNode(
                                ListSrcUpdater(
                                    { queueSet. getQueueData(STRENGTHEN) } ,
                                    ::descendAllowStrengthenPolicy
                                )
                            ),
                            SrcNode(
                                ListSrcUpdater(
                                    { queueSet. getQueueData(NEW) } ,
                                    ::descendStrengthenTimePolicy
                                )
                            ),
                            SrcNode(
                                ListSrcUpdater(
                                    { queueSet. getQueueData(STRENGTHEN) } ,
                                    ::ascendStrengthenTimePolicy
                                )
                            )
                        )
                    )
                )
            )

            // Set last, so the flag is true only when both lateinit fields are assigned.
            isInit = true
        })




    }

    /**
     * The cast holds for elements drawn from queueSet, whose element type is ReviewQuestion.
     */
    internal fun delete(element: RecommendableElement) {
        queueSet.delete(element as ReviewQuestion)
        unitsAmount.overdue()
    }

    /**
     * Returns null before init, and also whenever the recommender itself yields nothing.
     */
    fun next() : ReviewQuestion? {
        if (!isInit) {
            return null
        }
        ReviewFacade.log("Start Pool Next")
        val next = recommender.next() as ReviewQuestion?
        FLog.tag(LOG_TAG).singleLine().showHeardLine().print("【${next?.contentDigest}】")
        next.log("PoolNext")
        return next
    }

    override fun addNew(questions: List<ReviewQuestion>) {
        if (!isInit) {
            return
        }
        // Clearing first makes addNew replace the new queue rather than append to it.
        queueSet.queue(NEW).clear()
        // Strengthen times are stamped before the questions are queued, so the descending-time
        // source sees them already ordered.
        NewConfig.config(questions)
        for (question in questions) {
            // Questions already held in any queue are skipped and keep their current place.
            if (!queueSet.contains(question)) {
                // Each question is added without saving, and the single save below persists the
                // whole batch.
                queueSet.queue(NEW).add(question, isSave = false)
            }
        }
        queueSet.queue(NEW).save()
        unitsAmount.overdue()
        // No size is passed, so the default -1 makes postTotalAmount recount through
        // getQuestionWordsAmount.
        postTotalAmount()
    }

    private fun goOnStrengthen(reviewQuestion: ReviewQuestion) {
        queueSet.queue(STRENGTHEN).add(reviewQuestion, isSave = true)
    }

    override fun emit(question: ReviewQuestion, tag: Int) {
        if (!isInit) {
            return
        }

        // Only the NEW tag is handled: the question moves on to the strengthen queue. Any other
        // tag raises an ErrorCanary alert with this pool's toString().
        when (tag) {
            NEW -> goOnStrengthen(question)
            else -> ErrorCanary.alertError(toString())
        }
        unitsAmount.overdue()
    }

    fun returnUndo(question: ReviewQuestion) {
        if (!isInit) {
            return
        }
        UnDoConfig.config(question)

        // A question that was already strengthening goes back to STRENGTHEN; any other question
        // returns to NEW.
        val queueType = if (question.controlParam.isInStrengthen) {
            STRENGTHEN
        } else {
            NEW
        }
        queueSet.queue(queueType).add(question, isSave = true)
        unitsAmount.overdue()
    }

    override fun clearAllQuestions() {
        if (!isInit) {
            return
        }
        ReviewFacade.log("ClearAllQuestions")
        queueSet.clearAll()
        unitsAmount.overdue()
        // Posts 0 directly instead of recounting, because every queue was just cleared.
        postTotalAmount(0)
    }

    override fun dumpAllQuestions(): List<ReviewQuestion> {
        if (!isInit) {
            return emptyList()
        }
        return queueSet.dumpAll()
    }

    override fun estimateTimesRemain(): Float {
        if (!isInit) {
            return 0f
        }
        return queueSet.estimateTimesRemain()
    }

    override fun size(): Int {
        if (!isInit) {
            return 0
        }
        return queueSet.allSize
    }

    override fun getQuestionWordsAmount(): Int {
        if (!isInit) {
            return 0
        }
        val amount = unitsAmount.value
        ReviewFacade.log("UnitsAmount:$amount")
        return amount
    }

    /**
     * Sums questions.size over every element of every queue. For example, elements holding 2 and 3
     * sub-questions give 5. The log inside the loop shows the running total after each queue.
     */
    private fun calculateUnitsAmount() : Int {
        var amount = 0
        for (queue in queueSet.queues) {
            amount += queue.src.map { question -> question.questions.size }.sum()
            ReviewFacade.logDetail("calculate UnitsAmount:$amount")
        }
        return amount
    }

    // A negative size means the amount is recalculated from the queues
    private fun postTotalAmount(size : Int = -1) {
        EventBus.getDefault().post(
            EventFlags.ReviewQuestionsAmount(
                if (size >= 0) {
                    size
                } else {
                    getQuestionWordsAmount()
                }
            )
        )
    }

    /**
     * msg is not used; the result is just the isInit flag.
     */
    override fun isQuestionPoolInit(msg : String) : Boolean{
        return isInit
    }

    class NewConfig {
        companion object {
            fun config(questions: List<ReviewQuestion>) {
                configStrengthenTime(questions)
            }

            // Each following question gets a strengthen time one second earlier
            private fun configStrengthenTime(questions: List<ReviewQuestion>) {
                // With the clock at T and three questions, they get T-1000, T-2000 and T-3000 ms,
                // so the first question in the list has the latest time.
                var serverClock = ServerClock.getTime()
                for (q in questions) {
                    serverClock -= 1000L
                    q.controlParam.strengthenTime = serverClock
                }
            }
        }
    }

    class UnDoConfig {
        companion object {
            fun config(reviewQuestion: ReviewQuestion) {
                resetPeriod(reviewQuestion)
            }

            private fun resetPeriod(reviewQuestion: ReviewQuestion) {
                // Resets the period of the question's typeStrategy before returnUndo requeues it.
                reviewQuestion.controlParam.typeStrategy.resetPeriod()
            }
        }
    }

    companion object {
        const val LOG_TAG = "XZY_ReviewManager"
        const val SAVE_KEY = "ReviewRecommendPool"
        /**
         * These values serve both as queue ids in queueSet and as the tag compared in emit.
         */
        const val GREEN_ROAD = 0
        const val STRENGTHEN = 1
        const val NEW = 2
    }
}
