/*
 * Mutable holder for a vocabulary test report. It carries text fields, counts kept as strings, the
 * duration as a Double, ability items, answer statistics and per-wordset results. Every field
 * starts empty or zero, so a new instance can be read before anything is set.
 */
package com.pelnerex.smartword.modeldeprecated.vocabularytest

import com.pelnerex.smartword.widget.answerstatistical.AnswerStatisticalViewModel

class ReportResult {
    var vocabulary: String = ""
    var level: String = ""
    var levelDescription: String = ""
    var ability: String = ""
    var primarySuggestion: String = ""
    var advancedSuggestion: String = ""
    var suggestion: String = ""
    var createdAt: String = ""
    var totalNum: String = ""
    var duration: Double = 0.0
    var abilityList: ArrayList<AbilityItem> = ArrayList()
    /**
     * Defaults to a statistics object built from four zeros and an empty string.
     */
    var answerStatics: AnswerStatisticalViewModel =
        AnswerStatisticalViewModel(0, 0, 0, 0, "")
    /**
     * Starts as an empty list of ReportResultWordset entries, each printed by its own toString.
     */
    var wordsetList: List<ReportResultWordset> = ArrayList()

    override fun toString(): String {
        return "ReportResult(vocabulary='$vocabulary', level='$level', levelDescription='$levelDescription', ability='$ability', primarySuggestion='$primarySuggestion', advancedSuggestion='$advancedSuggestion', suggestion='$suggestion', createdAt='$createdAt', totalNum='$totalNum', duration=$duration, abilityList=$abilityList, answerStatics=$answerStatics, wordsetList=$wordsetList)"
    }
}
