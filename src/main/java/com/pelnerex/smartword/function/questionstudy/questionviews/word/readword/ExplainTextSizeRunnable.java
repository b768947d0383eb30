/*
 * Runs one second after TextSizeClickListener sets the explanation text, and writes the
 * explanation view's resulting text size, in pixels, into the text_size_tv label.
 */
package com.pelnerex.smartword.function.questionstudy.questionviews.word.readword;

import android.widget.TextView;

import com.pelnerex.smartword.R;

class ExplainTextSizeRunnable implements Runnable {
    final TextSizeClickListener listener;

    ExplainTextSizeRunnable(TextSizeClickListener o) { listener = o; }
    @Override
    public void run() {
        ((TextView)listener.rootView.findViewById(R.id.text_size_tv)).setText(listener.fragment.wordExplainView.getTextSize() + "px");
    }
}
