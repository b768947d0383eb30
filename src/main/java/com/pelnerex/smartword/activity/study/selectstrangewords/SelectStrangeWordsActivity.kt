/*
 * Lets a student pick words to memorize from a unit's word list, then submits the picks and opens
 * the next study screen. The companion wraps the fetch result and course data in an
 * AVMSelectStrangeWords and passes it through ActivityRouter; getContentView reads it back from
 * the intent and uses it to choose the layout. A mutable selectedSize counter is shared by the
 * adapter callbacks, the submit button and the reading-mode listeners. In normal mode a successful
 * submit leads to goStudy, which opens ClickStudyActivity or WordStudyActivity according to
 * vm.studyMode; in reading mode separate listeners handle submitting and going straight to
 * reading.
 */
package com.pelnerex.smartword.activity.study.selectstrangewords

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.util.DS
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.study.clickstudy.clickstudy.ClickStudyActivity
import com.pelnerex.smartword.activity.study.selectstrangewords.wordlist.SelectableWordsAdapter
import com.pelnerex.smartword.activity.study.wordstudy.WordStudyActivity
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.base.list.baselist.ItemDivider
import com.pelnerex.smartword.base.module.wordquestion.questionactivity.IQuestionActivity
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.purejava.model.StudentPermission
import com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit.HRSubmitSelectFamiliarWords
import com.pelnerex.smartword.task.word.study.click.choosefamiliarsubmit.SubmitSelectStrangeWordsTask
import com.pelnerex.smartword.task.word.study.click.choosefamiliarwords.HRGetSelectFamiliarWords
import com.pelnerex.smartword.util.MyMailUtils
import com.pelnerex.smartword.widget.RecordClickListener
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

class SelectStrangeWordsActivity : BaseActivity() {

    companion object {
        /**
         * Target pick count in normal mode, and also the exact unit word count that turns an
         * already-studied unit into a re-study.
         */
        private const val SELECT_SIZE = 14

        /**
         * Fixes the mode to STUDY, so goStudy later opens WordStudyActivity.
         */
        fun startForSmart(
            context: Context, result: HRGetSelectFamiliarWords,
            courseUnit: CourseUnit, course: Course, studentPermission: StudentPermission
        ) {
            start(
                context, result, IQuestionActivity.StudyMode.STUDY,
                courseUnit, course, studentPermission
            )
        }
        /**
         * Fixes the mode to CLICK_STUDY, so goStudy later opens ClickStudyActivity, after a
         * confirm dialog unless this is a re-study.
         */
        fun startForClick(
            context: Context, result: HRGetSelectFamiliarWords,
            courseUnit: CourseUnit, course: Course, studentPermission: StudentPermission
        ) {
            start(
                context, result, IQuestionActivity.StudyMode.CLICK_STUDY,
                courseUnit, course, studentPermission
            )
        }

        /**
         * Copies selectableWords from the fetch result and wordUnitId from the course unit into
         * the view model.
         */
        fun start(
            context: Context, result: HRGetSelectFamiliarWords,
            studyMode: IQuestionActivity.StudyMode, courseUnit: CourseUnit, course: Course,
            studentPermission: StudentPermission
        ) {
            start(
                context,
                AVMSelectStrangeWords(
                    studyMode, result.selectableWords,
                    courseUnit.wordUnitId, courseUnit, course, studentPermission
                )
            )
        }

        /**
         * ActivityRouter carries vm as a Parcelable extra, which getContentView reads back.
         */
        fun start(context: Context, vm: AVMSelectStrangeWords) {
            ActivityRouter.start(context, SelectStrangeWordsActivity::class.java, vm)
        }
    }

    /**
     * Assigned from the routed parcel in both getContentView and takeOutYourParam.
     */
    private lateinit var vm: AVMSelectStrangeWords
    /**
     * True only when a unit with status "4" has exactly SELECT_SIZE words. It pre-selects every
     * word, lifts the minimum-count check on submit, is sent with the submission and skips the
     * print dialog in click study.
     */
    private var isReStudy = false

    override fun takeOutYourParam(param: Parcelable) {
        if (param is AVMSelectStrangeWords) {
            vm = param
        }
    }

    /**
     * Casts the routed extra directly, then picks the reading layout when vm comes from reading.
     */
    override fun getContentView(): Int {
        val param = intent.getParcelableExtra<Parcelable>("ACTIVITY_ROUTER_ACTIVITY_OBJECT_PARAM")
        vm = param as AVMSelectStrangeWords
        return if( vm.readingIdentity.isFromReading)R.layout.activity_select_strange_words_reading
        else R.layout.activity_select_strange_words
    }

