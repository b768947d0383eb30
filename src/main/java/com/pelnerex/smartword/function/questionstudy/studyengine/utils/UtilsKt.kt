/*
 * Helpers for a study engine: they fold a StudyResultCore into running statistics or a
 * first-answer record, swap fragments into a container, set up a one-node progress bar, and play a
 * word's audio while its speaker image animates. They also decide whether a spelling track that
 * was wrong once still counts as right because of a neighbouring-key slip. The functions share no
 * state, and each works only on its receiver and arguments.
 */
@file:JvmName("UtilsKt")

package com.pelnerex.smartword.function.questionstudy.studyengine.utils

import android.graphics.drawable.AnimationDrawable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.widget.ImageView

import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.smartword.activity.reviewnew.study.model.model.reivewquestion.ReviewWord
import com.pelnerex.smartword.function.questionstudy.studyengine.model.AnswerTrack
import com.pelnerex.smartword.function.questionstudy.studyengine.model.FirstRecordCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyResultCore
import com.pelnerex.smartword.function.questionstudy.studyengine.model.StudyStatisticCore
import com.pelnerex.smartword.model.word.Word
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.audioresourcemanager.AudioResourceManager
import com.pelnerex.smartword.util.errorcanary.ErrorCanary
import com.pelnerex.smartword.util.errorcanary.nullCanary
import com.pelnerex.smartword.widget.horizontalprogressbar.HorizontalProgressBar
import com.pelnerex.smartword.widget.horizontalprogressbar.ProgressNodes

/**
 * Adds the result's valid duration and records isAnswerRight under its question type, but only
 * when nullCanary accepts that value. The result's start and end times are then passed to
 * startEndStatistic.
 */
fun StudyStatisticCore.mergeStudyResultCore(result: StudyResultCore) {
    this.addDuration(result.validDuration)
    val answerRight = result.isAnswerRight
    if (answerRight.nullCanary("没有提交结果 " + result.questionType.name())) {
        this.addRight(result.questionType, answerRight)
    }

    this.startEndStatistic.setStartTime(result.startTime)
    this.startEndStatistic.setEndTime(result.getEndTime())
}

/**
 * Copies only the answer outcome and the question type. No duration or times go into the first
 * record.
 */
fun FirstRecordCore.mergeStudyResultCore(result: StudyResultCore) {
    this.isAnswerRight = result.isAnswerRight
    this.questionType = result.questionType
}


/**
 * replace removes whatever fragment sits in the container. commitAllowingStateLoss lets this run
 * after the host has saved its state, but the change may then be lost on restore.
 */
fun FragmentManager.showFragment(fragment: Fragment, containerId: Int) {
    val transaction = this.beginTransaction()
    transaction.replace(containerId, fragment)
    transaction.commitAllowingStateLoss()
}

/**
 * Same as the FragmentManager version, using the activity's support fragment manager.
 */
fun AppCompatActivity.showFragment(fragment: Fragment, containerId: Int) {
    val transaction = supportFragmentManager.beginTransaction()
    transaction.replace(containerId, fragment)
    transaction.commitAllowingStateLoss()
}

/**
 * Gives the bar exactly one PROGRESS node, starting at 0.
 */
fun initSingleLineProgressBar(bar: HorizontalProgressBar) {
    bar.configNodes(
            ProgressNodes(
                    arrayListOf(
                            ProgressNodes.ProgressNode(ProgressNodes.NodeType.PROGRESS, 0)
                    )
            )
    )
}

/**
 * stop returns Unit, so the elvis branch reports an error only when the drawable is not an
 * AnimationDrawable.
 */
fun tryStopAnim(view: ImageView) {
    (view.drawable as? AnimationDrawable)?.let {
        it.stop()
    } ?: ErrorCanary.alertError("stop not a AnimationDrawable")
}

