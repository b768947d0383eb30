/*
 * Step constants: 0 marks no strengthen step, 1 the first one.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.consts

class StudyConsts {
    companion object {
        const val NO_STRENGTHEN_STEP= 0
        const val START_STRENGTHEN_STEP = 1
    }
}
