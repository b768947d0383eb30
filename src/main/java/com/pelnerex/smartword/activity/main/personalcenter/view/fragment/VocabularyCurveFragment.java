/*
 * Shows daily vocabulary counts from the fragment arguments as text lines in one TextView. Unlike
 * LastSevenDaysFragment, it does not fill the view when the view is created: the text appears only
 * after refresh, which also lets the parent show the chart container. The data comes from the
 * Parcelable under "EXTRA_VOCABULARY_LIST".
 */
package com.pelnerex.smartword.activity.main.personalcenter.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.model.statistics.VocabularyEveryDay;
import com.pelnerex.smartword.purejava.model.statistics.VocabularyList;

/**
 *  词汇量曲线
 */

public class VocabularyCurveFragment extends PersonStatisticalFragment {
    public static String tag = "VocabularyCurveFragment";

    @Override
    protected int getContentView() {
        return R.layout.fragment_vocabulary_curve;
    }

    @BindView(R.id.mock_view)
    TextView mockView;

    @Override
    protected void onCreateViewCallback(View contentView, Bundle savedInstanceState) {
        super.onCreateViewCallback(contentView, savedInstanceState);
        // Binding is chosen by runtime class, so mockView is filled along with the parent's views.
        ButterKnife.bind(this, contentView);
    }

    @Override
    public void refresh() {
        super.refresh();
        mockRefresh();
    }

    private void mockRefresh() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Null when the key is absent; the TextView then keeps its previous text.
            VocabularyList vocabularyList = bundle.getParcelable("EXTRA_VOCABULARY_LIST");

            if (vocabularyList != null) {
                StringBuffer stringBuffer = new StringBuffer();
                for (VocabularyEveryDay vocabularyEveryDay : vocabularyList.list) {
                    // Each day adds "date:count" plus a newline; for example, a count of 350 gives
                    // "<date>:350\n".
                    stringBuffer.append(vocabularyEveryDay.getDate() + ":" + vocabularyEveryDay.getCount());
                    stringBuffer.append("\n");
                }
                mockView.setText(stringBuffer.toString());
            }
        }
    }
}
