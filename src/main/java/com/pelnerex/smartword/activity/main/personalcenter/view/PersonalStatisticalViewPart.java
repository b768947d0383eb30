/*
 * Manages the two chart fragments of the personal-center statistics area, which share one
 * container and are shown one at a time. init reuses fragments already held by the FragmentManager
 * under their tags, creates any that are missing, adds them, and starts with the last-seven-days
 * chart visible. The click handlers, wired through ButterKnife, swap which one is shown.
 * refreshLineChart pushes new data into both fragments and records that charts were rendered.
 * refreshError uses that flag so error pages are only shown before the first successful refresh.
 * The switch and refresh methods look fragments up by tag, so they depend on init having added
 * both.
 */
package com.pelnerex.smartword.activity.main.personalcenter.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.personalcenter.view.fragment.LastSevenDaysFragment;
import com.pelnerex.smartword.activity.main.personalcenter.view.fragment.PersonalFragmentFactory;
import com.pelnerex.smartword.activity.main.personalcenter.view.fragment.VocabularyCurveFragment;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;

import static com.pelnerex.smartword.activity.main.personalcenter.PersonalTAG.TAG;

public class PersonalStatisticalViewPart {

    private final FragmentManager fragmentManager;
    private LatestLearningStatus latestLearningStatus;
    /**
     * Becomes true after the first successful refreshLineChart and is never reset afterwards; it
     * decides whether refreshError shows error pages.
     */
    private boolean isRefreshed = false;

    public PersonalStatisticalViewPart(FragmentManager fragmentManager, View view) {
        // Binding connects the two tab views' clicks to switchToLastSevenDaysFragment and
        // switchToVocabularyCurveFragment through the generated binding class.
        ButterKnife.bind(this, view);
        this.fragmentManager = fragmentManager;
        this.isRefreshed = false;
    }

    public void init() {
        //先从FragmentManager中查找已有的Fragment，找不到再用工厂创建
        Fragment lastSevenDaysFragment = fragmentManager.findFragmentByTag(LastSevenDaysFragment.tag);
        // A fragment is only created when the tag lookup finds none, so fragments already held by
        // the FragmentManager are reused instead of duplicated.
        if (lastSevenDaysFragment == null) {
            lastSevenDaysFragment = PersonalFragmentFactory.cerate(1);
        }

        Fragment vocabularyCurveFragment = fragmentManager.findFragmentByTag(VocabularyCurveFragment.tag);
        if (vocabularyCurveFragment == null) {
            vocabularyCurveFragment = PersonalFragmentFactory.cerate(2);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The isAdded checks keep a reused fragment from being added to the container a second
        // time.
        if (!lastSevenDaysFragment.isAdded()) {
            ft.add(R.id.fragment_container, lastSevenDaysFragment, LastSevenDaysFragment.tag);
        }

        if (!vocabularyCurveFragment.isAdded()) {
            ft.add(R.id.fragment_container, vocabularyCurveFragment, VocabularyCurveFragment.tag);
            // Only a newly added vocabulary fragment is hidden, so the last-seven-days chart is
            // visible first; a reused vocabulary fragment keeps whatever visibility it already
            // had.
            ft.hide(vocabularyCurveFragment);
        }
        ft.commit();
    }

    @OnClick (value = {R.id.last_seven_days})
    public void switchToLastSevenDaysFragment() {
        Fragment lastSevenDaysFragment = fragmentManager.findFragmentByTag(LastSevenDaysFragment.tag);
        Fragment vocabularyCurveFragment = fragmentManager.findFragmentByTag(VocabularyCurveFragment.tag);

        // Hiding one fragment and showing the other in the same transaction makes the swap apply
        // as a single step.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(vocabularyCurveFragment);
        ft.show(lastSevenDaysFragment);
        ft.commit();
    }

    @OnClick (value = {R.id.vocabulary_curve})
    public void switchToVocabularyCurveFragment () {
        Fragment lastSevenDaysFragment = fragmentManager.findFragmentByTag(LastSevenDaysFragment.tag);
        Fragment vocabularyCurveFragment = fragmentManager.findFragmentByTag(VocabularyCurveFragment.tag);

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.hide(lastSevenDaysFragment);
        ft.show(vocabularyCurveFragment);
        ft.commit();
    }

    public void refreshLineChart(LatestLearningStatus latestLearningStatus) {

        LastSevenDaysFragment lastSevenDaysFragment = (LastSevenDaysFragment) fragmentManager.findFragmentByTag(LastSevenDaysFragment.tag);
        // Writes into the fragment's existing arguments bundle, so the fragment must have been
        // created with non-null arguments and must be found under its tag, or this line throws.
        lastSevenDaysFragment.getArguments().putParcelable("EXTRA_NEWLY_INCREASED_LIST", latestLearningStatus.newlyIncreasedList);
        lastSevenDaysFragment.refresh();

        VocabularyCurveFragment vocabularyCurveFragment = (VocabularyCurveFragment) fragmentManager.findFragmentByTag(VocabularyCurveFragment.tag);
        vocabularyCurveFragment.getArguments().putParcelable("EXTRA_VOCABULARY_LIST",latestLearningStatus.vocabularyList);
        vocabularyCurveFragment.refresh();

        // Set only after both fragments were refreshed, so an exception in either refresh leaves
        // the flag false.
        isRefreshed = true;
    }

    public void refreshError() {
        // Once charts have rendered data, later network errors keep the existing charts instead of
        // replacing them with error pages.
        if (isRefreshed()) {
            LogUtil.v(TAG, "两个折线图已经被渲染过了，所以再次发生网络IO错误，不显示错误页");
        } else {
            LogUtil.v(TAG, "刷新两个折线图的错误页。");
            LastSevenDaysFragment lastSevenDaysFragment = (LastSevenDaysFragment) fragmentManager.findFragmentByTag(LastSevenDaysFragment.tag);
            lastSevenDaysFragment.refreshError();

            VocabularyCurveFragment vocabularyCurveFragment = (VocabularyCurveFragment) fragmentManager.findFragmentByTag(VocabularyCurveFragment.tag);
            vocabularyCurveFragment.refreshError();
        }
    }

    public boolean isRefreshed() {
        return isRefreshed;
    }
}
