/*
 * Binds one answered question's data to the forced-wait check and shows the dialog when the check
 * fires. The click duration is computed lazily as the server time at the moment of checking minus
 * clickStart, so the measured duration depends on when checkForceWait is called. It returns true
 * only after showDialog has been invoked, and false with no side effect otherwise.
 */
package com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait

import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.service.assignquestionmanager.base.QType

class ReviewForceWaitController(
    private val reviewForceWaitConfig: ReviewForceWaitConfig,
    private val clickStart: Long,
    private val singleChooseErrorRate: Int,
    private val qType: QType,
    private val studyScene: StudyScene,
    private val qBeta: Float,
    private val qWrongCount: Int,
    private val showForceWaitDialog: ShowForceWaitDialog
) {

    fun checkForceWait(): Boolean {
        val isTrigger = isTriggerForceWait(
            reviewForceWaitConfig = reviewForceWaitConfig,
            singleChooseErrorRate = singleChooseErrorRate,
            qType = qType,
            studyScene = studyScene,
            qBeta = qBeta,
            qWrongCount = qWrongCount,
            clickDuration = {
                ServerClock.getTime() - clickStart
            }
        )

        return if (isTrigger) {
            showForceWaitDialog.showDialog()
            return true
        } else {
            false
        }
    }
}
