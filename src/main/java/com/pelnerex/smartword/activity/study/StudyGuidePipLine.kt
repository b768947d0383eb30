/*
 * Decides whether a guide dialog comes before word study for a course unit. start checks a stored
 * tag keyed by the word set id and unit id. If the tag is set, study starts at once; otherwise the
 * dialog is shown and the tag is stored. The dialog's start button and its close listener both
 * call study, which launches WordStudyActivity and then notifies afterStudy. The dialog's title,
 * tips and word counts come from the course unit and the study-question result.
 */
package com.pelnerex.smartword.activity.study

import android.app.Activity
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.View

import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.guide.GuidePipLine
import com.pelnerex.smartword.activity.study.view.guidestudydialog.GuideStudyDialog
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyActivity
import com.pelnerex.smartword.model.UserStorage
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.model.StudentPermission
import com.pelnerex.smartword.purejava.util.log.Sniffer
import com.pelnerex.smartword.task.word.study.studywords.HRGetUnitStudyQuestionsKt
import com.pelnerex.smartword.util.SimpleSpanBuilder
import com.pelnerex.smartword.util.UIUtils
import com.pelnerex.smartword.widget.dialog.guide.GuideDialog

/**
 * 单词学习引导管道
 * 1. 触发学习业务是通过[start]
 * 2. 页面显示[GuideStudyDialog]，当用户关闭然后执行学习业务
 */
class StudyGuidePipLine(private val activity:Activity
                        , private val result: HRGetUnitStudyQuestionsKt
                        , private val course: Course
                        , private val courseUnit: CourseUnit
                        , private val studentPermission: StudentPermission
                        , private val afterStudy: AfterStudy?
                        , private val dialogCloseListener: View.OnClickListener?) : GuidePipLine {

    /**
     * The tag is stored right after the dialog is shown, before the user taps anything. Leaving
     * the dialog without starting study still counts as shown for this pair.
     */
    override fun start() {
        if(UserStorage.isSmartStudyTaged(course.wordCourse.studentWordSetId, courseUnit.wordUnit.studentUnitId)){
            //如果这个课程已经被显示过新手引导
            study()
        }else{
            //显示新手引导
            newGuideStudyDialog().showDialog()
            //标记这个课程已经被显示过新手引导
            UserStorage.tagSmartStudy(course.wordCourse.studentWordSetId, courseUnit.wordUnit.studentUnitId)
        }
    }

    /**
     * onAfterStudy runs as soon as realStart returns, without waiting for the study screen to
     * finish.
     */
    private fun study(){
        Sniffer.get().d("", "学习引导对话框--开始学习")
        WordStudyActivity.realStart(activity, result, course, courseUnit, studentPermission)
        Sniffer.get().d("", "进入学习Activity的start被调用")
        afterStudy?.onAfterStudy()
    }

    /**
     * Each call builds a new dialog, and its data getters read the captured fields each time they
     * are called.
     */
    fun newGuideStudyDialog() : GuideStudyDialog{
        return GuideStudyDialog(activity, object : GuideStudyDialog.GuideStudyDialogData {
            override fun getTitle(): CharSequence {

                val builder = SimpleSpanBuilder()
                // The title is the unit name in size t1, bold italic, followed by a smaller label
                // in size t5 and another color.
                builder.add(courseUnit.unitName.toString(), UIUtils.size(R.dimen.t1), UIUtils.color(R.color.c2_1), StyleSpan(Typeface.BOLD_ITALIC))
                builder.add("单词学习", UIUtils.size(R.dimen.t5), UIUtils.color(R.color.c4_1))

                return builder.build()
            }

            override fun getBtnListener(): View.OnClickListener {
                return object : ViewClickListener(true) {
                    override fun onViewClick(v: View) {
                        study()
                    }
                }
            }

            override fun getBtnName(): String {
                return "开始学习"
            }

            override fun getTipsTitle(): String {
                return "学习小技巧"
            }

            override fun getDialogBottomHint(): String {
                return ""
            }

            override fun getTips(): List<CharSequence> {
                // Each tip uses '#' to separate its heading from its explanation. GuideStudyDialog
                // decides how that text is rendered.
                return arrayOf("见词就读：#大声读单词说词义，中英文不分离",
                        "五秒答题：#快速反应，5秒后不会，选不认识",
                        "口快手慢：#先说出单词和词义，口比手快",
                        "出错读三遍：#错了读三遍，读不准听系统发音").toList()
            }

            // The first entry always shows result.totalCount. After it comes one entry per word
            // group, in order. For example, groups of 10 and 8 words give 总单词, then 第1组 with 10
            // and 第2组 with 8.
            override fun getGroupCountList(): MutableList<GuideDialog.NameCount> {
                val nameCountList = mutableListOf<GuideDialog.NameCount>()
                nameCountList.add(object : GuideDialog.NameCount {
                    override fun getCount(): Int {
                        return result.totalCount
                    }

                    override fun getName(): String {
                        return "总单词"
                    }
                })
                if(result.wordGroup.size > 0){
                    for(i in 0..result.wordGroup.size-1){
                        nameCountList.add(object : GuideDialog.NameCount{
                            override fun getCount(): Int {
                                // The count is read lazily, each time getCount is called. If that
                                // group's words list is null, the !! throws at that point.
                                return result.wordGroup.get(i).words!!.size
                            }

                            override fun getName(): String {
                                // i + 1 turns the zero-based index into labels starting at 第1组.
                                return "第${i+1}组"
                            }
                        })
                    }
                }
                return nameCountList
            }

            override fun getTitleDrawable(): Int {
                return R.drawable.ic_guide_dialog_zhiniu_happy
            }

            // Closing the dialog also starts study, and only afterwards passes the click to the
            // caller's listener.
            override fun getCloseClickListener(): View.OnClickListener? {
                return object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        study()
                        //关闭事件回调给使用者
                        dialogCloseListener?.onClick(v)
                    }
                }
            }

        })
    }

    /**
     * 开始学习之后的回调
     */
    interface AfterStudy{
        fun onAfterStudy()
    }

}
