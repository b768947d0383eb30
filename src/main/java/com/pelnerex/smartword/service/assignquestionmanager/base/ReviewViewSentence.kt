/*
 * ViewSentence subtype fixed at id 20 with no server id.
 */
package com.pelnerex.smartword.service.assignquestionmanager.base

open class ReviewViewSentence: ViewSentence(20, QType.NULL_SID) {
}
