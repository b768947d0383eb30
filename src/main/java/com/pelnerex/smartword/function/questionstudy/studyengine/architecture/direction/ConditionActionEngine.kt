/*
 * Runs ConditionAction entries in list order against one value, so earlier entries win when only
 * the first match may act.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.architecture.direction

import java.io.Serializable

/**
 * 条件满足执行引擎
 * @param isAllowAll: 是否允许触发多个action。若false，则只执行第一个符合条件的action。
 */
class ConditionActionEngine<T>(
    private val cas: List<ConditionAction<T>>,
    private val isAllowAll: Boolean = false
) : Serializable {

    fun start(t: T) {
        for (ca in cas) {
            if (ca.condition(t)) {
                ca.action(t)
                // With isAllowAll false, if entries 1 and 3 both match, only entry 1's action
                // runs.
                if (!isAllowAll) {
                    break
                }
            }
        }
    }
}
