/*
 * Callback for clicks on a reading question option, passing that question's ReadingQuestionVM.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestion

import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM

interface ReadingQuestionOptionClickListener{
    fun onItemClickListener(readingQuestionVM: ReadingQuestionVM)
}
