/*
 * Runs a word check after study: a companion entry point fetches the words to check with
 * CheckAfterStudyWordsTask, wraps them with course or reading context in AVMCheckAfterStudy, and
 * routes to this activity, which takes the model back in takeOutYourParam. The screen lists the
 * words and keeps a running wrong count from the adapter's callback. On submit it sends the word
 * list, unit id, the AliveCounter value, and the start and end server times.
 * readingIdentity.isFromReading selects the title, the back-out target and which result dialog is
 * shown.
 */
package com.pelnerex.smartword.activity.checkafterstudy

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.TextView

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.activityhelper.IViewHelperHolder
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.checkafterstudy.checkresultforreading.DialogControllerForReadingOrWrongWord
import com.pelnerex.smartword.activity.checkafterstudy.wordlist.CheckWordsAdapter
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingActivityVM
import com.pelnerex.smartword.activity.reading.readinganswer.ReadingArticleActivity
import com.pelnerex.smartword.activity.reading.readingparse.ReadingDataLoader
import com.pelnerex.smartword.activity.reading.readingparse.ReadingParseActivity
import com.pelnerex.smartword.activity.reviewnew.study.ReviewFacade
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.base.activity.OnEntryActivity
import com.pelnerex.smartword.base.list.baselist.ItemDivider
import com.pelnerex.smartword.function.alivecounter.AliveCounter
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.purejava.model.Course
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.task.word.examine.examinesubmit.HRSubmitCheckAfterStudyWords
import com.pelnerex.smartword.task.word.examine.examinesubmit.SubmitCheckAfterStudyWordsTask
import com.pelnerex.smartword.task.word.examine.examinewords.CheckAfterStudyWordsTask
import com.pelnerex.smartword.task.word.examine.examinewords.HRCheckAfterStudyWords
import com.pelnerex.smartword.widget.RecordClickListener
import com.pelnerex.smartword.widget.shadowrecyclerview.ShadowRecyclerView
import com.pelnerex.smartword.widget.smartdialog.SmartConfirmDialog

class CheckAfterStudyActivity : BaseActivity() {
    companion object {
        /**
         * Entry from a course unit: requests check words for courseUnit.wordUnitId and, on
         * success, opens the screen with that id, the returned nextStudentUnitId and both course
         * objects. A broken network only shows a toast, and no screen opens.
         */
        fun start(
            holder: IViewHelperHolder,
            course: Course,
            courseUnit: CourseUnit
        ) {
            val activity = holder.viewHelper.activity
            CheckAfterStudyWordsTask(activity,
                object : ViewHelperTaskListener<HRCheckAfterStudyWords>(holder.viewHelper) {
                    override fun onNetworkBroken() {
                        holder.viewHelper.toastNetworkBroken()
                    }

                    override fun onSuccessReturn(result: HRCheckAfterStudyWords) {
                        start(
                            activity, AVMCheckAfterStudy(
                                result.checkWords,
                                courseUnit.wordUnitId,
                                result.nextStudentUnitId,
                                courseUnit,
                                course
                            )
                        )
                    }
                },
                courseUnit.wordUnitId).execute()
        }

        /**
         * Entry from reading: requests words by readingIdentity and fills the course fields with
         * "", 0 and default-constructed Course and CourseUnit, since the reading branches below
         * only consult readingIdentity.
         */
        fun startForReading(viewHelper: ViewHelper, readingIdentity: ReadingIdentity, onEntryActivity: OnEntryActivity?){
            CheckAfterStudyWordsTask(viewHelper.activity,
                object : ViewHelperTaskListener<HRCheckAfterStudyWords>(viewHelper) {
                    override fun onNetworkBroken() {
                        viewHelper.toastNetworkBroken()
                    }

                    override fun onSuccessReturn(result: HRCheckAfterStudyWords) {
                        start(
                            viewHelper.activity, AVMCheckAfterStudy(
                                result.checkWords,
                                "",
                                0,
                                CourseUnit(),
                                Course(),
                                readingIdentity
                            )
                        )
                        // Runs only inside the success callback, after the screen has been
                        // started. The caller hears onEntry only when the check actually opens,
                        // and a null onEntryActivity skips the call.
                        onEntryActivity?.onEntry()
                    }
                },
                readingIdentity).execute()
        }

        /**
         * Both entry points end here, and the vm passed here is the parameter this activity
         * expects in takeOutYourParam. A parameter of another type leaves the lateinit vm unset,
         * so the first later access throws.
         */
        fun start(
            context: Context,
            vm: AVMCheckAfterStudy
        ) {
            ActivityRouter.start(context, CheckAfterStudyActivity::class.java, vm)
        }
    }

