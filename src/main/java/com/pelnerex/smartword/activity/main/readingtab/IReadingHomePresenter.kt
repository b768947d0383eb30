/*
 * Presenter contract for the reading home: view updates, load outcomes, and the scenario that
 * triggered the current load.
 */
package com.pelnerex.smartword.activity.main.readingtab

interface IReadingHomePresenter {
    enum class UpdateScence {
        MASK_LOAD,
        SLIENT_LOAD,
        PULL_DOWN_LOAD
    }

    fun pullDownUpdateView()

    fun updateView()

    fun onLoadDataSuccess()

    fun onNetWorkBroken();

    fun onReturnToast(errorMsg: String);

    fun getUpldateScence(): UpdateScence;
}
