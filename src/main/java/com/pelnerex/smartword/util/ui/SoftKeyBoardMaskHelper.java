/*
 * Watches layout passes on the root view and treats a large gap below the visible window frame as
 * an open soft keyboard. It then scrolls the root up so that a chosen or focused view sits above
 * the keyboard. The constructor registers the listener at once, and onDestroy removes it. A flag
 * makes the scroll happen once per keyboard opening and is cleared when the keyboard hides and the
 * root scrolls back to zero.
 */
package com.pelnerex.smartword.util.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Description: 绑定到rootView上的工具类，监听全局布局变化判断键盘是否显示；
 * 键盘显示时滚动rootView，使目标控件（未设置时为当前焦点控件）不被键盘遮挡，键盘隐藏时滚动回原位。
 */

public class SoftKeyBoardMaskHelper {
    private final View rootView;
    private OnGlobalLayoutListener globalLayoutListener;

    /**
     * Resolved again on every layout pass from targetView or the current focus; null means no
     * scroll.
     */
    private View showView;
    private ScrollLayoutController scrollLayoutController;

    //设置了targetView时以它为需要显示的控件；否则使用当前焦点控件
    private View targetView;
    private int offsetY = 0;

    public SoftKeyBoardMaskHelper(View rootView) {
        this.rootView = rootView;
        init();
    }

    private void init() {
        globalLayoutListener = new OnGlobalLayoutListener();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        scrollLayoutController = new ScrollLayoutController();
    }

    public void onDestroy() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    public void setShowView(View showView) {
        this.targetView = showView;
    }

    public void setOffset(int offsetY) {
        this.offsetY = offsetY;
    }

    private void layoutChange() {
        resetShowView();
        if (isKeyBoardShow()) {// 键盘显示
            // Later passes while the keyboard stays open are skipped, so a new target or offset
            // only takes effect after the keyboard closes and reopens.
            if (!scrollLayoutController.isLayoutComplete()) {
                // Set before scrolling so that any layout pass that follows sees the flag and does
                // not scroll again.
                scrollLayoutController.setLayoutComplete(true);//滚动完成时设置true
                rootView.scrollTo(0, getShouldScrollHeight() + offsetY );
            }
        } else { // 键盘隐藏
            rootView.scrollTo(0, 0);//  若隐藏，才恢复窗口增加的高度
            scrollLayoutController.setLayoutComplete(false);//恢复控制器的初始状态
        }
    }

    private void resetShowView() {
        if (targetView == null) {//每次targetView为null时，重新获取当前焦点控件
            showView = rootView.findFocus();
        } else {
            showView = targetView;
        }
    }

    /**
     * 获取需要滚动的距离（0表示没有滚动必要）
     *
     * @return
     */
    private int getShouldScrollHeight() {
        /** 如果获取不到当前焦点view，就不进行滚动  */
        if (showView == null) {
            return 0;
        }
        int scroll = 0;
        //获取当前焦点view的位置信息
        int[] location = new int[2];
        showView.getLocationInWindow(location);
        //窗口可见区域
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);

        //  获取控件底部与可见区域底部之间的差值
        scroll = location[1] + showView.getHeight() - rect.bottom;
        if (scroll <= 0) {
            scroll = 0;
        }
        return scroll;
    }

    /**
     * 判断键盘是否被唤起
     *
     * @return
     */
    private boolean isKeyBoardShow() {
        Rect rect = new Rect();
        rootView.getWindowVisibleDisplayFrame(rect);
        // With a root height of 2000 and a visible bottom at 1200, 800 pixels are covered, which
        // exceeds 300, so the keyboard counts as shown.
        int scrollHeight = rootView.getRootView().getHeight() - rect.bottom;//  不可见的高度
        boolean show = scrollHeight > 300;//这个距离超过300才算键盘显示。
        return show;
    }

    /**
     * 用于控制当 OnGlobalLayoutListener 调用时的一些状态。
     * 具体用处：
     * 若键盘显示，而OnGlobalLayoutListener 调用时，不进行下面的判断逻辑，否则会使view抖动
     */
    private class ScrollLayoutController {
        private boolean isComplete;

        public ScrollLayoutController() {
            isComplete = false;
        }

        public boolean isLayoutComplete() {
            return isComplete;
        }

        public void setLayoutComplete(boolean layoutComplete) {
            isComplete = layoutComplete;
        }
    }

    private class OnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            layoutChange();
        }
    }
}
