/*
 * Reads a space-separated command from get_text_et and puts text into the fragment's word or
 * explanation view, then after 1000 ms lets a runnable show the resulting text size. If the first
 * token parses to 2, the second token goes to the explanation view, which is made visible first;
 * otherwise the whole input goes to the word view.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.readword;

import android.view.View;
import android.widget.EditText;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.R;

import java.util.ArrayList;

class TextSizeClickListener implements View.OnClickListener {
    final ReadWordFragment fragment;
    final View rootView;

    TextSizeClickListener(ReadWordFragment fragment, View rootView) {
        this.fragment = fragment;
        this.rootView = rootView;
    }

    @Override
    public void onClick(View view) {
        String str = ((EditText)rootView.findViewById(R.id.get_text_et)).getText().toString();

        ArrayList<String> strArr = DS.toStringList(str, " ");
        // For example, "2 apple" puts apple into the explanation view, while "1 apple" puts the
        // full string "1 apple" into the word view.
        boolean isMeaningView = DS.toInt(strArr.get(0)) == 2;

        if (isMeaningView) {
            fragment.vHelper.show(fragment.wordExplainView);
            fragment.wordExplainView.setRelayoutText(strArr.get(1));
            fragment.vHelper.postDelayed(new ExplainTextSizeRunnable(this), 1000);
        } else {
            fragment.wordView.setRelayoutText(str);
            fragment.vHelper.postDelayed(new WordTextSizeRunnable(this), 1000);
        }
    }
}
