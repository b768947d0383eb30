/*
 * Shows a bottom sheet with the dictionary entry for the word selected in an article TextView, and
 * highlights that selection while the sheet is open. showWordExplanation puts a rounded background
 * span on the current selection and builds the sheet from ReadingArticleDictionaryDB. The sheet's
 * dismiss listener calls onDismiss, which removes the highlight and recolors the word if it is
 * recorded as a new word for this article. The isShowing flag links the two, so a second show is
 * ignored until onDismiss clears it. The sheet can also play the word's audio through
 * audioAniViewSwitcher under key 2 and add the word via AddNewWordTask.
 */
package com.pelnerex.smartword.activity.reading.readinganswer

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.net.HttpResult
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.reading.NewWordRecordDB
import com.pelnerex.smartword.activity.reading.ReadingArticleDictionaryDB
import com.pelnerex.smartword.activity.singleh5.worddetail.WordDetailActivity
import com.pelnerex.smartword.function.audioresource.AudioResourceExplorer
import com.pelnerex.smartword.model.word.AudioResource
import com.pelnerex.smartword.purejava.util.AppExceptionHandler
import com.pelnerex.smartword.task.read.article.addnewword.AddNewWordTask
import com.pelnerex.smartword.task.read.article.articlewordinfo.ExampleSentence
import com.pelnerex.smartword.task.read.article.articlewordinfo.WordEntry
import com.pelnerex.smartword.util.UIUtils
import com.pelnerex.smartword.util.animationutil.AnimationDrawableCreator
import com.pelnerex.smartword.util.animationutil.AudioAniViewSwitcher
import com.pelnerex.smartword.widget.bottomview.BaseBottomView
import com.pelnerex.smartword.widget.bottomview.OnDismissListener
import com.pelnerex.smartword.widget.span.RoundedBackgroundSpan

class ShowWordExplanation(private val viewHelper: ViewHelper, private val contentView: TextView, private val readingArticleId: String) {
    private var wordExplanationView: BaseBottomView? = null
    val audioAniViewSwitcher = AudioAniViewSwitcher()
    private var isShowing = false
    /**
     * One span instance is reused, so removeSpan in removeSpanBgAndSetNewWordColor removes exactly
     * the highlight that showSpanBg attached.
     */
    private val selectBGColor: RoundedBackgroundSpan

    init {
        val res = viewHelper.resources
        selectBGColor = RoundedBackgroundSpan(res.getColor(R.color.c1_1_40), contentView.textColors.defaultColor)
        this.audioAniViewSwitcher.isShowBeforeLoadToast = false
    }

    fun showWordExplanation(sourceWord: String) {
        // Taps are ignored while a sheet is open; the flag is set only after the sheet is built
        // and is cleared only by onDismiss.
        if (isShowing) {
            return
        }

        // The highlight uses contentView's current selection, not sourceWord, so the caller must
        // set the selection before calling.
        showSpanBg(sourceWord)
        prepareAndShowShowWordExplanation(sourceWord)
        isShowing = true
    }

    fun hideWordExplanation() {
        wordExplanationView?.dismiss()
        // Stops the word audio, which showSentenceAudio registered under key 2.
        audioAniViewSwitcher.stop(2)
    }

    /**
     * Runs from the sheet's dismiss listener; the guard makes a repeated dismissal a no-op.
     */
    fun onDismiss() {
        if (!isShowing) {
            return
        }

        removeSpanBgAndSetNewWordColor()
        isShowing = false
    }

    val isExplanationShowing: Boolean
        get() = isShowing

