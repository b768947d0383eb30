/*
 * ViewSentence subtype fixed at id 19 with no server id.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class StudyViewSentence: ViewSentence(19, QType.NULL_SID) {
}
