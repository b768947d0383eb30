/*
 * Touch listener that focuses a fill-in cell when it is tapped. It returns true on ACTION_DOWN to
 * claim the gesture, so the later ACTION_UP is still delivered to it. On ACTION_UP it calls
 * triggerFocus and returns false.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence;

import android.view.MotionEvent;
import android.view.View;

import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class FillInCellWidgetActiveListener implements View.OnTouchListener {
    private final SentenceFillInCellWidget fillInCellWidget;

    public FillInCellWidgetActiveListener(SentenceFillInCellWidget fillInCellWidget) {
        this.fillInCellWidget = fillInCellWidget;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        Sniffer.get().debug("", "action event = "+ MotionEvent.actionToString(event.getAction()));

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            fillInCellWidget.triggerFocus();
        }

        return false;
    }
}
