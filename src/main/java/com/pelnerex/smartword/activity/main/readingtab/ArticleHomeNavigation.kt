/*
 * Fetches one article's detail, then walks a one-way decision chain to pick the next screen.
 * Unbound articles go to the one-time guide or to word choosing. Bound articles go to the parse
 * page once study is complete; if no words are chosen yet they take the guide/word-choosing path.
 * Otherwise an unfinished word study opens a continue-or-read dialog, and the rest go straight to
 * reading. Each check passes the same ArticleDetail on.
 */
package com.pelnerex.smartword.activity.main.readingtab

import android.view.View

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.main.readingtab.view.ReadingHomeGuideDialog
import com.pelnerex.smartword.activity.reading.GoReadingWordForStudy
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingArticleActivity
import com.pelnerex.smartword.activity.reading.readingparse.ReadingParseActivity
import com.pelnerex.smartword.activity.study.selectstrangewords.ReadingSelectStrangeWordEntryController
import com.pelnerex.smartword.model.reading.ArticleDetail
import com.pelnerex.smartword.purejava.constant.SharedPrefKeys
import com.pelnerex.smartword.task.read.article.detail.GetArticleDetailTask
import com.pelnerex.smartword.task.read.article.detail.intermediate.ArticleDetailResult
import com.pelnerex.smartword.util.SharedPreferenceUtil
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

class ArticleHomeNavigation(private val articleSn: String, private val viewHelper: ViewHelper) {
    /**
     * Kept so that a later start can cancel the earlier task.
     */
    private var articleDetilaTask: GetArticleDetailTask? = null
    /**
     * Assigned only in the success callback; reading it before a successful load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var articleDetail: ArticleDetail

    fun start() {
        loadArticleDetail()
    }

    private fun loadArticleDetail() {
        // A repeated start cancels the earlier task before creating a new one.
        articleDetilaTask?.cancel()
        articleDetilaTask = GetArticleDetailTask(viewHelper.activity, object : ViewHelperTaskListener<ArticleDetailResult>(viewHelper) {
            override fun onSuccessReturn(result: ArticleDetailResult) {
                // The result is looked up with the same articleSn the task was given.
                articleDetail = result.getArticleDetail(articleSn);
                checkBinding(articleDetail)
            }

            override fun onNetworkBroken() {
                viewHelper.toastNetworkBroken()
            }

        }, articleSn, "");
        articleDetilaTask?.execute()
    }

    private fun checkBinding(articleDetail: ArticleDetail) {
        if (articleDetail.isBind) {
            checkStudyComplete(articleDetail)
        } else {
            checkReadingHomeGuide(articleDetail)
        }
    }

    private fun checkReadingHomeGuide(articleDetail: ArticleDetail) {
        // The guide appears at most once per user key: the flag defaults to true, and
        // showReadingHomeGuide sets it to false.
        if (shouldShowReadingHomeGuide()) {
            showReadingHomeGuide()
        } else {
            entryNewWordChoose()
        }
    }

    private fun checkStudyComplete(articleDetail: ArticleDetail) {
        if (articleDetail.isStudyComplete) {
            entryReadingArticleParseActivity(articleDetail)
        } else {
            checkRecommendNewWord(articleDetail)
        }
    }

    private fun checkRecommendNewWord(articleDetail: ArticleDetail) {
        // isWordChoosed false sends even a bound article back through the guide/word-choosing
        // path.
        if (isHaveRecommendNewWord(articleDetail)) {
            checkReadingHomeGuide(articleDetail)
        } else {
            checkUnStudyNewWord(articleDetail)
        }
    }

    private fun checkUnStudyNewWord(articleDetail: ArticleDetail) {
        // Words were chosen but their study is unfinished, so the user chooses; otherwise reading
        // starts directly.
        if (articleDetail.isInNewWordStudyIng) {
            entryReadingOrNewWordStudyDialog(articleDetail)
        } else {
            entryReadingArticleActivity(articleDetail)
        }
    }

    private fun isHaveRecommendNewWord(articleDetail: ArticleDetail): Boolean {
        return !articleDetail.isWordChoosed
    }

    private fun shouldShowReadingHomeGuide(): Boolean {
        // The key is scoped per user by getUserKey; a missing value counts as true.
        return SharedPreferenceUtil.getBoolean(SharedPrefKeys.getUserKey("shouldShowReadingHomeGuide"), true)
    }

    private fun setReadingHomeGuideShowTag() {
        SharedPreferenceUtil.put(SharedPrefKeys.getUserKey("shouldShowReadingHomeGuide"), false)
    }

    private fun showReadingHomeGuide() {
        // The flag is cleared before the dialog shows, so an interrupted guide still does not
        // reappear.
        setReadingHomeGuideShowTag()
        var readingHomeGuide = ReadingHomeGuideDialog(viewHelper, articleSn, viewHelper.activity)
        readingHomeGuide.showDialog()
    }

    private fun entryNewWordChoose() {
        var articleEntryController: ReadingSelectStrangeWordEntryController = ReadingSelectStrangeWordEntryController(viewHelper, articleSn);
        articleEntryController.start()
    }

    private fun entryReadingNewWordStudy(articleDetail: ArticleDetail) {
        val articleIdentity = ReadingIdentity(articleDetail.articleSign, articleDetail.articleReadingId)
        // Marks the identity as coming from reading before word study begins.
        articleIdentity.isFromReading = true
        val controller = GoReadingWordForStudy(viewHelper, articleIdentity, {}, true)
        controller.studyWordByModel()
    }

    private fun entryReadingArticleParseActivity(articleDetail: ArticleDetail) {
        // Uses articleReadingId rather than articleSn as the parse screen's key.
        ReadingParseActivity.startActivity(viewHelper, articleDetail.articleReadingId)
    }

    private fun entryReadingArticleActivity(articleDetail: ArticleDetail) {
        ReadingArticleActivity.startReadingArticle(viewHelper, articleDetail.articleReadingId)
    }

    private fun entryReadingOrNewWordStudyDialog(articleDetail: ArticleDetail) {
        // The listeners, in order, open the reading article, resume word study, or do nothing.
        SmartConfirmDialog(viewHelper.activity).showCancelAndConfirm(false,
                R.drawable.ic_newdialog_bg_icon_doubt,
                "上次生词未学完，继续学习吗？",
                "生词学完后，阅读答题更顺畅~",
                "挑战阅读答题",
                "继续背单词→",
                View.OnClickListener(){ entryReadingArticleActivity(articleDetail) },
                View.OnClickListener(){ entryReadingNewWordStudy(articleDetail) },
                View.OnClickListener(){
                    // do nth.
                })
    }
}
