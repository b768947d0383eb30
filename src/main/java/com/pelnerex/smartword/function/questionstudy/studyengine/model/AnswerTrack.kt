/*
 * Records each answer string with whether it was right, in the order added, and lets callers count
 * points by correctness or look them up by correctness rank or by list index.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.model

/**
 * 用户学习答题轨迹
 * 存储点
 */
class AnswerTrack {

    private val answerTracePoints = ArrayList<AnswerTracingPoint>()

    fun addPoint(answer: String, isRight: Boolean) {
        answerTracePoints.add(AnswerTracingPoint(answer, isRight))
    }

    /**
     * 若isRight为true，返回正确的答题总次数
     */
    fun getSizeOf(isRight: Boolean) =
            answerTracePoints.count { if(isRight) it.isRight else !it.isRight }

    /**
     * 找到某个类型的所有点中第position个点（position从1开始计数）
     */
    fun findAnswerIndex(position: Int, isRight: Boolean) : AnswerTracingPoint? {
        // i counts only points of the wanted kind, so position 2 with isRight true returns the
        // second right answer even if wrong answers lie between; position below 1 or past the
        // count gives null.
        var i = 0
        for (answerTracePoint in answerTracePoints) {
            if (answerTracePoint.isRight == isRight) {
                i++
            }

            if (answerTracePoint.isRight == isRight && i == position) {
                return answerTracePoint
            }
        }
        return null
    }

    fun size() = answerTracePoints.count()

    fun get(index: Int) : AnswerTracingPoint? {
        val listCount = answerTracePoints.count()
        // Out-of-range indexes, negative or too large, return null instead of throwing.
        if (index < 0 || listCount <= index) {
            return null
        }
        return answerTracePoints[index]
    }

    class AnswerTracingPoint(
        val answer: String,
        val isRight: Boolean
    )
}
