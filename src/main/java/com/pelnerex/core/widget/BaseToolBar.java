/*
 * Builds a title bar in code as a RelativeLayout with four children. A square back button is
 * pinned left, and a single-line title is centred across the whole bar. A right-aligned row of
 * buttons stays GONE until showToolBarBtns, and a 1-pixel bottom line stays GONE until enabled.
 * Callers set the title and back action with setBaseInfo, add right-side buttons with addButton,
 * and fetch them back by order with getButton.
 */
package com.pelnerex.core.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnerex.core.R;
import com.pelnerex.core.util.UIUtils;

/**
 * The standard title bar: a back button on the left, the title in the middle, a row of buttons on
 * the right (shown by showToolBarBtns) and an optional bottom line.
 */
public class BaseToolBar extends RelativeLayout {
    /**
     * 48dp sets the bar's minimum height, the back button's square, the title and button-row
     * heights and the icon buttons' square, so all of them line up.
     */
    private static final int HEIGHT_DP = 48;

    private final TextView backBtn;
    private final TextView titleTv;
    private final LinearLayout buttonsContainer;
    private final View bottomLine;

    public BaseToolBar(Context context) {
        this(context, null);
    }

    public BaseToolBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(UIUtils.dp2px(context, HEIGHT_DP));

        backBtn = new TextView(context);
        // The resource ids let the back button and the title be found by id from outside.
        backBtn.setId(R.id.base_tool_bar_back);
        // The back button is a text arrow sized in sp, so it grows with the user's font scale.
        backBtn.setText("<");
        backBtn.setTextColor(0xFF333333);
        backBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        backBtn.setGravity(Gravity.CENTER);
        LayoutParams backParams = new LayoutParams(UIUtils.dp2px(context, HEIGHT_DP), UIUtils.dp2px(context, HEIGHT_DP));
        backParams.addRule(ALIGN_PARENT_LEFT);
        addView(backBtn, backParams);

        titleTv = new TextView(context);
        titleTv.setId(R.id.tool_bar_title_tv);
        titleTv.setTextColor(0xFF333333);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dp2px(context, HEIGHT_DP));
        titleParams.addRule(CENTER_IN_PARENT);
        // 64dp on each side (the back button's 48dp plus 16dp) keeps the title clear of the
        // button. Because the title is centred in the whole bar, on a 360dp-wide bar it gets at
        // most 232dp before it is ellipsized at the end.
        titleParams.leftMargin = titleParams.rightMargin = UIUtils.dp2px(context, HEIGHT_DP + 16);
        addView(titleTv, titleParams);

        buttonsContainer = new LinearLayout(context);
        buttonsContainer.setOrientation(LinearLayout.HORIZONTAL);
        buttonsContainer.setGravity(Gravity.CENTER_VERTICAL);
        // GONE takes no space, so buttons added before showToolBarBtns stay hidden.
        buttonsContainer.setVisibility(GONE);
        LayoutParams buttonsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, UIUtils.dp2px(context, HEIGHT_DP));
        buttonsParams.addRule(ALIGN_PARENT_RIGHT);
        addView(buttonsContainer, buttonsParams);

        bottomLine = new View(context);
        // The line is 1 pixel, not 1dp. It has no colour until setBottomLineColor is called, so
        // showing it alone draws nothing visible.
        bottomLine.setVisibility(GONE);
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lineParams);
    }

    /**
     * Shows the back button again even after hideBackBtn. Because the listener is a
     * ViewClickListener, quick double taps on the button are dropped.
     */
    public void setBaseInfo(CharSequence title, ViewClickListener backListener) {
        updateTitle(title);
        backBtn.setVisibility(VISIBLE);
        backBtn.setOnClickListener(backListener);
    }

    public void updateTitle(CharSequence title) {
        titleTv.setText(title);
    }

    public void setTitleClickListener(ViewClickListener listener) {
        titleTv.setOnClickListener(listener);
    }

    public void hideBackBtn() {
        // INVISIBLE keeps the button's space, so the rest of the layout doesn't shift.
        backBtn.setVisibility(INVISIBLE);
    }

    /**
     * Adds a text button on the right; the row shows once showToolBarBtns is called.
     */
    public TextView addButton(String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(0xFF333333);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setGravity(Gravity.CENTER);
        int padding = UIUtils.dp2px(getContext(), 12);
        button.setPadding(padding, 0, padding, 0);
        button.setOnClickListener(listener);
        buttonsContainer.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return button;
    }

    public ImageView addButton(@DrawableRes int iconRes, OnClickListener listener) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(iconRes);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = UIUtils.dp2px(getContext(), 12);
        // 12dp of padding inside the 48dp square leaves 24dp for the icon. CENTER_INSIDE only
        // scales an icon down, never up.
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(listener);
        int size = UIUtils.dp2px(getContext(), HEIGHT_DP);
        buttonsContainer.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    /**
     * The index-th button added, or null.
     */
    @Nullable
    public View getButton(int index) {
        // Text and icon buttons share one order. After adding a text button and then an icon,
        // index 0 is the text and index 1 the icon; any other index gives null.
        return index >= 0 && index < buttonsContainer.getChildCount() ? buttonsContainer.getChildAt(index) : null;
    }

    public void showToolBarBtns() {
        buttonsContainer.setVisibility(VISIBLE);
    }

    public void setToolBarBg(@ColorRes int colorRes) {
        // Takes a colour resource, not a colour value; ContextCompat resolves it to the colour.
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setBottomLineVisible(boolean visible) {
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBottomLineColor(@ColorRes int colorRes) {
        bottomLine.setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
