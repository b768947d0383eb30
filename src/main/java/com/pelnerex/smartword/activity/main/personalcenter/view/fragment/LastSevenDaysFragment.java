/*
 * Shows the per-day new-word counts passed in through the fragment arguments as plain text lines
 * in one TextView. The view is bound in onCreateViewCallback and filled at once, then filled again
 * on each refresh call. Before redrawing, refresh lets the parent swap the error view for the
 * chart container. The data comes only from the Parcelable under "EXTRA_NEWLY_INCREASED_LIST", so
 * callers must put it into the arguments bundle before refreshing.
 */
package com.pelnerex.smartword.activity.main.personalcenter.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.model.statistics.NewlyIncreasedEveryDay;
import com.pelnerex.smartword.purejava.model.statistics.NewlyIncreasedList;

public class LastSevenDaysFragment extends PersonStatisticalFragment {
    public static String tag = "LastSevenDaysFragment";

    @Override
    protected int getContentView() {
        return R.layout.fragment_last_seven_days;
    }

    @BindView(R.id.mock_view)
    TextView mockView;

    @Override
    protected void onCreateViewCallback(View contentView, Bundle savedInstanceState) {
        super.onCreateViewCallback(contentView, savedInstanceState);
        // ButterKnife picks the binding by the runtime class, so this fills mockView together with
        // the parent's two views.
        ButterKnife.bind(this, contentView);

        // Filling here means the list appears as soon as the view exists, if the arguments already
        // hold it.
        mockRefresh();
    }

    @Override
    public void refresh() {
        super.refresh();
        mockRefresh();
    }

    private void mockRefresh() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Null when the key is absent; the TextView then keeps whatever text it had.
            NewlyIncreasedList newlyIncreasedList = bundle.getParcelable("EXTRA_NEWLY_INCREASED_LIST");

            if (newlyIncreasedList != null) {
                StringBuffer stringBuffer = new StringBuffer();
                for (NewlyIncreasedEveryDay vocabularyEveryDay : newlyIncreasedList.list) {
                    // Each day becomes "date:count" plus a newline, so a day with count 12 adds
                    // "<date>:12\n".
                    stringBuffer.append(vocabularyEveryDay.getDate() + ":" + vocabularyEveryDay.getCount());
                    stringBuffer.append("\n");
                }
                mockView.setText(stringBuffer.toString());
            }
        }
    }
}
