/*
 * Shows a vocabulary test report: the constructors inflate one layout and cache its subviews, and
 * refresh copies a ReportResult's texts into TextViews and hands its level, ability list, answer
 * statistics and wordset list to child views. After that, a per-user shared preference flag
 * decides whether the word shorthand experience section is shown. refresh relies on construction
 * having run first, since every cached view is dereferenced with !!.
 */
package com.pelnerex.smartword.widget.vocabularyTest

import android.content.Context
import android.os.Build
import android.support.annotation.RequiresApi
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.pelnerex.core.widget.RoundCornerLayout
import com.pelnerex.smartword.R
import com.pelnerex.smartword.model.UserSingleton
import com.pelnerex.smartword.modeldeprecated.vocabularytest.ReportResult
import com.pelnerex.smartword.util.SharedPreferenceUtil
import com.pelnerex.smartword.widget.answerstatistical.AnswerStatisticalView
import com.saltedfishcaptain.flog.FLog

/*测试报告页面*/
class ResultReportView : LinearLayout {
    /**
     * initView fills each of these fields once from the inflated layout, and a field stays null
     * only if its id is absent from that layout.
     */
    private var mainContentLayout: LinearLayout? = null
    private var wordShortHandExperienceTipTV: TextView? = null
    private var wordCountTV: TextView? = null
    private var levelDescTV: TextView? = null
    private var adviceTV1: TextView? = null
    private var levelLadderView: LevelLadderView? = null
    private var abilityItemListView: AbilityItemListView? = null
    private var answerStatisticalView: AnswerStatisticalView? = null
    private var adviceTV2: TextView? = null
    private var wordsetListView: WordsetListView? = null
    private var nowExperienceLayout: RoundCornerLayout? = null
    private var nowExperienceTV: TextView? = null
    private var shortHandIG: ImageView? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    /**
     * Inflating with attachToRoot set to true makes this view the parent of the layout's root, so
     * the findViewById calls below search that inflated tree.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_vocabulary_result_report, this, true)
        mainContentLayout = findViewById(R.id.main_content_layout)
        wordCountTV = findViewById(R.id.word_count_tv)
        levelDescTV = findViewById(R.id.level_desc_tv)
        adviceTV1 = findViewById(R.id.advice_tv1)
        levelLadderView = findViewById(R.id.level_ladder)
        abilityItemListView = findViewById(R.id.ability_list_view)
        answerStatisticalView = findViewById(R.id.anwer_statistic)
        adviceTV2 = findViewById(R.id.advice_tv2)
        wordShortHandExperienceTipTV = findViewById(R.id.word_shorthand_experience_tip_tv)
        wordsetListView = findViewById(R.id.wordset_list)
        nowExperienceLayout = findViewById(R.id.now_experience_layout)
        nowExperienceTV = findViewById(R.id.now_experience_tv)
        shortHandIG = findViewById(R.id.shorthand_experience_ig)
    }

    /**
     * refresh is only callable from code that targets API level M or above.
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun refresh(reportResult: ReportResult) {
        wordCountTV!!.text = reportResult.vocabulary
        levelDescTV!!.text = reportResult.levelDescription
        adviceTV1!!.text = reportResult.suggestion
        // level is forced non-null here, so a report without a level throws before the remaining
        // child views are refreshed.
        levelLadderView!!.refresh(reportResult.level!!)
        abilityItemListView!!.refresh(reportResult.abilityList)
        answerStatisticalView!!.init(reportResult.answerStatics)
        adviceTV1!!.text = reportResult.suggestion
        adviceTV2!!.text = reportResult.suggestion
        wordsetListView!!.refresh(reportResult.wordsetList)
        // Visibility is recomputed on every refresh, so the flag is read fresh each time a report
        // is shown.
        hideOrShowSomeSubviews()
    }

    fun hideOrShowSomeSubviews() {
        // The key is the fixed prefix joined with the current user's id, so each user has a
        // separate flag, and a missing key reads as false, which shows the section.
        val haveExperience = SharedPreferenceUtil.getBoolean("EXPERIENCES_STUDY_COMPLETE" + UserSingleton.getInstance().userId, false)
        if (haveExperience) {
            nowExperienceLayout!!.visibility = View.GONE
            nowExperienceTV!!.visibility = View.GONE
            shortHandIG!!.visibility = View.GONE
            wordShortHandExperienceTipTV!!.visibility = View.GONE
            // With the section hidden, bottom padding in pixels is set on the second advice text
            // and on the main content instead.
            adviceTV2!!.setPadding(0, 0, 0, 45)
            mainContentLayout!!.setPadding(0, 0, 0, 75)
            FLog.singleLine().print("单词速记已经体验过了haveExperience = " + haveExperience)
        } else {
            nowExperienceLayout!!.visibility = View.VISIBLE
            nowExperienceTV!!.visibility = View.VISIBLE
            shortHandIG!!.visibility = View.VISIBLE
            wordShortHandExperienceTipTV!!.visibility = View.VISIBLE
            FLog.singleLine().print("单词速记已经体验过了haveExperience = " + haveExperience)
        }
    }
}
