/*
 * Provides one entry point per exercise kind: each method picks an ExerciseType and hands off to
 * ExerciseActivity.start, which does the loading and launching. Only the two single-spell variants
 * forward the keyboard highlight flag, and the others leave it null.
 */
package com.pelnerex.smartword.activity.exercise.exercise

import android.os.Parcelable
import com.pelnerex.core.helper.activityhelper.ViewHelper
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

class ExerciseRouter {

    @Parcelize
    enum class ExerciseType(val serverId: Int): Parcelable, Serializable {
        LINK_GAME(4),
        GROUP_SPELL(1),
        SINGLE_SPELL_WATCH(3),
        SINGLE_SPELL_LISTEN_WORD(2)
    }

    companion object {
        @JvmStatic
        fun startLinkGame(vHelper: ViewHelper, studentUnitId: String) {
            ExerciseActivity.start(vHelper, ExerciseType.LINK_GAME, studentUnitId)
        }

        @JvmStatic
        fun startGroupSpell(vHelper: ViewHelper, studentUnitId: String) {
            ExerciseActivity.start(vHelper, ExerciseType.GROUP_SPELL, studentUnitId)
        }

        @JvmStatic
        fun startListen(vHelper: ViewHelper, studentUnitId: String, isKeyboardHighlight: Boolean) {
            ExerciseActivity.start(vHelper, ExerciseType.SINGLE_SPELL_LISTEN_WORD, studentUnitId, isKeyboardHighlight)
        }

        @JvmStatic
        fun startWrite(vHelper: ViewHelper, studentUnitId: String, isKeyboardHighlight: Boolean) {
            ExerciseActivity.start(vHelper, ExerciseType.SINGLE_SPELL_WATCH, studentUnitId, isKeyboardHighlight)
        }
    }
}
