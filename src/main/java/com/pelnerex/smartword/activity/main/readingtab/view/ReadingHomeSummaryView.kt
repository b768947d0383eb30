/*
 * Fills a reading summary panel from ReadingHomeSummaryViewData. It sets the icon, the level as
 * text and on ReadingLevelProgressBar, and the consecutive-days panel. It also sets the article
 * and word counts, the total reading duration and a title formatted by parseTitle. The duration
 * comes from getReadingDurationDescBySecond as a "number-unit" string split on "-". A malformed
 * duration is reported through AppExceptionHandler instead of thrown, so the other fields still
 * update.
 */
package com.pelnerex.smartword.activity.main.readingtab.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.main.readingtab.getReadingDurationDescBySecond
import com.pelnerex.smartword.activity.main.readingtab.parseTitle
import com.pelnerex.smartword.purejava.util.AppExceptionHandler
import com.pelnerex.smartword.widget.chest.chestcombinview.CountUnitView

class ReadingHomeSummaryView(val summaryRootView: View) {
    fun setData(data: ReadingHomeSummaryViewData) {
        (summaryRootView.findViewById<ImageView>(R.id.name_icon)).setImageResource(data.useIcon)
        summaryRootView.findViewById<TextView>(R.id.reading_level).text = "" + data.readingLevel
        // The progress bar clamps a level above maxLevel down to maxLevel.
        summaryRootView.findViewById<ReadingLevelProgressBar>(R.id.level_progress).setLevel(data.readingLevel, data.maxLevel)
        // A count of zero or less hides the whole days panel.
        if (data.continueReadingDays > 0) {
            summaryRootView.findViewById<View>(R.id.continue_reading_days_panel).visibility = View.VISIBLE
            summaryRootView.findViewById<CountUnitView>(R.id.continue_reading_days).setNum("" + data.continueReadingDays)
        } else {
            summaryRootView.findViewById<View>(R.id.continue_reading_days_panel).visibility = View.GONE
        }
        summaryRootView.findViewById<CountUnitView>(R.id.reading_article_count).setNum("" + data.readingArticleCount)
        summaryRootView.findViewById<CountUnitView>(R.id.read_word_count).setNum("" + data.readingWordCount)

        // For a description like "A-B", num is "A" and unit is "B". Without a "-", index 1 is out
        // of bounds and the exception is caught here. Because the title is set after this block,
        // it still updates.
        try {
            val getReadingDurationDescBySecondDesc = getReadingDurationDescBySecond(data.readingDurationSecond)
            val num = getReadingDurationDescBySecondDesc.split("-")[0]
            val unit = getReadingDurationDescBySecondDesc.split("-")[1]
            summaryRootView.findViewById<CountUnitView>(R.id.total_reading_days).setNum(num, unit)
        } catch (ex: Exception) {
            // Reports the failure with a fixed prefix plus the exception message.
            AppExceptionHandler.handle("阅读时长解析@" + ex.message)
        }
        summaryRootView.findViewById<TextView>(R.id.title_view).text = parseTitle(data.title)
    }


    /**
     * Read once per setData call, so the panel reflects the values at that moment.
     */
    interface ReadingHomeSummaryViewData {
        val title: CharSequence


        val continueReadingDays: Int

        val readingArticleCount: Int //累计阅读文章

        val readingWordCount: Long //累计阅读单词

        val readingDurationSecond: Long //累计阅读时长秒

        val maxLevel: Int

        val readingLevel: Int

        /**
         * A drawable resource id passed straight to setImageResource.
         */
        val useIcon: Int
    }
}
