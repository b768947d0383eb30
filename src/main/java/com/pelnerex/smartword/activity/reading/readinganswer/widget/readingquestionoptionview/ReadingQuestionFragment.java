/*
 * Shows one reading-comprehension question in a fragment: getInstance packs the question model
 * into the argument bundle, and onCreateView reads it back, hands it to the question view and
 * fills the analysis panel below it. Taps in the question view are passed on to the hosting
 * activity when it implements ReadingQuestionOptionClickListener. The argument key written in
 * getInstance must match the one read in onCreateView.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionoptionview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestion.ReadingQuestionOptionClickListener;
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionVM;
import com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview.ReadingQuestionView;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.FontUtil;

import org.jetbrains.annotations.NotNull;

@SuppressLint("ValidFragment")
public class ReadingQuestionFragment extends Fragment {
    /**
     * Stores the model as a Serializable argument rather than a constructor field, so it is kept
     * in the fragment's arguments when the fragment is recreated; the key string must stay
     * identical to the lookup in onCreateView.
     */
    public static ReadingQuestionFragment getInstance(ReadingQuestionVM readingQuestionVM) {
        ReadingQuestionFragment fragment = new ReadingQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ReadingQuestionVM", readingQuestionVM);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reading_question, null);
        ReadingQuestionView readingQuestionView = rootView.findViewById(R.id.reading_question_view);
        readingQuestionView.setReadingViewClickListener(new ReadingQuestionView.OnReadingQuestionViewClick() {
            @Override
            public void onViewClick(@NotNull ReadingQuestionVM readingQuestionVM) {
                Activity activity = getActivity();

                // This check only logs. Whether the callback runs is decided by the instanceof
                // test below, which is false for a null activity, so a finishing activity still
                // receives the click.
                if (activity == null || activity.isFinishing()) {
                    Sniffer.get().d("READING", "reading activity 为空或者finish，不能发送答题变更信息");
                }

                if (activity instanceof ReadingQuestionOptionClickListener) {
                    ((ReadingQuestionOptionClickListener) activity).onItemClickListener(readingQuestionVM);
                }
            }
        });

        // Requires the fragment to be created through getInstance, because getArguments() is null
        // otherwise. The value is final so the anonymous data provider below can capture it.
        final ReadingQuestionVM readingQuestionVM = (ReadingQuestionVM) getArguments().getSerializable("ReadingQuestionVM");
        readingQuestionView.setData(new ReadingQuestionView.ReadingQuestionViewData() {
            @NotNull
            @Override
            public ReadingQuestionVM getReadingQuestionVM() {
                return readingQuestionVM;
            }
        });

        String analysisText = readingQuestionVM.getInnerReadingQuestion().getAnalysis();
        // Both branches set the visibility explicitly. A null or empty analysis hides the whole
        // panel, and any other text is shown in the custom font.
        if (TextUtils.isEmpty(analysisText)) {
            rootView.findViewById(R.id.parse_view_root).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.parse_view_root).setVisibility(View.VISIBLE);
            TextView parseTextView = rootView.findViewById(R.id.parse_view_content);
            FontUtil.setFont(getContext(), parseTextView, "fonts/Athelas_Regular.ttf");
            parseTextView.setText(analysisText);

        }

        return rootView;
    }
}
