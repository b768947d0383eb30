/*
 * Adds nothing to CountdownTimer; it only gives the game timer its own type.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.timers

class GameCountdownTimer(
       totalTime: Int,
       onTimerFinish: (CountdownTimer) -> Unit,
       onTimerTick: (Int, CountdownTimer) -> Unit) : CountdownTimer(totalTime, onTimerFinish, onTimerTick)
