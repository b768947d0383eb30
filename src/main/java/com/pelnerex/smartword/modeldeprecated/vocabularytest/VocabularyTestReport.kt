/*
 * Mutable report object for a vocabulary test. It carries the student name and the total, correct,
 * wrong, unknown and empty counts as strings. It also holds the duration as a Double and a list of
 * Wordset results. Every field defaults to empty or zero.
 */
package com.pelnerex.smartword.modeldeprecated.vocabularytest

/**
 * 词汇量测试报告对象
 */
class VocabularyTestReport {
    var vocabulary: String = ""
    var level: String = ""
    var levelDescription: String = ""
    var ability: String = ""
    var studentName: String = ""
    var primarySuggestion: String = ""
    var advancedSuggestion: String = ""
    var createdAt: String = ""
    var totalNum: String = ""
    var correctNum: String = ""
    var wrongNum: String = ""
    var unknownNum: String = ""
    var emptyNum: String = ""
    var duration: Double = 0.0
    var wordsetList: List<Wordset> = ArrayList()

    /**
     * Has the same effect as assigning emptyNum directly; the method only offers another way to
     * set it.
     */
    fun setEmptyNuml(emptyNum: String) {
        this.emptyNum = emptyNum
    }

    /**
     * Builds a Java-style string in which each '\''.toString() appends a single quote. emptyNum is
     * printed under the label emptyNuml, and wordsetList under wordsetConfigList through
     * Wordset.toString.
     */
    override fun toString(): String {
        return "VocabularyTestReport{" +
                "vocabulary='" + vocabulary + '\''.toString() +
                ", level='" + level + '\''.toString() +
                ", levelDescription='" + levelDescription + '\''.toString() +
                ", ability='" + ability + '\''.toString() +
                ", studentName='" + studentName + '\''.toString() +
                ", primarySuggestion='" + primarySuggestion + '\''.toString() +
                ", advancedSuggestion='" + advancedSuggestion + '\''.toString() +
                ", createdAt='" + createdAt + '\''.toString() +
                ", totalNum='" + totalNum + '\''.toString() +
                ", correctNum='" + correctNum + '\''.toString() +
                ", wrongNum='" + wrongNum + '\''.toString() +
                ", unknownNum='" + unknownNum + '\''.toString() +
                ", emptyNuml='" + emptyNum + '\''.toString() +
                ", duration=" + duration +
                ", wordsetConfigList=" + wordsetList +
                '}'.toString()
    }
}
