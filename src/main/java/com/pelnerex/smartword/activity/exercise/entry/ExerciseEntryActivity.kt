/*
 * Shows the exercise menu for one course unit passed in the EXTRA_WORD_UNIT intent extra. If the
 * unit is missing or its wordUnitId is empty, onCreate logs and returns before wiring any button,
 * so every button then does nothing. The group and link buttons route straight to ExerciseRouter
 * with the unit id. The listen and write buttons hand the unit to listener objects that first ask
 * for a keyboard type.
 */
package com.pelnerex.smartword.activity.exercise.entry

import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.exercise.exercise.ExerciseRouter
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.util.log.Sniffer

class ExerciseEntryActivity : BaseActivity() {
    private var courseUnit: CourseUnit? = null

    override fun getTitleText() = resources.getString(R.string.special_exercise)

    override fun getContentView(): Int = R.layout.activity_exercise_entry

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        courseUnit = intent.getParcelableExtra("EXTRA_WORD_UNIT")
        // A local val lets the compiler smart-cast the mutable property to non-null for the rest
        // of onCreate.
        val courseUnit = this.courseUnit
        if (courseUnit == null || TextUtils.isEmpty(courseUnit.wordUnitId)) {
            Sniffer.get().e("", "")
            return
        }
        findViewById<LinearLayout>(R.id.group).setOnClickListener { entryGroupSpell() }
        findViewById<LinearLayout>(R.id.listen).setOnClickListener(ListenerExerciseEntryListener(this, courseUnit))
        findViewById<LinearLayout>(R.id.write).setOnClickListener(WriteExerciseEntryListener(this, courseUnit))
        findViewById<LinearLayout>(R.id.link).setOnClickListener { entryLinkGame() }
    }

    /**
     * 进入连连看
     */
    private fun entryLinkGame() {
        Sniffer.get().d("", "进入连连看练习")
        if (courseUnit?.wordUnitId != null) {
            ExerciseRouter.startLinkGame(viewHelper, courseUnit!!.wordUnitId)
        }
    }

    /**
     * 进入组合拼练习
     */
    private fun entryGroupSpell() {
        Sniffer.get().d("", "进入组合拼练习")
        if (courseUnit?.wordUnitId != null) {
            ExerciseRouter.startGroupSpell(viewHelper, courseUnit!!.wordUnitId)
        }
    }
}