@JvmOverloads
fun speakWordWithAnimal(vHelper: ViewHelper, word: Word, imageView: ImageView, callback: AudioResourceManager.PlayCallback? = null) {
    vHelper.activity ?: return
    if (vHelper.activity.isFinishing) {
        return
    }

    // Audio starts before the drawable check, so a word still plays when the image cannot animate.
    word.playAudio(callback)

    val audioDuration = word.audioDuration

    val drawable = (imageView.drawable as? AnimationDrawable) ?: run {
        ErrorCanary.alertError("stop not a AnimationDrawable")
        return
    }
    drawable.start()

    // After audioDuration the animation stops and resets to its first frame, so each play starts
    // and ends on the same picture.
    vHelper.postDelayed({
        drawable.stop()
        drawable.selectDrawable(0)
    }, audioDuration)
}

fun AnswerTrack.isRight(word: String): Boolean {
    /**
     * 只错一次且错误来自误点了相邻按键时，仍视为答对
     */

    val keys = arrayOf(
            '*', 'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p', '*', '*',//第一行
            'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l', '*', '*',//第二行
            '1', 'z', 'x', 'c', 'v', 'b', 'n', 'm', '2', '*', '*',//第三行
            '3', '4', '5', '6', '7', '*')
    // Tells whether answerInput sits directly left or right of myInput in keys, ignoring case. A
    // char missing from keys has index -1, so both of its sides read '*'.
    fun isMentionKey(myInput: Char, answerInput: Char): Boolean {
        fun Char.toLowerCase(): Char {
            return Character.toLowerCase(this)
        }

        val myInputLower = myInput.toLowerCase()
        val answerInputLower = answerInput.toLowerCase()


        var leftKey: Char? = keys.elementAtOrElse(keys.indexOf(myInputLower) - 1) { '*' }
        var rightKey: Char? = keys.elementAtOrElse(keys.indexOf(myInputLower) + 1) { '*' }

        return answerInputLower == leftKey || answerInputLower == rightKey
    }

    // With getSizeOf(false) at 0 the track is right. With more than 1 it is wrong.
    if (getSizeOf(false) == 0) {
        Sniffer.get().d("", "全拼误点击校验-----TRUE：一次也没有回答错误")
        return true
    } else if (getSizeOf(false) == 1) {
        val it = findAnswerIndex(1, false)
        it ?: return false
        Sniffer.get().d("", "全拼误点击校验-----answer=$word,wrongAnswer=$it")
        val size = word.length
        if (it.answer == null || size != it.answer!!.length) {
            Sniffer.get().d("", "全拼误点击校验------FALSE：输入与预期单词长度不一致")
            return false
        }
        var keyCount = 0
        var misClick = 0
        // Example: "cat" typed as "xat" gives keyCount 1, and 'x' sits left of 'c' in keys, so
        // misClick is 1 and the track is right. "bat" also gives keyCount 1 but misClick 0, so it
        // is wrong.
        for (i in 0 until size) {
            if (word[i] != it.answer!![i]) keyCount++
            if (isMentionKey(word[i], it.answer!![i])) misClick += 1
        }
        if (keyCount >= 2) {
            Sniffer.get().d("", "全拼误点击校验------FALSE：总错误字母的个数为$keyCount")
            return false
        }
        // Only a differing letter can be a neighbour key, so this branch passes when the single
        // difference was an adjacent key.
        if (misClick == 1) {
            Sniffer.get().d("", "全拼误点击校验------TRUE：易错字母的个数为$misClick")
            return true
        } else {
            Sniffer.get().d("", "全拼误点击校验------FALSE：易错字母的个数为$misClick")
            return false
        }
    } else {
        Sniffer.get().d("", "全拼误点击校验------FALSE：错了不止一次")
        return false
    }
}

/**
 * True for exactly three spelling question types.
 */
fun QType.isSpellQuestion(): Boolean {
    return this == QType.SINGLE_SPELL_WATCH_WORD || this == QType.SINGLE_SPELL_LISTEN_WORD || this == QType.SINGLE_SPELL_WATCH_SENTENCE
}

/**
 * Returns the first element of the first hollow section's content, or an empty string when no
 * section is hollow.
 */
fun getSentenceAnswer(question: ReviewWord): String {
    question.content.cSentenceSpell.sentence.sentenceSections.forEach {
        if (it.isHollow) return it.content[0]
    }
    return ""
}
/**
 * The -1 and +1 cancel, so the result equals intervalSize; for example, 4 gives 4.
 */
fun getEndStrengthenStep(intervalSize: Int): Int{
    return intervalSize -1 + 1
}
