/*
 * Declares a presenter contract whose single start method begins its work.
 */
package com.pelnerex.smartword.activity.sentenceunittest.finishdetail

interface IUnitTestResultDetailPresenter {

    fun start()
}