    private fun removeSpanBgAndSetNewWordColor() {
        try {
            // The selection range is read again at dismissal, so the selection must not change
            // while the sheet is open.
            val selectedWord = contentView.text.subSequence(contentView.selectionStart, contentView.selectionEnd)
            // A word recorded as new for this article gets the c2_2 foreground span, so it stays
            // marked after the background is removed below.
            if (NewWordRecordDB.isNewWordExsit(selectedWord.toString(), readingArticleId)) {
                (contentView.text as SpannableString).setSpan(UIUtils.color(R.color.c2_2), contentView.selectionStart, contentView.selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } catch (e: Exception) {
            // The failure is reported and swallowed, so the background removal below still runs.
            AppExceptionHandler.handle("${contentView.selectionStart}, ${contentView.selectionEnd}, $readingArticleId" + "设置文章前景span崩溃了")
        }

        (contentView.text as SpannableString).removeSpan(selectBGColor)
    }

    private fun showSpanBg(selectedWord: String) {
        try {
            (contentView.text as SpannableString).setSpan(selectBGColor, contentView.selectionStart, contentView.selectionEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } catch (e: Exception) {
            // Reported and swallowed, so the sheet is still built and shown without a highlight.
            AppExceptionHandler.handle(selectedWord + "," + contentView.selectionStart + ", " + contentView.selectionEnd + "," + readingArticleId + "设置背景span崩溃了" + e.toString())
        }
    }

    private fun prepareAndShowShowWordExplanation(clickedWord: String) {
        // Null when the dictionary has no entry; the sheet then shows clickedWord and a link to
        // WordDetailActivity instead of meanings.
        val wordEntry = ReadingArticleDictionaryDB.find(clickedWord)

        // A new sheet is created on each show and replaces the field, so hideWordExplanation and
        // refreshAddNewWordButton act on the latest one.
        wordExplanationView = BaseBottomView(viewHelper.activity, R.layout.word_dictionary_view)
        wordExplanationView?.findViewById<View?>(R.id.close)?.setOnClickListener(
            View.OnClickListener { hideWordExplanation() })

        (wordExplanationView?.findViewById<View?>(R.id.word) as TextView).text = (wordEntry?.originWord ?: clickedWord)
        // Must run after the field is assigned, because refreshAddNewWordButton dereferences it
        // with !!.
        refreshAddNewWordButton(wordEntry, clickedWord)

        (wordExplanationView?.findViewById<View?>(R.id.phonetic) as TextView).text = (wordEntry?.phonetic?.en)
        showSentenceAudio(wordExplanationView?.findViewById<View?>(R.id.phonetic_horn) as ImageView, wordEntry)

        if (wordEntry == null) {
            // With no entry there are no meanings to show, so only the detail link is shown.
            wordExplanationView?.findViewById<View?>(R.id.word_meaning)?.visibility = View.GONE

            wordExplanationView?.findViewById<View?>(R.id.explain_detail)?.visibility = View.VISIBLE
            wordExplanationView?.findViewById<View?>(R.id.explain_detail)?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    WordDetailActivity.start(viewHelper.activity, clickedWord)
                }
            })
        } else {
            wordExplanationView?.findViewById<View?>(R.id.word_meaning)?.visibility = View.VISIBLE
            (wordExplanationView?.findViewById<View?>(R.id.word_meaning) as TextView).text = (meansText(wordEntry))

            wordExplanationView?.findViewById<View?>(R.id.explain_detail)?.visibility = View.GONE
        }

        // Runs for both branches; with a null entry it hides the sentence container.
        updateExamples(wordEntry)

        wordExplanationView?.setCancelable(true)
        // Ties closing the sheet to onDismiss, so the highlight is removed and isShowing is reset.
        wordExplanationView?.setOnDismissListener(object : OnDismissListener {
            override fun onDismiss(dialog: Any?) {
                this@ShowWordExplanation.onDismiss()
            }
        })
        wordExplanationView?.show()
    }

    /**
     * Builds one line per meaning, with the attr prefix only when it is non-empty. For example,
     * means ("n.", "apple") and ("", "fruit") give "n. apple\nfruit". A null entry gives "".
     */
    private fun meansText(wordEntry: WordEntry?): String {
        val sb = StringBuilder()
        wordEntry?.means?.forEachIndexed { index, means ->
            if (index != 0) {
                sb.append("\n")
            }
            if (!TextUtils.isEmpty(means.attr)) {
                sb.append(means.attr + " ")
            }
            sb.append(means.mean)
        }
        return sb.toString()
    }

