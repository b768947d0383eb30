/*
 * Wraps Android's CountDownTimer with a fixed 30 ms tick interval. Each tick and the finish are
 * forwarded to caller-supplied lambdas, and the timer itself is passed along with them.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.timers

import android.os.CountDownTimer

//计时器,每30ms回调一次,回调中传回当前计时器
open class CountdownTimer(
        totalTime: Int,
        private val onTimerFinish: (CountdownTimer) -> Unit,
        private val onTimerTick: (Int, CountdownTimer) -> Unit) : CountDownTimer(totalTime.toLong(), 30) {

    override fun onFinish() {
        onTimerFinish(this)
    }

    override fun onTick(millisUntilFinished: Long) {
        // The remaining milliseconds are narrowed to Int.
        onTimerTick(millisUntilFinished.toInt(), this)
    }

}
