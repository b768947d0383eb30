/*
 * Remembers, across app runs, whether each of three guides has already been shown, keeping all
 * three flags in one record stored through Saver under a fixed key. getSaved returns the stored
 * record, or creates and stores a fresh one with every flag false. Each flag's getter returns its
 * previous value, then sets it to true and saves, so an instance's first read gives false and
 * every later read gives true.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.readword.model

import com.pelnerex.smartword.util.Saver
import java.io.Serializable

class GuideRecord : Serializable {
    companion object {
        private const val SAVE_KEY = "STUDY_READ_WORD_GUIDE"

        @JvmStatic
        fun getSaved(): GuideRecord {
            val saved = Saver.get<GuideRecord>(SAVE_KEY, true)
            if (saved != null) {
                return saved
            } else {
                // A missing record is saved at once, so the next getSaved call finds it.
                val g = GuideRecord()
                g.save()
                return g
            }
        }
    }

    // Reading returns the previous state and marks the guide as shown
    var showedReadThreeTimesGuide: Boolean = false
        get() {
            val showed = field
            if (!showed) {
                field = true
                save()
            }
            return showed
        }

    /**
     * Read-once getter, same as the flag above.
     */
    var showedReadLoudlyGuide: Boolean = false
        get() {
            val showed = field
            if (!showed) {
                field = true
                save()
            }
            return showed
        }

    var showedKnowOrNotKnowGuide: Boolean = false
        get() {
            val showed = field
            if (!showed) {
                field = true
                save()
            }
            return showed
        }

    /**
     * Writes the whole record, so saving one flag also stores the current values of the other two.
     */
    private fun save() {
        Saver.save(SAVE_KEY, this, true)
    }
}