    private fun updateExamples(wordEntry: WordEntry?) {
        val exampleSentences = wordEntry?.sentences
        // Shows at most two sentences. With three sentences, the first two are shown as "1." and
        // "2."; with exactly one, the second slot is hidden.
        if (wordEntry != null && exampleSentences!!.size > 0) {
            wordExplanationView?.findViewById<View?>(R.id.sentence_container)?.visibility = View.VISIBLE
            wordExplanationView?.findViewById<View?>(R.id.example_sentence1)?.visibility = View.VISIBLE
            fillExample(wordExplanationView?.findViewById<View?>(R.id.example_sentence1), exampleSentences.get(0), 1)
            if (exampleSentences.size == 1) {
                wordExplanationView?.findViewById<View?>(R.id.example_sentence2)?.visibility = View.GONE
            } else {
                wordExplanationView?.findViewById<View?>(R.id.example_sentence2)?.visibility = View.VISIBLE
                fillExample(wordExplanationView?.findViewById<View?>(R.id.example_sentence2), exampleSentences.get(1), 2)
            }
        } else {
            wordExplanationView?.findViewById<View?>(R.id.sentence_container)?.visibility = View.GONE
        }
    }

    /**
     * num becomes the visible prefix, so 2 renders as "2.".
     */
    private fun fillExample(root: View?, es: ExampleSentence, num: Int) {
        (root?.findViewById<View>(R.id.num) as TextView?)?.text = "" + num + "."
        (root?.findViewById<View>(R.id.en) as TextView?)?.text = es.en
        (root?.findViewById<View>(R.id.ch) as TextView?)?.text = es.cn
    }

    private fun showSentenceAudio(audioHorn: ImageView?, wordEntry: WordEntry?) {
        // When there is no valid audio, the horn icon is hidden and nothing is registered with the
        // switcher.
        if ((wordEntry != null) && wordEntry!!.audio_resource.isValid) {
            // A three-frame horn animation with 150 ms per frame, handed to the switcher to
            // animate during playback.
            val awd = AnimationDrawableCreator(viewHelper.activity.getApplicationContext())
                .add(R.drawable.ic_word_explnation_horn1, 150)
                .add(R.drawable.ic_word_explnation_horn2, 150)
                .add(R.drawable.ic_word_explnation_horn3, 150)
                .build()

            audioHorn?.setImageDrawable(awd)

            var ar = AudioResource(wordEntry!!.audio_resource.id, 1, wordEntry.audio_resource.url)
            // Key 2 is the same key used by play here and stop in hideWordExplanation. preLoad
            // below fetches the audio before the first tap.
            audioAniViewSwitcher.add(2, awd, ar, null)
            audioHorn?.setOnClickListener(View.OnClickListener { v -> audioAniViewSwitcher.play(2) })

            AudioResourceExplorer.preLoad(ar)
        } else {
            audioHorn?.visibility = View.GONE
        }
    }

    /**
     * Public and re-run after a successful add to update the label. A null entry or a false
     * needAnd() hides the button. An already-recorded word shows a disabled label; otherwise the
     * button is enabled and wired to addNewWord.
     */
    fun refreshAddNewWordButton(wordEntry: WordEntry?, clickedWord: String) {
        val addNewWord = wordExplanationView!!.findViewById<View>(R.id.add_new_word) as TextView

        if (wordEntry == null || !wordEntry.needAnd()) {
            addNewWord.visibility = View.GONE
        } else {
            if (NewWordRecordDB.isNewWordExsit(clickedWord, readingArticleId)) {
                addNewWord.text = "已添加生词"
                addNewWord.isEnabled = false
            } else {
                addNewWord.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        addNewWord(wordEntry, clickedWord)
                    }
                })
                addNewWord.text = "加入生词"
                addNewWord.isEnabled = true
            }
        }
    }

    /**
     * On success the word is recorded locally and the button is refreshed, which now finds the
     * record and disables it. On network failure only a toast appears, and the button stays
     * enabled for a retry.
     */
    private fun addNewWord(wordEntry: WordEntry?, clickedWord: String) {
        AddNewWordTask(viewHelper.activity,
            object : ViewHelperTaskListener<HttpResult>(viewHelper) {
                override fun onNetworkBroken() {
                    viewHelper.toastNetworkBroken()
                }

                override fun onSuccessReturn(result: HttpResult) {
                    NewWordRecordDB.append(readingArticleId, clickedWord)
                    refreshAddNewWordButton(wordEntry, clickedWord)
                }
            },
            readingArticleId,
            clickedWord
        )
            .execute()
    }
}
