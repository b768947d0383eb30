/*
 * Click handler that puts the given SpellSentenceFragment straight into RIGHT_SUBMIT, running its
 * whole correct-answer path.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.singlespellwatchsentence

import android.view.View

internal class BackDoorClickListener(private val fragment: SpellSentenceFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
         fragment.renderView(SpellSentenceFragment.PageState.RIGHT_SUBMIT)
    }
}
