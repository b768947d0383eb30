/*
 * Shows the result of a sentence unit test by adapting a SentenceUnitTestResultFinishVM to the
 * ChuangGuanResultVM contract that BaseChuangGuanResultActivity uses. The static start method
 * loads the result detail for a unit over the network, converts it into a view model, and routes
 * to this activity with that model as its parameter. takeOutYourParam stores the model in vm, and
 * the getters of baseChuangguanResultVM read it, so vm must be set before those getters are used.
 * The click listeners built here return the user home, open the studied sentences, restart the
 * test, or share the result.
 */
package com.pelnerex.smartword.activity.sentenceunittest.finishdetail

import android.os.Bundle
import android.os.Parcelable
import android.view.View

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.helper.activityhelper.ViewHelper
import com.pelnerex.core.helper.simplifier.ViewHelperTaskListener
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.main.MainActivity
import com.pelnerex.smartword.activity.sentenceunittest.viewstudied.ViewStudiedSentenceActivity
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.BaseChuangGuanResultActivity
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangGuanResultVM
import com.pelnerex.smartword.activity.wordunittest.unittestresult.basechuangguan.ChuangguanShareClickListener
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.getTestTypeName
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType
import com.pelnerex.smartword.purejava.model.CourseUnit
import com.pelnerex.smartword.task.sentence.check.detail.GetSentenceTestDetailTask
import com.pelnerex.smartword.task.sentence.check.detail.HRSentenceResultDetail

class SentenceUnitTestResultDetailActivity : BaseChuangGuanResultActivity() {

