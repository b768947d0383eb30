/*
 * A label that shows elapsed answering time and switches its background once that time passes the
 * expected duration. start converts the expected seconds to milliseconds, records a start time
 * from ServerClock and creates a GSTimer. Each onTick stores the reported duration in durationMS
 * and redraws. pause cancels the timer, and resume builds a new GSTimer from the last stored
 * duration. start does not reset durationMS.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget.bottomview

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import com.pelnerex.core.helper.serverclock.ServerClock
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.ReadingModelTagUtils
import com.pelnerex.smartword.util.GSTimer

class TimerTextView : TextView , GSTimer.GSTimerListener {
    private var expectedDurationMS : Long = 0
    private var durationMS: Long = 0

    var startTimeMS : Long = 0
    private var timer: GSTimer? = null
    private var tickInterval : Long = 300


    constructor(context: Context) : super(context)
    constructor(context: Context,attrs: AttributeSet?) : super(context, attrs)


    fun start(tickinterval: Long, expectedDuration: Long){
        // Converts seconds to milliseconds, e.g. 90 becomes 90000.
        expectedDurationMS = expectedDuration * 1000
        tickInterval = tickinterval
        startTimeMS = ServerClock.getTime()
        innerStart()
    }

    fun cancel(){
        timer?.cancel()
    }

    fun pause(){
        timer?.cancel()
    }

    fun resume(){
        innerStart()
    }

    private fun innerStart() {
        // Stops the old timer before its reference is replaced, so it cannot keep ticking
        // unreachable alongside the new one.
        cancel()
        timer = GSTimer(durationMS, tickInterval, this)
        timer?.start()
    }


    override fun onTick(duration: Long) {
        durationMS = duration
        setTimeTextMS(durationMS)
    }

    fun setTimeTextMS(duration: Long){
        // Allows one second of grace: with 60 s expected, 61000 ms still counts as in time and
        // 61001 ms shows the timeout background.
        if(duration > expectedDurationMS + 1000){
            setBackgroundResource(R.drawable.ic_readinganswerfragment_useduratoin_timeout)
        }else{
            setBackgroundResource(R.drawable.ic_readinganswerfragment_useduration_intime)
        }
        // Integer division truncates, so 59999 ms is shown as 59 seconds.
        val sText = "用时 " + ReadingModelTagUtils.formatTimeToMinuteAndSecond(duration / 1000)
        text = sText
    }

    fun getDurationSecond(): Long {
        return durationMS / 1000
    }

}
