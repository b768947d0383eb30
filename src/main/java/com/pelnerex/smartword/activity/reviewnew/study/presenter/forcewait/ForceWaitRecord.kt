package com.pelnerex.smartword.activity.reviewnew.study.presenter.forcewait

/**
* 描述：今天的答题情况
*/
class ForceWaitRecord(
    var isRight: Boolean,
    var english: String
)