    // initTitle sets the real title once vm is read, so the base toolbar starts empty.
    override fun getTitleText(): CharSequence = ""

    /**
     * Order matters: initData may preselect words and set selectedSize before the adapter and the
     * counter text are built from them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        initWordList()
        initStartStudyBtn()
        initReadingBottomButtonContainer()//如果是读文进来的，显示底部栏
        initTitle()
    }

    private fun initTitle(){
        val title=if(vm.readingIdentity.isFromReading)"先记生词再答题"
        else "请选择14个你要记忆的单词"

        toolBar.updateTitle(title)
    }

    /**
     * Only the confirm button finishes the screen; the null cancel listener leaves it open.
     */
    override fun onSafeBack() {
        SmartConfirmDialog(this).showCancelAndConfirm(false,"阅读未完成，确定退出吗？",
            "退出将不保存本次学习数据~","退出","继续",
            object :RecordClickListener("退出点读学习"){
                override fun onRViewClick(v: View) {
                    this@SelectStrangeWordsActivity.finish()
                }
            },null)
    }

    /**
     * Reading mode skips this step, so it never re-studies and selection starts at zero.
     */
    private fun initData() {
        if (vm.readingIdentity.isFromReading) return

        val unit = vm.courseUnit.wordUnit
        if (unit.status == "4") {
            //已学过的单元，单词数正好为14个时视为重学，自动全选
            if (vm.wordList.size == SELECT_SIZE) {
                isReStudy = true
            } else {
                // A status "4" unit with any other word count is reported by mail with its course
                // and unit ids, then handled as a normal pick.
                MyMailUtils.sendToBear("体验课程重学时单词数不为${SELECT_SIZE}!", "课程id:${DS.toString(vm.course.studentWordSetId)} 单元id${DS.toString(vm.courseUnit.wordUnitId)} 单词数${vm.wordList.size}")
            }
        }
        if (isReStudy) {
            for (word in vm.wordList) {
                word.isSelected = true
            }
            // Keeps the counter in step with the preselected flags, e.g. 14 words all selected
            // gives selectedSize 14.
            selectedSize = vm.wordList.size
        }

    }

    private fun initWordList() {
        // With no words the list is never set up, but initStartStudyBtn still shows the counter.
        if (vm.wordList.isEmpty()) {
            return
        }
        findViewById<ShadowRecyclerView>(R.id.wordsRv).layoutManager = LinearLayoutManager(this)
        // The adapter calls back with isAdd, and a false return rejects the toggle; reading mode
        // caps the count at the list size instead of SELECT_SIZE.
        if( vm.readingIdentity.isFromReading)
            findViewById<ShadowRecyclerView>(R.id.wordsRv).adapter = SelectableWordsAdapter(this,vHelper, vm.wordList,this::updateSelectAmountForReading)
        else
            findViewById<ShadowRecyclerView>(R.id.wordsRv).adapter = SelectableWordsAdapter(this,vHelper, vm.wordList,this::updateSelectAmount)

        findViewById<ShadowRecyclerView>(R.id.wordsRv).addItemDecoration(object: ItemDivider(activity,false,R.color.global_divider_color,
            R.color.c4_1,R.dimen.global_margin_horizontal,R.dimen.zero){
        })
        //关闭选中的动画来避免闪烁
        val itemAnimator = findViewById<ShadowRecyclerView>(R.id.wordsRv).itemAnimator;
        itemAnimator.changeDuration = 0;
    }

    /**
     * 返回false表示拒绝本次选择变更
     */
    private fun updateSelectAmount(isAdd: Boolean): Boolean {
        // With 14 already selected, a 15th tap shows a toast and returns false; deselecting always
        // decrements.
        if (isAdd) {
            if (selectedSize >= SELECT_SIZE) {
                vHelper.toast("你已选够${SELECT_SIZE}个单词，直接去体验吧")
                return false
            }
            selectedSize++
        } else {
            selectedSize--
        }
        findViewById<TextView>(R.id.selectedSizeTv).text = selectedSize.toString()
        return true
    }

