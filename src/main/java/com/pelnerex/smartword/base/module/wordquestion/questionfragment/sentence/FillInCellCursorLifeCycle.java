/*
 * Ties a cursor view's blinking to the cell's life. cursorVisible starts CursorSetting's alpha
 * animation, and cursorGone or detaching from the window clears it, so the animation stops once
 * the cell loses focus or leaves the screen.
 */
package com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence;

import android.view.View;

import com.pelnerex.smartword.base.module.wordquestion.questionfragment.sentence.sentencecell.CursorSetting;

public class FillInCellCursorLifeCycle {
    CursorSetting cursorSetting = new CursorSetting();
    private final View cursorView;

    public FillInCellCursorLifeCycle(View cursorView) {
        this.cursorView = cursorView;
    }

    public void onDetachedFromWindow() {
        cursorSetting.clearAnimation(cursorView);
    }

    public void cursorVisible() {
        cursorSetting.setAlphaAnimation(cursorView);
    }

    public void cursorGone() {
        cursorSetting.clearAnimation(cursorView);
    }
}
