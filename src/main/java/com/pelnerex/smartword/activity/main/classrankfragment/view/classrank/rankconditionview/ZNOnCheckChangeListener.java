/*
 * Callback that ZNRadioGroup calls with itself and the id of the tapped member.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import android.support.annotation.IdRes;

public interface ZNOnCheckChangeListener {
    void onCheckedChanged(ZNRadioGroup group, @IdRes int checkedMemberId);
}