    private lateinit var vm : AVMCheckAfterStudy
    /**
     * Changed only through updateWrongAmount and handed to whichever result dialog the submit
     * opens.
     */
    private var wrongAmount = 0 //错误的数量
    /**
     * Read when the activity instance is constructed, before onCreate. It is submitted as the
     * start time, with ServerClock.getTime() at the moment of the click as the end time.
     */
    private var startStudyTime = ServerClock.getTime()
    /**
     * Assigned only on a successful submit in the reading case, so touching it before then throws.
     */
    private lateinit var checkResultForReadingController : DialogControllerForReadingOrWrongWord

    override fun takeOutYourParam(param: Parcelable) {
        if (param is AVMCheckAfterStudy) {
            vm = param
        }
    }

    /**
     * Both branches ask for confirmation first, and the cancel action is null, so "继续检查" just
     * closes the dialog. Only the reading branch goes to the article instead of doing a normal
     * back.
     */
    override fun onSafeBack() {
        if(vm.readingIdentity.isFromReading){
            SmartConfirmDialog(this).showCancelAndConfirm(false,
                "单词未检查完，确定退出吗？",
                "退出将重新检查，不如再坚持下",
                "退出，去阅读", "继续检查", object : RecordClickListener("退出，去阅读"){
                    override fun onRViewClick(v: View) {
                        goReading()
                    }
                }, null)
        } else {
            SmartConfirmDialog(this).showCancelAndConfirm(false,
                "单词未检查完，确定退出吗？",
                "退出将重新检查，不如再坚持下",
                "退出", "继续检查", object : RecordClickListener("退出检查单词"){
                    override fun onRViewClick(v: View) {
                        // The qualified super is required because this runs inside the anonymous
                        // RecordClickListener. It performs the base back behaviour without showing
                        // this dialog again.
                        super@CheckAfterStudyActivity.onSafeBack()
                    }
                }, null)
        }

    }

    /**
     * The loader reports one of three outcomes. Parse data opens the reading analysis, and
     * question data opens the article for answering, and both finish this screen. A failure only
     * toasts, so the user stays on the check.
     */
    private fun goReading() {
        ReadingDataLoader(object : ReadingDataLoader.OnGetReadingParseData {
            override fun onGetParseData(readingActivityVM: ReadingActivityVM) {
                //阅读解析
                ReadingParseActivity.startActivity(viewHelper, readingActivityVM)
                finish()
            }

            override fun onGetQuestionData(readingActivityVM: ReadingActivityVM) {
                //阅读做题
                ReadingArticleActivity.startReadingArticle(viewHelper, readingActivityVM)
                finish()
            }

            override fun onFailed(failedInfo: ReadingDataLoader.OnGetReadingParseData.FailedInfo) {
                viewHelper.toast(failedInfo.msg)
            }
        }, viewHelper, vm.readingIdentity).startLoad()
    }

    override fun getTitleText(): CharSequence {
        return ""
    }

    private lateinit var checkWordRv:ShadowRecyclerView
    private lateinit var submitBtn:TextView
    private lateinit var totalAmountTv:TextView
    private lateinit var wrongAmountTv:TextView

