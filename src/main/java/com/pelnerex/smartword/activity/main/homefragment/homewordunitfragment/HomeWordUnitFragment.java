/*
 * Builds the home screen variant that shows course and word-unit progress. When the view is
 * created it reads the latest learning status from the fragment arguments and sets a compressed
 * background image. It then hands that same status to the inherited name view and to two progress
 * helpers. Both helpers are built on the root view with this fragment as their host, so they bind
 * their own widgets from this layout and refresh them at once.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment;

import android.os.Bundle;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.homecourseprogressfragment.HomeCourseProgressFragment;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.wordunitprogressfragment.WordUnitProgressFragment;
import com.pelnerex.smartword.activity.main.homefragment.view.BaseHomeFragment;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.util.Utils;

public class HomeWordUnitFragment extends BaseHomeFragment {
    private HomeCourseProgressFragment homeCourseProgressFragment;
    private WordUnitProgressFragment wordUnitProgressFragment;

    @Override
    protected int getContentView() {
        return R.layout.fragment_home_word_unit;
    }

    @Override
    protected void onCreateViewCallback(View view, Bundle savedInstanceState) {
        super.onCreateViewCallback(view, savedInstanceState);

        // The arguments must carry this key. A missing status is passed on as null, and the
        // helpers dereference it in their update calls.
        LatestLearningStatus latestLearningStatus = getArguments().getParcelable("EXTRA_LATEST_LEARNING_STATUS");

        initBG(view);
        nameFragment.setData(latestLearningStatus);
        initHomeCourseProgressFragment(latestLearningStatus, view);
        initWordUnitProgressFragment(latestLearningStatus, view);

    }

    private void initBG(View view) {
        view.findViewById(R.id.fragment_home_word_unit).setBackground(Utils.getBigBGCompressedDrawable(getContext(), R.drawable.bg_default));
    }

    private void initWordUnitProgressFragment(LatestLearningStatus latestLearningStatus, View view) {
        wordUnitProgressFragment = new WordUnitProgressFragment(view, this);
        wordUnitProgressFragment.update(latestLearningStatus);
    }

    private void initHomeCourseProgressFragment(LatestLearningStatus latestLearningStatus, View view) {
        homeCourseProgressFragment = new HomeCourseProgressFragment(view, this);
        homeCourseProgressFragment.update(latestLearningStatus);
    }
}
