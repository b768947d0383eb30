/*
 * Builds the two-tab layout used when there are both wrong words and wrong sentences. ButterKnife
 * binds the tab layout and pager from the given root view. init wires the in-layout back button to
 * the activity's back handling, then fills the pager with a word fragment and a sentence fragment
 * that share the same VM. The constructor must run before init, because init uses the bound views.
 */
package com.pelnerex.smartword.activity.viewwrongwords;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.coursechoose.activity.FragmentsAdapter;
import android.support.design.widget.TabLayout;

public class DoubleWrongStyle {

    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private final ViewWrongWordActivity wrongWordActivity;
    private final ViewWrongWordActivity.WrongWordActivityVM vm;
    private final View rootView;

    public DoubleWrongStyle(final ViewWrongWordActivity wrongWordActivity, ViewWrongWordActivity.WrongWordActivityVM vm, View rootView) {
        this.wrongWordActivity = wrongWordActivity;
        this.vm = vm;
        this.rootView = rootView;

        // Binds against rootView rather than the activity, so the views are looked up inside the
        // double-style container only.
        ButterKnife.bind(this, rootView);
    }

    public void init() {
        // The activity hides its own toolbar in this mode, so this back button inside the layout
        // is the way back.
        rootView.findViewById(R.id.base_tool_bar_back).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View widget) {
                wrongWordActivity.onBack();
            }
        });
        // These tab titles are positional and must match the order of the fragments from
        // createFragments: the word list first, then the sentences.
        String tabNames[] = new String[]{"单词", "短语句型"};

        FragmentsAdapter adapter = new FragmentsAdapter(wrongWordActivity.getSupportFragmentManager(), tabNames, createFragments());
        viewpager.setAdapter(adapter);

        tablayout.setupWithViewPager(viewpager);
    }

    private Fragment[] createFragments() {
        Fragment f1 = ViewWrongWordFragment.newInstance(vm);
        Fragment f2 = ViewWrongSentenceFragment1.Companion.newInstance(vm);
        return new Fragment[]{f1, f2};
    }
}
