/*
 * Holds the submit response. Each getter returns a default when data was never set, because
 * reading an uninitialized lateinit field would throw.
 */
package com.pelnerex.smartword.task.word.examine.examinesubmit

import com.pelnerex.core.net.HttpResult
import com.pelnerex.core.util.DS

class HRSubmitCheckAfterStudyWords: HttpResult() {
    lateinit var data: HRData

    val score:Int
        get() {
            return if(this::data.isInitialized) DS.toInt(data.accuracy) else 0
        }

    val tips:String
        get() {
            return if(this::data.isInitialized) DS.toString(data.tips) else "姿势帅的睁不开眼"
        }

    val unitExamineId:String
        get() = if(this::data.isInitialized) data.unit_examine_id else ""

    class HRData {
        lateinit var accuracy : String
        lateinit var tips : String
        /**
         * Unlike accuracy and tips, this has a default, so it can be read even when it is never
         * set.
         */
        var unit_examine_id:String = ""
    }
}
