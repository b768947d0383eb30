/*
 * Integer keys for the big and small audio animation slots in AudioAniViewSwitcher.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.watchsentence

/**
 * @desp 听音  动画View  身份标识
 */
class PositionType {
    companion object {
        const val BIG_TING = 1
        const val SMALL_TING = 2
    }
}
