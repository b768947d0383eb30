/*
 * Drives entry into a reading article. start fetches the selectable words for articleSn. If any
 * words come back, it opens the strange-word selection screen; if none do, it submits the empty
 * list at once. bindForReading submits words for the article and, on success, opens
 * ReadingArticleActivity with the returned learning id before running the caller's callback. Both
 * network tasks show a toast through viewHelper when the network is broken.
 */
package com.pelnerex.smartword.activity.study.selectstrangewords

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingArticleActivity
import com.pelnerex.smartword.activity.study.selectstrangewords.wordlist.SelectableWord
import com.pelnerex.smartword.base.module.wordquestion.questionactivity.IQuestionActivity
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.model.StudentPermission
import com.pelnerex.smartword.task.read.word.learn.ChooseWordsTask
import com.pelnerex.smartword.task.read.word.learn.strangewordsubmit.ReadingSubmitSelectStrangeWordsTask
import com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit.HRSubmitSelectFamiliarWords
import com.pelnerex.smartword.task.word.study.click.choosefamiliarwords.HRGetSelectFamiliarWords

class ReadingSelectStrangeWordEntryController(
    private val viewHelper: ViewHelper,
    private val articleSn: String
) {

    fun start() {
        // 获取 wordList
        ChooseWordsTask(viewHelper.activity,
            object : ViewHelperTaskListener<HRGetSelectFamiliarWords>(viewHelper) {
                override fun onSuccessReturn(result: HRGetSelectFamiliarWords) {
                    tryGoSelectStrangeWordsActivity(result)
                }

                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                }
            }, articleSn).execute()
    }

    private fun tryGoSelectStrangeWordsActivity(result: HRGetSelectFamiliarWords) {
        val words = result.selectableWords
        // Example: three returned words open the selection screen. Zero words skip that screen, so
        // the empty list is submitted and the article opens directly.
        if (words.size > 0) {
            goSelectStrangeWordsActivity(words)
        } else {
            bindForReading(words)
        }
    }


    private fun goSelectStrangeWordsActivity(words: List<SelectableWord>) {
        // The second identity field is left empty. isFromReading is set to true on the identity
        // that travels in the view model.
        val identity = ReadingIdentity(articleSn, "")
        identity.isFromReading = true
        // Reading mode passes an empty studentUnitId, a default-constructed CourseUnit and Course,
        // and a permission built from the literal "3".
        val vm = AVMSelectStrangeWords(
            IQuestionActivity.StudyMode.READING, words,
            "", CourseUnit(), Course(),
            StudentPermission("3"), identity
        )
        SelectStrangeWordsActivity.start(viewHelper.activity, vm)
    }

    /**
     * This method is public so ReadingDirectlyClickListener can submit directly. onAfterGoReading
     * does nothing by default and runs only after a successful submit.
     */
    fun bindForReading(words: List<SelectableWord>, onAfterGoReading: () -> (Unit) = {}) {
        ReadingSubmitSelectStrangeWordsTask(viewHelper.activity,
            object : ViewHelperTaskListener<HRSubmitSelectFamiliarWords>(viewHelper) {
                override fun onSuccessReturn(result: HRSubmitSelectFamiliarWords) {
                    goReading(result.readingArticleLearningId)
                    // The callback runs after the reading activity has been launched, so a caller
                    // that finishes its own screen does so only once reading has started.
                    onAfterGoReading()
                }

                // On a network failure only a toast is shown and the callback never runs. In that
                // case, the click listener's delayed finish is never scheduled.
                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                }
            }, words, articleSn).execute()
    }

    private fun goReading(articelReadingId: String) {
        ReadingArticleActivity.startReadingArticle(viewHelper, articelReadingId)
    }
}
