/*
 * Reads the ReadingActivityVM from the fragment arguments and builds a ReadingIdentity from its
 * article reading id, flagged as coming from reading. It then starts word study through
 * GoReadingWordForStudy, passing activity.finish() as the callback, inside the block handed to
 * checkLocationForArticleStudy.
 */
package com.pelnerex.smartword.activity.reading.readingparse

import android.os.Bundle
import com.pelnerex.smartword.activity.main.readingtab.checkLocationForArticleStudy
import com.pelnerex.smartword.activity.reading.GoReadingWordForStudy
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingActivityVM
import com.pelnerex.smartword.base.activity.BaseActivity

/**
 * 尝试打开单词学习，学习结束后关闭当前页面
 */
fun tryStudyWord(arguments: Bundle, activity: BaseActivity) {
    checkLocationForArticleStudy(activity) {
        arguments.getSerializable("EXTRA_ReadingAnswerActivityVM").let {
            // The cast throws if the arguments lack this key or hold another type, so callers must
            // put a ReadingActivityVM under EXTRA_ReadingAnswerActivityVM.
            it as ReadingActivityVM
            it.readingArticleId
        }.let { articleReadingId ->
            ReadingIdentity(
                "",
                articleReadingId
            )
        }.apply {
            isFromReading = true
        }.let { identity ->
            GoReadingWordForStudy(
                activity.viewHelper,
                identity,
                { activity.finish() },
                true
            )
        }.studyWordByModel()
    }
}
