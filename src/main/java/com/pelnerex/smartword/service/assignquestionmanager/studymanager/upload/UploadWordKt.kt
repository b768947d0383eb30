/*
 * Wraps a StudyWord for upload and records whether its reading or spelling phase is complete,
 * based on the period the word was in when it was wrapped.
 */
package com.pelnerex.smartword.service.assignquestionmanager.studymanager.upload

import com.pelnerex.smartword.activity.study.wordstudy.model.model.StudyWord
import com.pelnerex.smartword.activity.study.wordstudy.model.model.WordGroup
import java.io.Serializable

/*
* 发送给服务器的单词模型
*/

class UploadWordKt(val studyWord:StudyWord):Serializable {
    var isReadComplete = false
    var  isSpellComplete = false

    /**
     * Only the flag for the current period is set. For example, a SPELL word sets isSpellComplete
     * and leaves isReadComplete false.
     */
    init {
        when(studyWord.controlParam.period){
            WordGroup.Period.READ ->{
                isReadComplete = studyWord.statisticRecord.core.isComplete
            }
            WordGroup.Period.SPELL->{
                isSpellComplete = studyWord.statisticRecord.core.isComplete
            }
        }
    }

    /*
    * 合并另外一个上传单词信息，合并的时候只要有一项完成，就算完成
    */
    fun mergeComplete(other:UploadWordKt){
        // The merge ORs the flags, so a read-only record merged with a spell-only record ends with
        // both flags true.
        isReadComplete = isReadComplete || other.isReadComplete
        isSpellComplete = isSpellComplete || other.isSpellComplete
    }
}
