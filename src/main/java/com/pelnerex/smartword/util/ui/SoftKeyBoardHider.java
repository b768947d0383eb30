/*
 * Attaches itself as the root view's touch listener and, when a touch gesture ends, hides the soft
 * keyboard for whichever view inside the root currently holds focus.
 */
package com.pelnerex.smartword.util.ui;

import android.view.MotionEvent;
import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.util.UIUtils;

/**
 * Description: 绑定到rootView上的触摸监听，收到UP事件时隐藏当前焦点控件的软键盘。
 */

public class SoftKeyBoardHider implements View.OnTouchListener{

    private final View rootView;

    public SoftKeyBoardHider(View rootView) {
        this.rootView = rootView;
        if (rootView != null) {
            rootView.setOnTouchListener(this);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        // Returning true for every other action, including DOWN, makes this view claim the
        // gesture, so the later UP is delivered here; UP itself returns false.
        if (m.getAction() == MotionEvent.ACTION_UP){
            logMessage("接收UP事件，隐藏键盘");
            UIUtils.hideKeyBoard(v.getContext(), rootView.findFocus());
            return false;
        }
        return true;
    }

    private void logMessage(String msg) {
        System.out.println(msg);
        LogUtil.v("SoftKeyBoardHider", msg);
    }
}
