/*
 * Shows the words carried in a VMSelectFamiliarWordsKt parcel, submits them, then moves on to a
 * study screen chosen by study mode. The companion start functions build that view model and hand
 * it to ActivityRouter, and takeOutYourParam keeps it for the rest of the screen. onCreate finds
 * the views, adds a one-time guidance overlay on the window root, binds the word list and wires
 * the start button. The button runs SubmitSelectFamiliarWordsTaskKt, and on success the returned
 * id is stored and goStudy routes by mode; reloadData repeats that routing.
 */
package com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.ClickStudyActivity
import com.pelnerex.smartword.activity.study.clickstudykt.selectfamiliarwords.wordlist.SelectWordsAdapterKt
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyActivity
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.base.activity.web.BaseWebActivity
import com.pelnerex.smartword.base.list.baselist.ItemDivider
import com.pelnerex.smartword.base.module.wordquestion.questionactivity.IQuestionActivity
import com.pelnerex.smartword.net.HostHelp
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.model.StudentPermission
import com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit.HRSubmitSelectFamiliarWords
import com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit.SubmitSelectFamiliarWordsTaskKt
import com.pelnerex.smartword.task.word.study.click.choosefamiliarwords.HRGetSelectFamiliarWords
import com.pelnerex.smartword.util.Persistence
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

class SelectFamiliarWordsActivityKt : BaseActivity() {
    /**
     * Set only in takeOutYourParam when the param is a VMSelectFamiliarWordsKt; reading it while
     * unset throws UninitializedPropertyAccessException, and both initWordList and the submit
     * click read it.
     */
    private lateinit var vm: VMSelectFamiliarWordsKt
    /**
     * Filled from the submit result's id in onSuccessReturn; reading it before a successful submit
     * throws.
     */
    lateinit var unitShortHandId: String

    private lateinit var selectWordsRv: ShadowRecyclerView
    private lateinit var startStudyBtn: TextView
    private lateinit var guidanceLayout: View
    /**
     * True only while the guidance overlay is attached, so onSafeBack can remove the overlay
     * instead of leaving the screen.
     */
    private var isShowGuidance = false
    /**
     * Captured in showGuidance so hideGuidance removes the overlay from the same window root;
     * hideGuidance is only reachable after showGuidance has set it.
     */
    private lateinit var decorView: ViewGroup

    companion object {
        fun startForClick(context: Context, result: HRGetSelectFamiliarWords,
                          courseUnit: CourseUnit, course: Course, studentPermission: StudentPermission) {
            // Fixes the mode to CLICK_STUDY, so goStudy later shows the print-confirm dialog.
            start(context, result, IQuestionActivity.StudyMode.CLICK_STUDY, courseUnit, course, studentPermission)
        }

        fun start(context: Context, result: HRGetSelectFamiliarWords, studyMode: IQuestionActivity.StudyMode,
                  courseUnit: CourseUnit, course: Course, studentPermission: StudentPermission) {
            // Builds the parcelable view model from the fetched result's selectWordKt list
            // together with the unit, course and permission.
            start(context, VMSelectFamiliarWordsKt(studyMode,
                    result.selectWordKt, courseUnit.wordUnitId, courseUnit, course, studentPermission))
        }

        fun start(context: Context, vm: VMSelectFamiliarWordsKt) {
            // The view model goes to ActivityRouter as the launch parameter.
            ActivityRouter.start(context, SelectFamiliarWordsActivityKt::class.java, vm)
        }
    }

    override fun takeOutYourParam(param: Parcelable) {
        if (param is VMSelectFamiliarWordsKt) {
            vm = param
        }
    }

    override fun getTitleText(): CharSequence {
        return "选择熟词"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViews()
        initToolBar()
        // The overlay is added to the window's decor view, so it covers the toolbar as well as the
        // content.
        tryShowGuidance()
        initWordList()
        initStartStudyBtn()
    }

    private fun findViews() {
        selectWordsRv = findViewById(R.id.select_words_rv)
        startStudyBtn = findViewById(R.id.start_study_btn)
    }

    private fun initToolBar() {
        // The help button opens the how-to page under the H5 host in a web screen.
        vHelper.addToolBarBtn(R.drawable.ic_toolbar_help, object : ViewClickListener(200) {
            override fun onViewClick(v: View?) {
                BaseWebActivity.start(activity,
                        HostHelp.getH5Host() + "/help/how_to_select_word.html",
                        "如何选择熟词")
            }
        })
        vHelper.showToolBarBtns()
    }

