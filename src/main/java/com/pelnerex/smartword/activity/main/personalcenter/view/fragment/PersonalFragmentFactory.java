/*
 * Builds one of the two statistics fragments from an int code: 1 gives LastSevenDaysFragment and 2
 * gives VocabularyCurveFragment. Any other value throws a RuntimeException. Each fragment gets an
 * empty arguments Bundle, so callers can put data into getArguments() without a null check.
 */
package com.pelnerex.smartword.activity.main.personalcenter.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 *    创建Fragment的工厂
 */
public class PersonalFragmentFactory {

    public static Fragment cerate(int type) {
        Fragment fragment;
        switch (type) {
            case 1:
                fragment = new LastSevenDaysFragment();
                break;
            case 2:
                fragment = new VocabularyCurveFragment();
                break;
            default:
                throw new RuntimeException("创建7天和词汇量fragment，传入了未知额类型：" + type);
        }

        fragment.setArguments(new Bundle());
        return fragment;
    }
}
