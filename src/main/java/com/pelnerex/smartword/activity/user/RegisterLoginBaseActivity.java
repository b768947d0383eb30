/*
 * Base for registration and login screens: after creation it applies
 * TitleBarTools.setTranslateTitleBar with the subclass's title text and turns off the standard
 * toolbar.
 */
package com.pelnerex.smartword.activity.user;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.util.TitleBarTools;

public abstract class RegisterLoginBaseActivity extends BaseActivity {

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initTitle();
    }

    private void initTitle() {
        TitleBarTools.setTranslateTitleBar(this, getTitleText());
    }

    @Override
    protected boolean showStandardToolBar() {
        return false;
    }



}
