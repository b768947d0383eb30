/*
 * A ViewGroup that places three children found by id. The light background sits at the top,
 * centred. The icon is centred and drops halfway into the background's bottom edge, and the title
 * container is centred with its top at the icon's middle. onMeasure computes the height as the
 * larger of the background height and half the icon height, plus the title height, and uses the
 * title width as the width. onLayout must place the background before the icon and the icon before
 * the title, because each step reads the previous child's position.
 */
package com.pelnerex.smartword.widget.smartdialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerex.smartword.R;

public class MyHeaderContainer extends ViewGroup {
    public MyHeaderContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        log("widthMeasureSpec: " + View.MeasureSpec.toString(widthMeasureSpec));
        log("heightMeasureSpec: " + View.MeasureSpec.toString(heightMeasureSpec));
        // measureChildren skips children that are GONE, so a hidden background does not count
        // toward the size.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        View lightBgView = findViewById(R.id.dialog_header_icon_bg);
        View titleContainer = findViewById(R.id.title_container);
        View iconView = findViewById(R.id.dialog_header_icon);
        log("titleContainer: " + titleContainer.getMeasuredWidth() + "," + titleContainer.getMeasuredHeight());
        log("iconView: " + iconView.getMeasuredWidth() + "," + iconView.getMeasuredHeight());
        log("lightBgView: " + lightBgView.getMeasuredWidth() + "," + lightBgView.getMeasuredHeight());

        // With the background 100 px tall, the icon 80 and the title 200, h is max(100, 40) + 200
        // = 300. If the background is GONE, h is 40 + 200 = 240.
        int h = lightBgView.getVisibility() == GONE ?iconView.getMeasuredHeight() / 2
                                :lightBgView.getMeasuredHeight() > iconView.getMeasuredHeight() / 2 ? lightBgView.getMeasuredHeight() : iconView.getMeasuredHeight() / 2;

        h += titleContainer.getMeasuredHeight();

        int w = titleContainer.getMeasuredWidth();
        log("w,h = " + w + "," + h);
        // resolveSizeAndState lets the parent's spec win: EXACTLY uses the spec size, and AT_MOST
        // caps the computed size.
        setMeasuredDimension(
                resolveSizeAndState(w, widthMeasureSpec, 0),
                resolveSizeAndState(h, heightMeasureSpec, 0)
        );

        log("final measuredWith: " + getMeasuredWidth() + "\n final measureHeight: " + getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Only right minus left is used, as this view's width. Children are positioned relative to
        // this view, starting from top 0.
        log("left = " + left + ", top = " + top + ", right = " + right + ", bottom = " + bottom);
        lightBgViewLayout(left, top, right, bottom);
        iconViewLayout(left, top, right, bottom);
        titleContainerLayout(left, top, right, bottom);
    }

    private void iconViewLayout(int left, int top, int right, int bottom) {
        View iconView = findViewById(R.id.dialog_header_icon);
        View lightBgView = findViewById(R.id.dialog_header_icon_bg);
        int left2 = (right - left - iconView.getMeasuredWidth()) / 2;
        // Half the icon's width is used as the overlap, so the icon's centre lines up with the
        // background's bottom. With no background, the icon starts at the top.
        int top2 = lightBgView.getVisibility() == GONE ? 0 : lightBgView.getBottom() - iconView.getMeasuredWidth() / 2;
        iconView.layout(left2, top2, left2 + iconView.getMeasuredWidth(), top2 + iconView.getMeasuredHeight());
    }

    private void titleContainerLayout(int left, int top, int right, int bottom) {
        View titleContainer = findViewById(R.id.title_container);
        View iconView = findViewById(R.id.dialog_header_icon);
        int left2 = (right - left - titleContainer.getMeasuredWidth()) / 2;
        // Reads the icon's laid-out top and width, so this must run after iconViewLayout. The
        // title starts at the icon's vertical middle when the icon is square.
        int top2 = iconView.getTop() + iconView.getWidth() / 2;
        titleContainer.layout(left2, top2, left2 + titleContainer.getMeasuredWidth(), top2 + titleContainer.getMeasuredHeight());
    }

    private void lightBgViewLayout(int left, int top, int right, int bottom) {
        View lightBgView = findViewById(R.id.dialog_header_icon_bg);

        // lightBgView水平居中
        if (lightBgView.getVisibility() != GONE) {
            int left2 = (right - left - lightBgView.getMeasuredWidth()) / 2;
            // A background that is GONE is not laid out, and iconViewLayout checks the same
            // visibility before reading its bottom.
            lightBgView.layout(left2, 0, left2 + lightBgView.getMeasuredWidth(), 0 + lightBgView.getMeasuredHeight());
        }

    }

    private void log(String msg) {
        // Prints on every measure and layout pass through System.out.
        System.out.println("MyHeaderContainer:" + msg);
    }
}
