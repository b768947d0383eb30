/*
 * Shows the result screen after an exercise: it receives a StartParam, wraps it in an
 * ExerciseResultVM, and hands adapters built from that VM to a top chest fragment and a bottom
 * button panel. takeOutYourParam must set param and vm before init() runs in onCreate, since every
 * component is built from vm. The back key first closes an open chest window before leaving. The
 * bottom buttons either close this screen, open the wrong-word list for the unit, or open the main
 * screen.
 */
package com.pelnerex.smartword.activity.exercise.finishdetail

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.FrameLayout

import com.pelnerex.core.helper.activityhelper.ActivityRouter
import com.pelnerex.core.widget.ViewClickListener
import com.pelnerex.smartword.R
import com.pelnerex.smartword.activity.exercise.finishdetail.view.ExerciseChestEmptyWindow
import com.pelnerex.smartword.activity.exercise.finishdetail.view.ExerciseChestFullWindow
import com.pelnerex.smartword.activity.exercise.finishdetail.view.ExerciseResultBottomComponent
import com.pelnerex.smartword.activity.exercise.finishdetail.view.ExerciseResultSuccessComponent
import com.pelnerex.smartword.activity.main.MainActivity
import com.pelnerex.smartword.activity.viewwrongwords.ViewWrongWordActivity
import com.pelnerex.smartword.base.activity.BaseActivity
import com.pelnerex.smartword.util.media.GSMediaPlayer
import com.pelnerex.smartword.widget.chest.TopChestFragment

import kotlinx.android.parcel.Parcelize

class ExerciseFinishActivity : BaseActivity() {
    companion object {
        /**
         * Launches this screen through ActivityRouter with param attached; the parameter is
         * expected back in takeOutYourParam as a StartParam.
         */
        fun start(
            context: Context,
            param: ExerciseFinishActivity.StartParam
        ) {
            ActivityRouter.start(
                context,
                ExerciseFinishActivity::class.java,
                param
            )
        }
    }

    /**
     * studyDur is in seconds, since the VM multiplies it by 1000 to get milliseconds, and accuracy
     * is already a percentage that is shown with a trailing percent sign.
     */
    @Parcelize
    class StartParam(
        val unitId: String,
        val studyDur: Int, //学习用时
        val totalAmount: Int, //总共学习的单词数量
        val wrongAmount: Int, //错误单词数量
        val tips: String = "",
        val accuracy: Int, //准确率,乘以了100的
        val gold: Int, //获得的金币
        val growthValue: Int, // 露珠
        val unmasterCount: Int // 未掌握数量
    ) : Parcelable {
        /**
         * Same test as the VM's hasWrongQuestionCount: zero or negative counts both mean there are
         * no wrong words.
         */
        fun haveWrongWords(): Boolean {
            return wrongAmount > 0
        }
    }

    override fun showStandardToolBar(): Boolean {
        return false
    }

    override fun getContentView(): Int {
        return R.layout.activity_exercise_finish2
    }

    override fun getTitleText(): String {
        return ""
    }

    private lateinit var param: StartParam
    private lateinit var vm: ExerciseResultVM

    /**
     * Only a StartParam is stored; the VM is built from this.param right after, so a launch must
     * carry one.
     */
    override fun takeOutYourParam(param: Parcelable) {
        if (param is StartParam) {
            this.param = param
        }

        this.vm = ExerciseFinishDataTransfer.getExerciseResultVM(this.param)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GSMediaPlayer.playRaw(R.raw.word_review_finish)
        // init() reads vm and param, which takeOutYourParam must already have set.
        init()
    }

    override fun onSafeBack() {
        // Back closes an open chest window first, so the user stays on this screen until no window
        // is showing.
        if (topChestFragment.isWindowOpen()) {
            topChestFragment.hideWindow()
        } else {
            super.onSafeBack()
        }
    }

    private fun init() {
        val successView: FrameLayout = findViewById(R.id.check_result_top_fragment)
        val successComponent = ExerciseResultSuccessComponent(successView)

        val fullView = findViewById<FrameLayout>(R.id.chest_window_container)
        val fullComponent = ExerciseChestFullWindow(
            fullView,
            ExerciseFinishDataTransfer.forChestFullWindowData(vm)
        )

        val emptyView = findViewById<FrameLayout>(R.id.chest_window_container)
        val emptyComponent = ExerciseChestEmptyWindow(
            emptyView,
            ExerciseFinishDataTransfer.forChestEmptyWindowData(vm)
        )

        // The success view, both chest windows and the top data are all built from the same vm, so
        // they show the same result.
        topChestFragment = TopChestFragment(
            this,
            successComponent,
            null,
            fullComponent,
            emptyComponent,
            ExerciseFinishDataTransfer.transferForTop(vm)
        )
        topChestFragment.init()


        val bottomView: View = findViewById(R.id.panel_exercise_result2_bottom)
        this.exerciseResultBottomComponent = ExerciseResultBottomComponent(bottomView)
        // The bottom data picks the right button's listener when it is read, so all three
        // listeners are built here.
        exerciseResultBottomComponent.setData(
            ExerciseFinishDataTransfer.transferForBottom(
                vm,
                goHomeListener(),
                seeWrongWordsListener(),
                goOnExerciseListener()
            )
        )

        // The toolbar back view may be absent from this layout, hence the safe call.
        this.findViewById<View>(R.id.base_tool_bar_back)?.setOnClickListener {
            onBack()
        }
    }

    private fun goOnExerciseListener(): View.OnClickListener {
        return object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                // Continuing practice means closing this screen and returning to the one that
                // started it.
                finish()
            }
        }
    }

    private fun seeWrongWordsListener(): View.OnClickListener {
        return object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                // Opens the wrong-word list for the unit just practiced.
                ViewWrongWordActivity.startByExercise(this@ExerciseFinishActivity, param.unitId)
            }
        }
    }

    private fun goHomeListener(): View.OnClickListener {
        return object : ViewClickListener() {
            override fun onViewClick(v: View?) {
                // Opens the main screen; this screen is not finished here.
                MainActivity.startMainActivity(this@ExerciseFinishActivity.activity)
            }
        }
    }

    /**
     * Assigned in init(); onSafeBack also reads topChestFragment, so it depends on init() having
     * run.
     */
    private lateinit var topChestFragment: TopChestFragment
    private lateinit var exerciseResultBottomComponent: ExerciseResultBottomComponent


}