    /**
     * Filled only by takeOutYourParam; because it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var vm: SentenceUnitTestResultFinishVM

    private var presenter: IUnitTestResultDetailPresenter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun takeOutYourParam(param: Parcelable) {
        // Any Parcelable that is not a SentenceUnitTestResultFinishVM is ignored, which leaves vm
        // unset.
        if (param !is SentenceUnitTestResultFinishVM) return
        vm = param
    }

    override fun getContentView(): Int {
        return R.layout.activity_unit_test_result2
    }

    override fun showStandardToolBar(): Boolean {
        return false
    }

    companion object {
        /**
         * Fetches the test detail for unitId and opens this screen only after the request succeeds
         * and getTestDetailVM returns a model. isAfterTest, studyScene and goUnitTestParam are
         * passed into that conversion.
         */
        fun start(vHelper: ViewHelper,
                  unitId: String,
                  studyScene: StudyScene,
                  isAfterTest: Boolean,
                  goUnitTestParam: SenteceChuangGuanListener.StartSentenceChuangGuanParam,
                  isNeedFinishLastActivity: Boolean) {
            GetSentenceTestDetailTask(vHelper.activity, object : ViewHelperTaskListener<HRSentenceResultDetail>(vHelper) {
                override fun onSuccessReturn(result: HRSentenceResultDetail) {
                    // A null model is handled like a network failure: a toast is shown and no
                    // screen opens.
                    val testDetailVM =   result.getTestDetailVM(isAfterTest,
                            studyScene,
                            goUnitTestParam) ?: return vHelper.toastNetworkBroken()

                    // The new screen is started before the caller is finished, and the caller is
                    // finished only when isNeedFinishLastActivity is true.
                    ActivityRouter.start(vHelper.activity, SentenceUnitTestResultDetailActivity::class.java, testDetailVM)
                    if(isNeedFinishLastActivity){
                        vHelper.activity.finish()
                    }
                }

                override fun onNetworkBroken() {
                    vHelper.toastNetworkBroken()
                }
            }, unitId).execute()
        }
    }

    override fun getTitleText(): String {
            return ""
        }

    /**
     * A fresh adapter object is built on each access, and its getters read vm when they are called
     * instead of copying values up front.
     */
    override val baseChuangguanResultVM: ChuangGuanResultVM
        get() {
            return object : ChuangGuanResultVM {

                override val tips: String get() {
                    return vm.scoreChangeTips
                }

                override val wrongQuestion: Int get() {
                    return vm.wrongAmount
                }

                override val totalQuestion: Int get() {
                    return vm.totalAmount
                }

                /**
                 * Returns to MainActivity; this listener does not read vm.
                 */
                override val rebackHomeClickListener: View.OnClickListener get() {
                    return object : ViewClickListener() {
                        override fun onViewClick(v: View?) {
                            MainActivity.startMainActivity(activity)
                        }
                    }
                }

                /**
                 * The label is a fixed prefix joined to the test type name for vm.studyScene.
                 */
                override val wrongQuestionLable: String get() {
                    return "查看" + getTestTypeName(vm.studyScene)
                }

                override val fullScoreHint: String get() {
                     return vm.fullScoreHint
                }

                /**
                 * Opens the studied-sentence list for this check, using the unit name, unitCheckId
                 * and scene held in vm.
                 */
                override val wrongQuestionClickListener: View.OnClickListener get() {
                    return object : ViewClickListener() {
                        override fun onViewClick(v: View?) {
                            ViewStudiedSentenceActivity.start(
                                    viewHelper,
                                    vm.unitName,
                                    vm.unitCheckId,
                                    vm.studyScene)
                        }
                    }
                }

                override val repeateAgainClickListener: View.OnClickListener get() {
                    return object : ViewClickListener() {
                        override fun onViewClick(v: View?) {
                            // Passes the goUnitTestParam that started this test back into
                            // SenteceChuangGuanListener to launch the unit test again.
                            SenteceChuangGuanListener(activity, vm.goUnitTestParam).gotoUnitTest(
                                                true,
                                                null)
                        }
                    }
                }

                override val shareClickListener: View.OnClickListener get() {
                    // Sharing uses the scene from getStudySentence and the unitCheckId from vm.
                    return ChuangguanShareClickListener(this@SentenceUnitTestResultDetailActivity, getStudySentence(), getUnitCheckId())
                }

                private fun getUnitCheckId(): String {
                    return vm.unitCheckId
                }

                /**
                 * Both the SHORT_SENTENCE branch and the fall-through return SHORT_SENTENCE_TEST,
                 * so the result is the same whatever studyCourseType holds.
                 */
                fun getStudySentence(): StudyScene {
                    if (vm.goUnitTestParam.studyCourseType != null) {
                        when (vm.goUnitTestParam.studyCourseType) {
                            StudyCourseType.SHORT_SENTENCE -> return StudyScene.SHORT_SENTENCE_TEST

                            else -> {}
                        }
                    }
                    return StudyScene.SHORT_SENTENCE_TEST
                }

                fun getCourseUnit(): CourseUnit {
                        return vm.goUnitTestParam.courseUnit
                    }

                override val hightestScore: String get() {
                    // A negative highestScore gives an empty string; otherwise the number is
                    // wrapped in fixed text, so 85 gives 个人最高85分.
                    if(vm.highestScore < 0){
                        return ""
                    }
                    return "个人最高" + vm.highestScore + "分"
                }

                override val isFromChuangguanProcedure: Boolean get() {
                    return vm.isAfterTest
                }

                /**
                 * growthValue is taken from vm.coinAmount.
                 */
                override val growthValue: Int get() {
                    return vm.coinAmount
                }

                override val gold: Int get() {
                    return vm.gold
                }

                /**
                 * Computed from the two counts instead of totalAmount; for example, 3 wrong and 17
                 * right give 20.
                 */
                override val answeredQuestion: Int get() {
                    return vm.wrongAmount + vm.rightAmount
                }

                override val isPass: Boolean get() {
                    if (vm != null) {
                        return vm.isPass
                    }
                    return false
                }

                override val rightRate: Int get() {
                    return vm.rightRate
                }

                override val isFullScore: Boolean get() {
                    // Full score means rightRate is exactly 100, so 99 or any other value gives
                    // false.
                    return rightRate == 100
                }
            }
        }
}
