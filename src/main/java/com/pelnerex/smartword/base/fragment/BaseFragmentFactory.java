/*
 * Attaches a Serializable start parameter to a fragment's arguments and hands back the same
 * fragment. Any arguments already set are kept; only the start-parameter key is written.
 */
package com.pelnerex.smartword.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.io.Serializable;

/**
 * 创建带启动参数的 Fragment：参数放进 arguments，重建后也在；
 * BaseFragment 在 onCreate 里把它交给 takeOutYourSerializable。
 */
public final class BaseFragmentFactory {

    private BaseFragmentFactory() {
    }

    /**
     * @return the same fragment, with the parameter added to its arguments
     */
    public static <F extends Fragment> F newInstance(F fragment, Serializable startParam) {
        Bundle arguments = fragment.getArguments();
        // A fragment given no arguments yet gets a new bundle. One that has some keeps them, and
        // an earlier start parameter under the same key is replaced.
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putSerializable(BaseFragment.KEY_START_PARAM, startParam);
        fragment.setArguments(arguments);
        return fragment;
    }
}
