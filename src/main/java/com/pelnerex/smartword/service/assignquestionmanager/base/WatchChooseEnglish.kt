/*
 * Forwards the given subtype to SingleChoose, fixing the second argument at 8.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class WatchChooseEnglish(qasSubType: Int) : SingleChoose(qasSubType, 8)
