/*
 * Lets TestRankActivityNetErrorHelper reach the host screen's root view, title, data state, view
 * helper and reload action without depending on the concrete activity.
 */
package com.pelnerex.smartword.activity.wordunittest.testrank;

import android.view.View;

import com.pelnerex.core.helper.activityhelper.ViewHelper;
import com.pelnerex.smartword.base.activity.BaseActivity;

public interface INetWordErrorViewProvider
{
    ViewHelper getViewHelper();

    boolean haveExistedCourses();

    BaseActivity getBaseActivity();

    CharSequence getTitleText();

    View getRootView();

    void reloadData();
}
