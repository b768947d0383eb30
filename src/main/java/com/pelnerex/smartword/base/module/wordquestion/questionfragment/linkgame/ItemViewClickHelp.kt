/*
 * Handles taps in a two-column matching game: each tap is sorted against the item tapped before
 * it, then the views, the remembered selection, the word's result and the sound are updated.
 * onSomeItemViewClicked is the entry point. It calls parseClickOption, which also counts correct
 * pairs, and then dealOption, which runs the animations and sets or clears the remembered item.
 * lastSelectedData and lastSelectedView are written together in every branch, so at most one item
 * waits for a partner. The listener gets the running tap count after each tap, and onCompleted
 * when the correct pairs reach the fragment's group size.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame

import android.app.Activity
import android.support.v4.app.Fragment
import android.view.View

import com.pelnerex.core.util.AnimationUtil
import com.pelnerex.core.util.LogUtil
import com.pelnerex.smartword.GSApplication
import com.pelnerex.smartword.R
import com.pelnerex.smartword.base.module.wordquestion.questionfragment.linkgame.list.RecycleItemModel
import com.pelnerex.smartword.function.questionstudy.questionviews.word.linkgame.LinkGameFragment
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.media.GSMediaPlayer

class ItemViewClickHelp(private val fragment: Fragment, private val onStepChange: OnStepChange?) {
    private val TAG = "LinkGameFragment"
    /**
     * The item tapped before the current one that still waits for a partner; null means nothing is
     * pending.
     */
    private var lastSelectedData: RecycleItemModel? = null
    private var lastSelectedView: View? = null
    /**
     * Counts every tap, including taps that only select or deselect, but only while a listener is
     * set.
     */
    private var linkedSteps = 0
    /**
     * Correct pairs so far; compared with wordsGroupSize to find the last pair.
     */
    private var linkedTrueTimes = 0

    enum class ClickOption {
        /**
         * 新选中的一个单词
         * */
        NEW_WORD,
        /**
         * 之前选中的就是自己
         * */
        SELF,
        /**
         * 正确的配对
         * */
        LINKED_TRUE,
        /**
         * 配对失败
         * */
        LINKED_FALSE,
        /**
         * 配对成功,且是最后一个匹配成功了
         * */
        LINKED_TRUE_GAME_SUCCESS,
        /**
         * 英文=英文 || 中文= 中文
         * */
        LINKED_USELESS
    }

    fun onSomeItemViewClicked(currentSelectedView: View, currentSelectedData: RecycleItemModel) {
        val option = parseClickOption(currentSelectedData)
        dealOption(option, currentSelectedView, currentSelectedData)
        // The counter only moves when a listener exists, so the first reported count is 1.
        onStepChange?.apply {
            linkedSteps++
            onNewStep(linkedSteps)

        }

        // onCompleted fires after onNewStep for the same tap.
        if (option == ClickOption.LINKED_TRUE_GAME_SUCCESS) {
            onStepChange?.onCompleted()
        }
    }


    /**
     * The checks run in order, so tapping the same item again is SELF before the same-language
     * test runs, and only items from different languages reach the word comparison.
     */
    private fun parseClickOption(currentSelectedData: RecycleItemModel): ClickOption {
        return when {
            lastSelectedData == null -> {
                ClickOption.NEW_WORD
            }
            lastSelectedData === currentSelectedData -> {
                ClickOption.SELF
            }
            lastSelectedData?.isEnglishType == currentSelectedData.isEnglishType -> {
                ClickOption.LINKED_USELESS
            }
            // Both items of a pair are built from the same LinkGameWord instance, so identity
            // comparison matches them, while each distractor has its own word object and never
            // matches.
            lastSelectedData?.word === currentSelectedData.word -> {
                // The count goes up before the comparison. With a group size of 4, the fourth
                // correct pair raises it to 4, which is not below 4, so the game ends.
                linkedTrueTimes++
                if (linkedTrueTimes < wordsGroupSize) {
                    ClickOption.LINKED_TRUE
                } else {
                    ClickOption.LINKED_TRUE_GAME_SUCCESS
                }
            }
            else -> {
                ClickOption.LINKED_FALSE
            }
        }
    }

    /**
     * Read on each correct pair; a fragment that is not a LinkGameFragment reports an error and
     * yields 0, so any correct pair then counts as the last.
     */
    private val wordsGroupSize: Int
        get() {
            return if (fragment is LinkGameFragment) {
                fragment.wordsGroupSize
            } else {
                ErrorCanary.alertError("linkgame getWordsGroupSize 0")
                0
            }
        }

    private fun dealOption(
        option: ClickOption,
        currentSelectedView: View,
        currentSelectedData: RecycleItemModel
    ) {
        when (option) {
            ClickOption.NEW_WORD -> {
                LogUtil.d(TAG, "匹配无，新选中一个单词")
                refreshViewOnSelectedNewWord(currentSelectedView)
                lastSelectedView = currentSelectedView
                lastSelectedData = currentSelectedData
                GSMediaPlayer.playRaw(R.raw.link_game_select)
            }
            ClickOption.SELF -> {
                LogUtil.d(TAG, "匹配无，点击了自己")
                refreshViewOnSelectSelf(currentSelectedView)
                lastSelectedView = null
                lastSelectedData = null
                GSMediaPlayer.playRaw(R.raw.link_game_select)
            }
            ClickOption.LINKED_USELESS -> {
                LogUtil.d(TAG, "匹配无效")
                refreshViewOnLinkedFalse(lastSelectedView, currentSelectedView)
                lastSelectedView = null
                lastSelectedData = null
                GSMediaPlayer.playRaw(R.raw.link_game_false)
            }
            ClickOption.LINKED_TRUE -> {
                LogUtil.d(TAG, "匹配成功了")
                // linkResult stays null until the word is judged, and true is only written when it
                // is still null, so a word that was once mismatched keeps false.
                if (currentSelectedData.word.linkResult == null) {
                    LogUtil.d(TAG, "之前没有失败过")
                    currentSelectedData.word.linkResult = true
                } else {
                    LogUtil.d(TAG, "之前失败过了")
                }
                refreshViewOnLinkedTrue(lastSelectedView, currentSelectedView)
                lastSelectedView = null
                lastSelectedData = null
                GSMediaPlayer.playRaw(R.raw.link_game_true)
            }
            ClickOption.LINKED_TRUE_GAME_SUCCESS -> {
                LogUtil.d(TAG, "匹配成功了，游戏结束,结束前得执行最后一组动画")
                if (currentSelectedData.word.linkResult == null) {
                    LogUtil.d(TAG, "之前没有失败过")
                    currentSelectedData.word.linkResult = true
                } else {
                    LogUtil.d(TAG, "之前失败过了")
                }
                refreshViewOnLinkedTrue(lastSelectedView, currentSelectedView)
                lastSelectedView = null
                lastSelectedData = null
                GSMediaPlayer.playRaw(R.raw.link_game_success)
            }
            ClickOption.LINKED_FALSE -> {
                LogUtil.d(TAG, "匹配失败了")
                // The two items differ in language here, so exactly one of them is English, and
                // the miss is written on that item's word.
                if (currentSelectedData.isEnglishType) {
                    currentSelectedData.word.linkResult = false
                } else {
                    lastSelectedData?.word?.apply {
                        linkResult = false
                    }
                }
                refreshViewOnLinkedFalse(lastSelectedView, currentSelectedView)
                lastSelectedView = null
                lastSelectedData = null
                GSMediaPlayer.playRaw(R.raw.link_game_false)
            }
        }
    }


     /**
     * 动画1 配对失败了
     * */
     private fun refreshViewOnLinkedFalse(lastSelectedView: View?, currentSelectedView: View) {
        // Both views stop taking clicks while they shrink, and each listener turns clicks back on
        // and clears the highlight for its own view when its animation ends.
        lastSelectedView?.apply {
            isClickable = false
        }
        currentSelectedView.apply {
            isClickable = false
            isSelected = true
        }
        AnimationUtil.shrink(GSApplication.getContext(), currentSelectedView, object : AnimationUtil.AnimationEndListener {
            override fun onAnimationEnd() {
                currentSelectedView.isSelected = false
                currentSelectedView.isClickable = true
            }
        })
        AnimationUtil.shrink(GSApplication.getContext(), lastSelectedView, object : AnimationUtil.AnimationEndListener {
            override fun onAnimationEnd() {
                lastSelectedView?.isSelected = false
                lastSelectedView?.isClickable = true
            }
        })
    }


    /**
     * 动画2 成功
     * */
    private fun refreshViewOnLinkedTrue(lastSelectedView: View?, currentSelectedView: View) {
        lastSelectedView?.apply {
            isClickable = false
        }
        currentSelectedView.apply {
            isClickable = false
            isSelected = true
        }

        // The explosion plays on each view's parent, and the views become INVISIBLE, so they keep
        // their space in the layout and their clicks are never turned back on.
        AnimationUtil.explosion(fragment.activity as Activity, currentSelectedView.parent as View, object : AnimationUtil.AnimationEndListener {
            override fun onAnimationEnd() {
                currentSelectedView.visibility = View.INVISIBLE
            }
        })

        AnimationUtil.explosion(fragment.activity as Activity, lastSelectedView?.parent as View, object : AnimationUtil.AnimationEndListener {
            override fun onAnimationEnd() {
                lastSelectedView?.visibility = View.INVISIBLE
            }
        })
    }

    /**
     * 新选中的单词
     * */
    private fun refreshViewOnSelectedNewWord(currentClickedTextView: View) {
        currentClickedTextView.isSelected = true
    }

    /**
     * 选中了自己
     * */
    private fun refreshViewOnSelectSelf(currentClickedTextView: View) {
        currentClickedTextView.isSelected = false
    }

    /**
     * Callback for the host: onNewStep gets the running tap count, and onCompleted is called on
     * the tap that makes the last correct pair.
     */
    interface OnStepChange {
        /**
         * 已经点击的步数
         * */
        fun onNewStep(count: Int)

        /**
         * 连接已经全部完成
         * */
        fun onCompleted()

    }
}
