/*
 * Shows one wrong-item fragment inside the single-style container when only one kind of data is
 * present. init adds the fragment into R.id.f in a single transaction. Wrong sentences take
 * precedence over wrong words.
 */
package com.pelnerex.smartword.activity.viewwrongwords;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.util.log.Death;

class SingleWrongStyle {
    private final ViewWrongWordActivity wrongWordActivity;
    private final View rootView;
    private final ViewWrongWordActivity.WrongWordActivityVM vm;

    public SingleWrongStyle(ViewWrongWordActivity wrongWordActivity, ViewWrongWordActivity.WrongWordActivityVM vm, View rootView) {
        this.wrongWordActivity = wrongWordActivity;
        this.rootView = rootView;
        this.vm = vm;
    }

    public void init() {
        FragmentManager fragmentManager = wrongWordActivity.getSupportFragmentManager();


        // The activity calls this only on a fresh creation, so after a recreation the fragment
        // manager's restored fragment is not added a second time.
        fragmentManager.beginTransaction()
                .add(R.id.f, getFragment())
                .commit();
    }

    private Fragment getFragment() {
        // The activity routes the case with both kinds of data to DoubleWrongStyle, so reaching
        // this branch means the style was chosen against the VM.
        if (vm.hasAllSortsData()) {
            Death.Companion.error("不可能同时具有错误单词和错误句子");
        }
        if (vm.hasWrongSentence()) {
            return ViewWrongSentenceFragment1.Companion.newInstance(vm);
        } else {
            // If there are no sentences, the word fragment is used, even when the word list is
            // empty too.
            return ViewWrongWordFragment.newInstance(vm);
        }
    }

}
