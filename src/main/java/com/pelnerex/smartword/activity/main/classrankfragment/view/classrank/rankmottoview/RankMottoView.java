/*
 * Shows or hides a class motto panel based on rank and fills its Chinese and English motto lines.
 * refresh decides panel visibility from the rank alone. It then either switches to the error tip
 * when both mottos are empty, or shows whichever motto lines have text. The panel passed to the
 * constructor is the only state and must contain the motto_ch, motto_en and error_tips children.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankmottoview;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.smartword.R;

public class RankMottoView {

    private final View mottoPanel;

    public RankMottoView(View mottoPanel){
        this.mottoPanel = mottoPanel;
    }

    public void refresh(int rank, String classMottoCh, String classMottoEn){

        // Ranks 3 and below, zero and negatives included, keep the panel visible; rank 4 hides it.
        // Visibility and contents are set independently, so a hidden panel still gets its text
        // updated.
        if(rank > 3) {
            mottoPanel.setVisibility(View.GONE);
        } else {
            mottoPanel.setVisibility(View.VISIBLE);
        }

        // The error tip replaces the motto lines only when both strings are null or empty; one
        // non-empty string is enough to go to setMottoView.
        if(TextUtils.isEmpty(classMottoCh) && TextUtils.isEmpty(classMottoEn)){
            setEmptyMotto();
        } else {
            setMottoView(classMottoCh, classMottoEn);
        }
    }

    private void setEmptyMotto() {
        mottoPanel.findViewById(R.id.motto_ch).setVisibility(View.GONE);
        mottoPanel.findViewById(R.id.motto_en).setVisibility(View.GONE);
        mottoPanel.findViewById(R.id.error_tips).setVisibility(View.VISIBLE);
    }

    private void setMottoView(String classMottoCh, String classMottoEn) {
        TextView chView = (TextView) mottoPanel.findViewById(R.id.motto_ch);
        chView.setText(classMottoCh);
        if(TextUtils.isEmpty(classMottoCh)) {
            chView.setVisibility(View.GONE);
        } else {
            chView.setVisibility(View.VISIBLE);
        }

        TextView enView = (TextView) mottoPanel.findViewById(R.id.motto_en);
        enView.setText(classMottoEn);
        if(TextUtils.isEmpty(classMottoEn)) {
            enView.setVisibility(View.GONE);
        } else {
            enView.setVisibility(View.VISIBLE);
        }

        // The error tip is hidden here because an earlier refresh may have shown it through
        // setEmptyMotto.
        mottoPanel.findViewById(R.id.error_tips).setVisibility(View.GONE);
    }

}
