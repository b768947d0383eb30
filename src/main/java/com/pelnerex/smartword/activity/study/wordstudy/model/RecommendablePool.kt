/*
 * Keeps a word unit's study queues and one green-road slot, and serves the next StudyWord through
 * a tree of recommend nodes built once, at construction. Each group adds read sources over its
 * read queues 1 and 2, plus a spell source over spell queue 1, and the green-road slot is a
 * separate source listed first. Words come back through emit, which files them into queue 2 of
 * their group's read or spell period, or into the green-road slot. The delete callback removes the
 * served element from wherever it sits. For every group but the last, leftover read queue 2 words
 * are moved to the next group and sent to the uploader.
 */
package com.pelnerex.smartword.activity.study.wordstudy.model

import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWord
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordGroup
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordUnit
import com.pelnerex.smartword.activity.study.wordstudy.model.model.log
import com.pelnerex.smartword.function.questionstudy.recommend.RecommendableElement
import com.pelnerex.smartword.function.questionstudy.recommend.ascendStrengthenTimePolicy
import com.pelnerex.smartword.function.questionstudy.recommend.descendAllowStrengthenPolicy
import com.pelnerex.smartword.function.questionstudy.recommend.descendStrengthenTimePolicy
import com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction.DispatchDirection
import com.pelnerex.smartword.function.recommendengine.base.Recommender
import com.pelnerex.smartword.function.recommendengine.base.node.ListSrcUpdater
import com.pelnerex.smartword.function.recommendengine.base.node.LooseNoRepeatRejectNode
import com.pelnerex.smartword.function.recommendengine.base.node.RecommendNode
import com.pelnerex.smartword.function.recommendengine.base.node.SingleSrcUpdater
import com.pelnerex.smartword.function.recommendengine.base.node.SingleStartNode
import com.pelnerex.smartword.function.recommendengine.base.node.SrcNode
import com.pelnerex.smartword.function.recommendengine.base.node.UnionNode
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.saltedfishcaptain.flog.FLog

import java.io.Serializable

class RecommendablePool(val wordUnit: WordUnit, private val uploader: Uploader): DispatchDirection<StudyWord>, Serializable {
    companion object {
        const val LOG_TAG = "WordStudyActivity"
    }

    /**
     * Holds at most one green-road word; a second one passed to emit overwrites the first, and
     * delete sets it back to null.
     */
    private var greenRoadCache: RecommendableElement? = null
    /**
     * The group list is walked only once, here, so groups added to wordUnit later get no nodes;
     * the srcGetter lambdas still read the queues live on each use.
     */
    private val recommender: Recommender<RecommendableElement> = SingleStartNode(
        this::delete,
        UnionNode(generateGroupUnionNodeList())
    )

    private fun generateGroupUnionNodeList(): List<RecommendNode<RecommendableElement>> {
        val groupsSize = wordUnit.groups.size
        // With 3 groups, only idx 2 counts as the end group, so groups 0 and 1 get the spill-over
        // source; with a single group, idx 0 is the end group and nothing spills.
        val isEndGroup = fun(idx: Int): Boolean {
            return idx == groupsSize - 1
        }

        return ArrayList<RecommendNode<RecommendableElement>>().apply {
            // Wraps the single green-road slot as the first source in the top-level list.
            add(
                SrcNode(
                    SingleSrcUpdater(
                        srcGetter = {
                            greenRoadCache
                        }
                    )
                )
            )

            wordUnit.groups.forEachIndexed { idx, wordGroup ->
                add(UnionNode(ArrayList<RecommendNode<RecommendableElement>>().apply {
                    // Four read sources for this group, in this order: due words that are still in
                    // their own group, new words from queue 1, due words with no group filter (or
                    // the spill-over node), then queue 2 passed to ascendStrengthenTimePolicy.
                    add(
                        LooseNoRepeatRejectNode(
                            UnionNode(listOf(
                                SrcNode(
                                    ListSrcUpdater(
                                        srcGetter = { wordGroup.readPeriod.queueSet.getQueueData(2) },
                                        updatePolicy = this@RecommendablePool::descendCurrentGroupAllowStrengthenPolicy
                                    ),
                                    logTag = "${LOG_TAG}_DETAIL",
                                    name = "Read当前组到时间"
                                ),
                                SrcNode(
                                    ListSrcUpdater(
                                        srcGetter = { wordGroup.readPeriod.queueSet.getQueueData(1) },
                                        updatePolicy = ::descendStrengthenTimePolicy
                                    ),
                                    logTag = "${LOG_TAG}_DETAIL",
                                    name = "ReadNew"
                                ),
                                if (isEndGroup(idx)) {
                                    // The last group has no next group to spill into, so it uses
                                    // the plain policy with no onNextNull hook.
                                    SrcNode(
                                        srcUpdater = ListSrcUpdater(
                                            srcGetter = { wordGroup.readPeriod.queueSet.getQueueData(2) },
                                            updatePolicy = ::descendAllowStrengthenPolicy
                                        ),
                                        logTag = "${LOG_TAG}_DETAIL",
                                        name = "Read所有组到时间"
                                    )
                                } else {
                                    getNormalStrengthenSrcNode(wordGroup, idx)
                                },
                                SrcNode(
                                    srcUpdater = ListSrcUpdater(
                                        srcGetter = { wordGroup.readPeriod.queueSet.getQueueData(2) },
                                        updatePolicy = ::ascendStrengthenTimePolicy
                                    ),
                                    logTag = "${LOG_TAG}_DETAIL",
                                    name = "Read所有组没到时间"
                                )
                            ))
                        )
                    )
                    // The spell source sits outside the LooseNoRepeatRejectNode, unlike the read
                    // sources.
                    add(
                        UnionNode(listOf(
                            SrcNode(
                                srcUpdater = ListSrcUpdater(
                                    srcGetter = { wordGroup.spellPeriod.queueSet.getQueueData(1) },
                                    updatePolicy = ::descendAllowStrengthenPolicy
                                ),
                                logTag = "${LOG_TAG}_DETAIL",
                                name = "SpellNew"
                            )
                        ))
                    )
                }))
            }
        }
    }

