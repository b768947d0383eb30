/*
 * Builds a study-progress payload from a list of uploaded word records. The init blocks run in
 * declaration order. They take the current location, then the reading identity, then turn each
 * UploadWordKt into an HPWord whose counts and times are all strings. Last, they compute
 * request_id from the server time plus the JSON of those words. Since request_id hashes words, its
 * init block must stay after the words mapping.
 */
package com.pelnerex.smartword.task.word.study.studysubmit

import com.google.gson.Gson
import com.pelnerex.core.util.MD5Util
import com.pelnerex.core.util.MathUtil
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWord
import com.pelnerex.smartword.function.serverclock.ServerClock
import com.pelnerex.smartword.model.Address
import com.pelnerex.smartword.sdk.BDLocationSingleton
import com.pelnerex.smartword.service.assignquestionmanager.base.QType
import com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload.UploadWordKt
import com.saltedfishcaptain.flog.FLog

/**
 * The constructor parameters are read only by the initializers and are not stored as properties.
 */
class HPStudySubmitKt(uploadWords: List<UploadWordKt>, unitId: String,
                      groupNo: Int, isGroupComplete: Boolean,
                      isRemoveSpellPeriod: Boolean, readingIdentity: ReadingIdentity)
{
    // 定位
    val address: String
    /**
     * The location is read once at construction, so later location changes do not reach this
     * object.
     */
    val longitude: String
    val latitude: String
    init {
        val addressModel: Address = BDLocationSingleton.getAddress()
        address = addressModel.addr
        longitude = addressModel.longitude
        latitude = addressModel.latitude
    }

    // 阅读学习Id
    var article_learning_id:String = ""
    var datafromTag:String = ""

    init {
        // datafromTag stays empty unless the identity says the study came from reading.
        article_learning_id = readingIdentity.articleReadingId
        if(readingIdentity.isFromReading) {
            datafromTag = "DATA_FROM_READING"
        }
    }

    // 词单Id
    val unit_shorthand_id:String = unitId

    // 拼写模式(1-关闭专注拼写，2-开启专注拼写)
    val spell_mode:String = if(isRemoveSpellPeriod) {"2"} else {"1"}

    // 最新掌握的单词分组序号(完整的分组序号)
    val study_group_no:String = if(isGroupComplete) {groupNo.toString()} else {"0"}

    // 积累的单词列表
    val words: List<HPWord>
    val request_id: String

    /**
     * When the group is incomplete, the raw type code is returned unchanged, even 0 or negative.
     * When it is complete and the spell period is removed, 0 becomes 2. Any code still ≤ 0 is
     * logged before being limited to the 1~3 range.
     */
    private fun getFamiliarType(studyWord: StudyWord, isGroupComplete:Boolean, isRemoveSpellPeriod:Boolean) : String
    {
        var typeCode = studyWord.familiarType.type.typeCode
        if(isGroupComplete) {
            if(isRemoveSpellPeriod) {
                if(typeCode == 0) {
                    typeCode = 2
                }
            }

            if(typeCode <= 0) {
                FLog.tag("WordStudyActivity").e().singleLine().print("FamiliarType Error ██ word:%s  typeCode:%d", studyWord.content.word.english, typeCode)
            }

            // 分组完成时熟悉度限定在1~3之间
            typeCode = MathUtil.getValid(typeCode, 3, 1)
        }
        return typeCode.toString()
    }

    private fun isWordComplete(uploadWord:UploadWordKt, isRemoveSpellPeriod:Boolean) : Boolean
    {
        // The spelling result counts only when the spell period is active and the word belongs to
        // its own group. Otherwise a finished reading alone marks the word complete.
        return if(isRemoveSpellPeriod || !uploadWord.studyWord.controlParam.isInSelfGroup()) {
            // 关闭拼写期或不在本组时只需认读完成
            uploadWord.isReadComplete
        } else {
            uploadWord.isReadComplete && uploadWord.isSpellComplete
        }
    }

    init {
        words = uploadWords.map { uploadWord ->
            val studyWord = uploadWord.studyWord
            // Each getResult call is destructured as a (right, wrong) pair for one question type.
            val (readRightNum, readWrongNum) = studyWord.statisticRecord.core.getResult(QType.READ_WORD)
            val (compositeSpellRightNum, compositeSpellWrongNum) = studyWord.statisticRecord.core.getResult(QType.GROUP_SPELL)
            val (spellWordRightNum, spellWordWrongNum) = studyWord.statisticRecord.core.getResult(QType.SINGLE_SPELL_WATCH_WORD)
            val (spellSentenceRightNum, spellSentenceWrongNum) = studyWord.statisticRecord.core.getResult(QType.SINGLE_SPELL_WATCH_SENTENCE)
            // The start and end times are in milliseconds. They are divided by 1000 below with
            // integer division, so 12345 ms becomes "12".
            val (startTime, endTime) = studyWord.statisticRecord.core.startEndStatistic.let { it.getStartTime() to it.getEndTime() }

            // The arguments are positional, so their order must match the HPWord constructor
            // parameters exactly.
            HPWord(

                    // 熟悉度类型
                    getFamiliarType(studyWord, isGroupComplete, isRemoveSpellPeriod),

                    // 单词Id
                    studyWord.content.word.wordId,

                    // 英文
                    studyWord.content.word.english,

                    // 认读正确次数
                    readRightNum.toString(),

                    // 认读错误次数
                    readWrongNum.toString(),

                    // 组拼正确次数
                    compositeSpellRightNum.toString(),

                    // 组拼错误次数
                    compositeSpellWrongNum.toString(),

                    // 整拼正确次数
                    (spellWordRightNum + spellSentenceRightNum).toString(),

                    // 整拼错误
                    (spellWordWrongNum + spellSentenceWrongNum).toString(),

                    // 学习总时间(认读、组拼、整拼耗时)
                    studyWord.statisticRecord.core.getDuration().toString(),

                    // 分组序号
                    studyWord.controlParam.groupNo.toString(),

                    // 开始本期学习时间(秒)
                    (startTime / 1000).toString(),

                    // 结束本期学习时间(秒)
                    (endTime / 1000).toString(),

                    // 单词状态(1-已完成本单词期内所有学习环节，0-否)
                    if(isWordComplete(uploadWord, isRemoveSpellPeriod)) { "1" } else { "0" },

                    // 认识时间：读选词语+义训练耗时(只统计第一次答对的耗时)
                    studyWord.statisticRecord.readChooseKnowDuration.toString(),

                    // 期开始时间
                    (studyWord.statisticRecord.onceStudyTag / 1000).toString()
            )
        }
        // request_id is the MD5 of the server time string joined with the serialized words. It
        // therefore changes whenever the time or any word field differs.
        request_id = MD5Util.getMD5(ServerClock.getTime().toString() + Gson().toJson(words))
    }

    /**
     * HPWord holds one word's submitted values as strings. current_start_at is its only mutable
     * field.
     */
    class HPWord(
            // 熟悉度类型
            val type: String,

            // 单词Id
            val word_id: String,

            // 英文
            val word: String,

            // 认读正确次数
            val read_right_num: String,

            // 认读错误次数
            val read_wrong_num: String,

            // 组拼正确次数
            val composite_spell_right_num: String,

            // 组拼错误次数
            val composite_spell_wrong_num: String,

            // 整拼正确次数
            val whole_spell_right_num: String,

            // 整拼错误
            val whole_spell_wrong_num: String,

            // 学习总时间(认读、组拼、整拼耗时)
            val duration: String,

            // 分组序号
            val group_no: String,

            // 开始本期学习时间(秒)
            val start_at: String,

            // 结束本期学习时间(秒)
            val end_at: String,

            // 单词状态(1-已完成本单词期内所有学习环节，0-否)
            val is_word_completed: String,

            // 认识时间：选中语音时到读选词语选中耗时
            val know_duration: String,

            // 期开始时间
            var current_start_at: String
    )

}
