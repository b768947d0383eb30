/*
 * Shows a reading guide panel that offers either an expiry prompt or a pre-study test entry,
 * depending on whether the caller reports the reading course as expired. The main button always
 * gets the caller's listener. setData makes the panel visible and hide collapses it. All state
 * comes from the ReadingHomeGuideViewData the caller passes in.
 */
package com.pelnerex.smartword.activity.main.readingtab.view

import android.app.Activity
import android.view.View
import android.widget.TextView

import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.personassessment.vocabularytest.VocabularyTestMain

class ReadingHomeGuideView(private val readingGuideVie: View) {
    fun setData(data: ReadingHomeGuideViewData) {
        readingGuideVie.visibility = View.VISIBLE
        if (data.isReadingCourseExpired()) {
            readingGuideVie.findViewById<TextView>(R.id.expired_prompt).visibility = View.VISIBLE
            readingGuideVie.findViewById<TextView>(R.id.before_study_test).visibility = View.GONE

        } else {
            readingGuideVie.findViewById<TextView>(R.id.expired_prompt).visibility = View.GONE
            readingGuideVie.findViewById<TextView>(R.id.before_study_test).visibility = View.VISIBLE
            // This listener is attached only while the course is not expired. The test entry
            // starts a vocabulary test from the caller's activity, tagged "reading".
            readingGuideVie.findViewById<View>(R.id.before_study_test).setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    VocabularyTestMain(data.getActivity(), "reading").entryTest()
                }
            })
        }
        // This runs in both branches, so the button's listener is replaced on every setData call.
        readingGuideVie.findViewById<View>(R.id.button).setOnClickListener(data.btnClickListener())
    }

    fun hide() {
        readingGuideVie.visibility = View.GONE
    }

    /**
     * Supplies the host activity, the main button's listener and the expiry flag.
     */
    interface ReadingHomeGuideViewData {

        fun getActivity(): Activity

        fun btnClickListener(): View.OnClickListener

        fun isReadingCourseExpired(): Boolean
    }
}