    /**
     * Only ever built for a non-last group, which keeps idx + 1 inside wordUnit.groups.
     */
    private fun getNormalStrengthenSrcNode(wordGroup: WordGroup, idx: Int) =
        object: SrcNode<RecommendableElement>(
            ListSrcUpdater(
                srcGetter = { wordGroup.readPeriod.queueSet.getQueueData(2) },
                updatePolicy = ::descendAllowStrengthenPolicy
            )
        ) {
            // When this source's onNextNull hook fires, whatever is left in this group's read
            // queue 2 is handed on to the next group.
            override fun onNextNull() {
                dealRestWords(idx)
            }

            // 把当前组“读”阶段剩下的词移到下一组
            private fun dealRestWords(idx: Int) {
                val nextGroup = wordUnit.groups[idx + 1]
                val nextGroupNo = nextGroup.groupNo
                val nextGroupReadQueueSet = nextGroup.readPeriod.queueSet
                val thisGroupReadPeriod = wordUnit.groups[idx].readPeriod
                val thisGroupReadSet = thisGroupReadPeriod.queueSet
                // The uploader gets a clone taken before positionGroupNo changes, so it sees the
                // word's old group; the word itself then moves to the next group.
                thisGroupReadSet.queue(2).src.run {
                    forEach { studyWord ->
                        uploader.emit(studyWord.clone())
                        studyWord.controlParam.positionGroupNo = nextGroupNo
                        nextGroupReadQueueSet.add(2, studyWord)
                    }
                    // Clearing after the loop keeps the list from changing while forEach walks it,
                    // and no word stays in both groups.
                    clear()
                }
            }
        }

    /**
     * Rebuilds target from scratch with words that are due (strengthenTime strictly before server
     * time) and still in their own group, sorted newest due first. With now = 100 and times 40, 90
     * and 120, target becomes [90, 40]; 120 is not due yet, and a time equal to now is left out
     * too.
     */
    private fun descendCurrentGroupAllowStrengthenPolicy(src: List<RecommendableElement>,
                                                         target: MutableList<RecommendableElement>) {
        val now = ServerClock.getTime()
        target.clear()
        src.forEach {
            if (it.strengthenTime < now && (it as StudyWord).controlParam.isInSelfGroup()) {
                target.add(it)
            }
        }
        target.sortByDescending { it.strengthenTime }
    }

    /**
     * Removal callback given to SingleStartNode. It checks the green-road slot first, then each
     * group's read queue set and then its spell queue set, and stops at the first successful
     * delete. The cast means a non-StudyWord element throws here.
     */
    private fun delete(element: RecommendableElement) {
        if (element == greenRoadCache) {
            greenRoadCache = null
            return
        }
        wordUnit.groups.forEach { wordGroup ->
            if (wordGroup.readPeriod.queueSet.delete(element as StudyWord)) {
                return
            } else if (wordGroup.spellPeriod.queueSet.delete(element)) {
                return
            }
        }
    }

    /**
     * Sends the word objects themselves, not clones. An unknown group number sends no queue words,
     * but a cached green-road word is still sent.
     */
    fun emitCurrentGroupReadPeriodToUpload(currentGroupNo: Int) { //发射当前组的“读”单元到 uploader
        wordUnit.groups.find {
            it.groupNo == currentGroupNo
        }?.readPeriod?.queueSet?.queue(2)?.src?.forEach {
            uploader.emit(it)
        }
        greenRoadCache?.run {
            uploader.emit(this as StudyWord)
        }
    }

    /**
     * Adds up the sizes of every queue in every group's read period, so a word in any read queue,
     * new ones included, makes the result true.
     */
    fun hasStrengthenWordsInReadPeriod(): Boolean {
        var size = 0
        wordUnit.groups.forEach {
            it.readPeriod.queueSet.queues.forEach { queueSet ->
                size += queueSet.src.size
            }
        }
        return size != 0
    }

    /**
     * The cast result and the log calls are null-tolerant, so an empty pool logs and returns null.
     */
    fun next(): StudyWord? =
        (recommender.next() as StudyWord?).also {
            FLog.tag(LOG_TAG).singleLine().showHeardLine().print("【" + it?.content?.word?.english + "】")
            it.log("PoolNext")
        }

    /**
     * tag is not read here. A non-green-road word goes to queue 2 of the read or spell period
     * given by its controlParam.period, in the group matching positionGroupNo; if no group has
     * that number, the word is dropped.
     */
    override fun emit(question: StudyWord, tag: Int) {
        if (!question.controlParam.isGreenRoad) {
            wordUnit.groups.find {
                it.groupNo == question.controlParam.positionGroupNo
            }?.run {
                when (question.controlParam.period) {
                    WordGroup.Period.READ -> readPeriod
                    WordGroup.Period.SPELL -> spellPeriod
                }.queueSet.add(2, question)
            }
        } else {
            // Replaces any green-road word already cached.
            greenRoadCache = question
        }
    }
}