    private fun initStartStudyBtn() {
        findViewById<TextView>(R.id.selectedSizeTv).text = selectedSize.toString()
        if( vm.readingIdentity.isFromReading){
            findViewById<TextView>(R.id.submitBtn).setOnClickListener(ReadingSubmitNewWordClickListener(viewHelper,this::getSelectSize,vm,this::finish))
            return
        }
        // Checks run in order: zero shows a toast, the next branch submits, fewer than SELECT_SIZE
        // outside re-study shows a toast, and anything else submits.
        findViewById<TextView>(R.id.submitBtn).setOnClickListener(object : ViewClickListener(200) {
            override fun onViewClick(v: View?) {
                if (selectedSize == 0) {
                    vHelper.toast("请选择${SELECT_SIZE}个要识记的单词")
                } else if (selectedSize == 7) {
                    submitSelectStrangeWordsTask()
                } else if (!isReStudy && selectedSize < SELECT_SIZE) {
                    vHelper.toast("你选择的单词不够${SELECT_SIZE}个，请继续选择")
                } else {
                    submitSelectStrangeWordsTask()
                }
            }
        })
    }

    /**
     * Sends the whole word list with its selection flags, the re-study flag and studentUnitId; on
     * success it stores the returned id and routes onward.
     */
    private fun submitSelectStrangeWordsTask() {
        SubmitSelectStrangeWordsTask(activity, object :ViewHelperTaskListener<HRSubmitSelectFamiliarWords>(vHelper){
            override fun onNetworkBroken() {
                vHelper.toastNetworkBroken()
            }

            override fun onSuccessReturn(result: HRSubmitSelectFamiliarWords) {
                // unitShortHandId is lateinit and is set only here.
                unitShortHandId = result.id
                goStudy()
            }
        },vm.wordList,isReStudy,vm.studentUnitId).execute()
    }

    private lateinit var unitShortHandId: String

    /**
     * Any other study mode does nothing and leaves the user on this screen.
     */
    private fun goStudy(){
        when (vm.studyMode) {
            IQuestionActivity.StudyMode.CLICK_STUDY -> {
                if (isReStudy) {
                    goClickStudyActivity()
                } else {
                    // The dialog offers only a confirm button, which continues to click study.
                    SmartConfirmDialog(this).showConfirm("请到后台打印体验单词表","打印的单词表将用来1对1学习剪纸条~","开始背单词",object :ViewClickListener(){
                        override fun onViewClick(v: View) {
                            goClickStudyActivity()
                        }
                    })
                }
            }
            IQuestionActivity.StudyMode.STUDY -> goSmartStudyActivity()
            else -> {}
        }
    }

    private fun goClickStudyActivity() {
        ClickStudyActivity.startFromSelectFamiliarWords(vHelper,vm.courseUnit,vm.course)
    }

    private fun goSmartStudyActivity(){
        // Hands WordStudyActivity.start a listener that finishes this screen.
        WordStudyActivity.start(vHelper,vm.course,vm.courseUnit,vm.studentPermission, View.OnClickListener{finish()})
    }

    /**
     * Reloading re-runs the routing instead of submitting again, so in CLICK_STUDY without
     * re-study the print dialog appears again.
     */
    override fun reloadData() {
        goStudy()
    }

    /*************************************************************** 以下为点读代码********************************************************/

    private fun getSelectSize():Int{
        return selectedSize
    }

    /**
     * Same contract as updateSelectAmount, but the ceiling is the word count, e.g. a 5-word list
     * allows up to 5 picks.
     */
    private fun updateSelectAmountForReading(isAdd: Boolean):Boolean{
        if (isAdd) {
            if (selectedSize >= vm.wordList.size) {
                vHelper.toast("所有生词都已经选完")
                return false
            }
            selectedSize++
        } else {
            selectedSize--
        }
        findViewById<TextView>(R.id.selectedSizeTv).text = selectedSize.toString()

        return true
    }

    /**
     * Shared counter changed by initData and by both selection callbacks; it starts at zero.
     */
    private var selectedSize=0

    /**
     * Uses ?. because findViewById returns null when the layout lacks these views. It shows
     * "/total" beside the counter and reveals the go-reading button.
     */
    private fun initReadingBottomButtonContainer(){
        if( vm.readingIdentity.isFromReading) {
            findViewById<TextView>(R.id.total_size_view)?.let { it.text = "/${vm.wordList.size}" }
            findViewById<View>(R.id.go_reading)?.let { it.visibility=View.VISIBLE }
            findViewById<View>(R.id.go_reading)?.setOnClickListener(ReadingDirectlyClickListener(viewHelper,vm.readingIdentity.articleSn,vm))

        }
    }
}
