/*
 * Click handler that sends every word in the view model's list to the reading flow through
 * ReadingSelectStrangeWordEntryController. It then closes the current activity two seconds after
 * the reading article opens.
 */
package com.pelnerex.smartword.activity.study.selectstrangewords

import android.view.View
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.activity.study.selectstrangewords.wordlist.SelectableWord

/**
 * 直接点击的按钮，提交选择的单词
 */
class ReadingDirectlyClickListener(
    internal val viewHelper: ViewHelper,
    private val articleSn: String,
    private val vm: AVMSelectStrangeWords
) : ViewClickListener(true) {
    override fun onViewClick(v: View?) {
        // A new controller is built on each click. Only bindForReading is called, not start, so no
        // word list is fetched from the server.
        val controller = ReadingSelectStrangeWordEntryController(
            viewHelper = viewHelper,
            articleSn = articleSn
        )
        controller.bindForReading(getSelectWords()) {
            // finish is posted 2000 ms later on the clicked view. If v is null, the activity is
            // never finished.
            v?.postDelayed({
                viewHelper.activity.finish()
            }, 2000)
        }
    }

    private fun getSelectWords(): List<SelectableWord> {
        val selectWords = ArrayList<SelectableWord>()
        // Each entry is rebuilt from its word alone, and no other field is passed to the
        // constructor.
        vm.wordList.forEach {
            selectWords.add(SelectableWord(it.word))
        }
        return selectWords
    }
}