    /**
     * findViews must run before the init calls, which use the lateinit views. initToolBar and
     * initBottomBar read vm, so takeOutYourParam must have assigned it by this point.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ReviewFacade.get().onLoadRelatedAction(4)
        registerAliveCounter(10000L)
        findViews()
        initToolBar()
        initWordList()
        initBottomBar()
    }

    private fun findViews() {
        checkWordRv = findViewById(R.id.check_words_rv)
        submitBtn = findViewById(R.id.submit_btn)
        totalAmountTv = findViewById(R.id.total_tv)
        wrongAmountTv = findViewById(R.id.error_tv)
    }

    override fun getContentView(): Int {
        return R.layout.activity_check_after_study
    }

    private fun initToolBar() {
        // The course unit name is used only outside reading, because the reading entry supplies an
        // empty CourseUnit.
        if(vm.readingIdentity.isFromReading){
            vHelper.updateTitle("单词检查")
        } else {
            vHelper.updateTitle(vm.courseUnit.unitName + " 单词检查")
        }
    }

    private fun initWordList() {
        // With no words, no layout manager or adapter is attached. The bottom bar still shows a
        // total of 0, and submit stays clickable.
        if (vm.wordList.isEmpty()) {
            return
        }
        checkWordRv.layoutManager = LinearLayoutManager(this)
        // The adapter reports each change as a boolean: true for a newly marked wrong word, false
        // for one that was unmarked.
        checkWordRv.adapter = CheckWordsAdapter(this, vHelper, vm.wordList) {
            updateWrongAmount(it)
        }
        checkWordRv.addItemDecoration(object : ItemDivider(activity, false, R.color.global_divider_color, R.color.c4_1, R.dimen.global_margin_horizontal, R.dimen.zero) {})

        //解决recycleview某些条目闪动问题
        checkWordRv.itemAnimator.changeDuration = 0
    }

    private fun initBottomBar() {
        // The total is set once, while the wrong count starts at 0 and is refreshed by
        // updateWrongAmount.
        totalAmountTv.text = vm.wordList.size.toString()
        wrongAmountTv.text = wrongAmount.toString()

        submitBtn.setOnClickListener(object : ViewClickListener(200){
            override fun onViewClick(v: View?) {
                SubmitCheckAfterStudyWordsTask(activity,
                    object : ViewHelperTaskListener<HRSubmitCheckAfterStudyWords>(vHelper) {
                        override fun onNetworkBroken() {
                            vHelper.toastNetworkBroken()
                        }

                        // The wrongAmount passed here is its value when the response arrives, not
                        // when the button was clicked.
                        override fun onSuccessReturn(result: HRSubmitCheckAfterStudyWords) {
                            // Reading checks hand the whole submit result to the reading dialog
                            // controller. Course checks show only score, tips and unitExamineId in
                            // ShowResultDialog.
                            if(vm.readingIdentity.isFromReading){
                                checkResultForReadingController = DialogControllerForReadingOrWrongWord(viewHelper, wrongAmount, vm.readingIdentity, result)
                                checkResultForReadingController.start()
                            } else {
                                ShowResultDialog(this@CheckAfterStudyActivity, vHelper, vm, wrongAmount).showResult(result.score, result.tips, result.unitExamineId)
                            }
                        }
                    },
                    vm.wordList,
                    vm.studentUnitId,
                    AliveCounter.getInstance().get(),
                    startStudyTime , ServerClock.getTime(),
                    vm.readingIdentity
                ).execute()
            }
        })
    }

    /**
     * Example: marking two words wrong and then unmarking one gives 0 → 1 → 2 → 1. There is no
     * floor here, so the count stays correct only if the adapter sends a false solely for a word
     * it earlier sent true for.
     */
    private fun updateWrongAmount(isPlus:Boolean){
        wrongAmount = if(isPlus) wrongAmount + 1 else wrongAmount - 1
        wrongAmountTv.text = wrongAmount.toString()
    }
}
