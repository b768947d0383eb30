/*
 * Serializable base for study results that records only their QType.
 */
package com.pelnerex.smartword.function.questionstudy.studyengine.model

import com.pelnerex.smartword.service.assignquestionmanager.base.QType

import java.io.Serializable

open class TypedResult(val questionType: QType) : Serializable
