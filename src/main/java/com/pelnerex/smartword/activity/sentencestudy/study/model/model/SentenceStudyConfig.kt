/*
 * Groups the sentence-study settings (schedule, combine-sentence and view-sentence configs) into
 * one object that can be passed as Parcelable or Serializable. The end strengthen step is derived
 * from the schedule and repeated at the top level, so callers need not reach into scheduleConfig.
 */
package com.pelnerex.smartword.activity.sentencestudy.study.model.model

import android.os.Parcelable

import com.pelnerex.core.model.SafeArrayList
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.combinesentence.model.CombineSentenceConfig
import com.pelnerex.smartword.base.module.sentencequestion.questionfragment.viewsentence.model.ViewSentenceConfig
import com.pelnerex.smartword.function.questionstudy.studyengine.utils.getEndStrengthenStep

import java.io.Serializable

import kotlinx.android.parcel.Parcelize

@Parcelize
class SentenceStudyConfig(
    var scheduleConfig:ScheduleConfig = ScheduleConfig(),
    var combineSentenceConfig: CombineSentenceConfig = CombineSentenceConfig(),
    var viewSentenceConfig: ViewSentenceConfig = ViewSentenceConfig()
):Serializable,Parcelable {
    val endStrengthenStep
        get() = scheduleConfig.endStrengthenStep

    @Parcelize
    class ScheduleConfig(
        var enhanceInterval:List<Int> = SafeArrayList<Int>(),
        var backStepSize:Int = 1,
        var minStrengthenStep:Int = 2,
        var maxValidTime:Int=10000
    ):Serializable,Parcelable{
        /**
         * Recomputed on every read from the current enhanceInterval size, so replacing the list
         * changes the end step at once; getEndStrengthenStep receives 0 for the default empty
         * list.
         */
        val endStrengthenStep
            get() = getEndStrengthenStep(enhanceInterval.size)
    }
}