    private fun tryShowGuidance() {
        // The flag defaults to false, so the first visit shows the overlay; it is saved as true
        // before showing, so the overlay appears at most once even if the user leaves without
        // tapping the button.
        val isGuidance = Persistence.get("GUIDANCE_SelectFamiliarWordsActivity_", false, true) as Boolean
        if (!isGuidance) {
            Persistence.save("GUIDANCE_SelectFamiliarWordsActivity_", true)
            showGuidance()
        }
    }

    private fun showGuidance() {
        isShowGuidance = true

        // Inflated with a null parent, so the MATCH_PARENT params are supplied explicitly when it
        // is added to the decor view.
        guidanceLayout = LayoutInflater.from(activity).inflate(R.layout.guidance_select_word, null)
        val params = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        decorView = activity.window.decorView as ViewGroup
        decorView.addView(guidanceLayout, params)
        val btn = guidanceLayout.findViewById<View>(R.id.know_btn)
        btn.setOnClickListener {
            hideGuidance()
        }
    }

    override fun onSafeBack() {
        // While the overlay is showing, back only dismisses it.
        if (isShowGuidance) {
            hideGuidance()
        } else {
            super.onSafeBack()
        }
    }

    private fun hideGuidance() {
        isShowGuidance = false
        decorView.removeView(guidanceLayout)
    }

    private fun initWordList() {
        // With no words, no layout manager or adapter is set and the list stays blank; the start
        // button is still wired and submits the empty list.
        if (vm.wordList.isEmpty()) {
            return
        }

        selectWordsRv.layoutManager = LinearLayoutManager(this)
        selectWordsRv.adapter = SelectWordsAdapterKt(this, vHelper, vm.wordList)
        selectWordsRv.addItemDecoration(object : ItemDivider(activity, false,
                R.color.global_divider_color, R.color.c4_1,
                R.dimen.global_margin_horizontal, R.dimen.zero) {
        })
        // A zero change duration makes item change updates redraw at once, without the default
        // change animation.
        val itemAnimator: RecyclerView.ItemAnimator = selectWordsRv.itemAnimator
        itemAnimator.changeDuration = 0
    }

    private fun initStartStudyBtn() {
        startStudyBtn.setOnClickListener(object : ViewClickListener(200) {
            override fun onViewClick(v: View?) {
                // Sends the current word list and vm.studentUnitId; a broken network shows a
                // toast, and other outcomes fall to ViewHelperTaskListener's handling.
                SubmitSelectFamiliarWordsTaskKt(activity, object : ViewHelperTaskListener<HRSubmitSelectFamiliarWords>(vHelper) {
                    override fun onNetworkBroken() {
                        vHelper.toastNetworkBroken()
                    }

                    override fun onSuccessReturn(result: HRSubmitSelectFamiliarWords) {
                        // Stored before routing, so the id from the submit stays on the activity.
                        unitShortHandId = result.id
                        goStudy()
                    }
                }, vm.wordList, vm.studentUnitId).execute()
            }
        })
    }

    fun goStudy() {
        // For example, CLICK_STUDY shows a print reminder and opens ClickStudyActivity only when
        // it is confirmed, STUDY goes straight to WordStudyActivity, and any other mode does
        // nothing.
        when(vm.studyMode) {
            IQuestionActivity.StudyMode.CLICK_STUDY -> {
                val dialog = SmartConfirmDialog(this)
                dialog.showConfirm("请到后台打印单词表",
                        "打印的单词表将用来1对1学习剪纸条~",
                        "开始背单词", object: ViewClickListener() {
                    override fun onViewClick(v: View) {
                        goClickStudyActivity()
                    }
                })
            }
            IQuestionActivity.StudyMode.STUDY -> {
                goSmartStudyActivity()
            }
            else -> {
            }
        }
    }

    private fun goClickStudyActivity() {
        ClickStudyActivity.startFromSelectFamiliarWords(vHelper, vm.courseUnit, vm.course)
    }

    private fun goSmartStudyActivity() {
        WordStudyActivity.start(vHelper, vm.course, vm.courseUnit, vm.studentPermission)
    }

    /**
     * Reload repeats only the routing step; it does not resubmit the word list.
     */
    override fun reloadData() {
        goStudy()
    }

    override fun getContentView(): Int {
        return R.layout.activity_select_familiar
    }
}
