/*
 * A single-line text view styled as a tag, with a light fill, a thin border and rounded corners,
 * sized through UIUtils and in sp. Tap and long press both go through one OnTagClickListener. The
 * listener receives the position looked up at event time and the text as currently shown.
 */
package com.pelnerex.smartword.widget.tagview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelnerex.core.util.UIUtils;

/**
 * One tag of a TagContainerLayout: its text in a rounded, outlined box. A tap or a long press
 * reports the tag's current position in its container and its text.
 */
public class TagView extends AppCompatTextView {

    private OnTagClickListener onTagClickListener;

    public TagView(Context context, String text) {
        super(context);
        setText(text);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setTextColor(Color.parseColor("#333333"));
        int horizontal = UIUtils.dp2px(context, 12);
        int vertical = UIUtils.dp2px(context, 6);
        setPadding(horizontal, vertical, horizontal, vertical);

        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#F5F5F5"));
        // The converted 0.5 stroke can round to 0 on low densities; Math.max keeps the border at
        // least 1 px.
        background.setStroke(Math.max(1, UIUtils.dp2px(context, 0.5)), Color.parseColor("#E5E5E5"));
        background.setCornerRadius(UIUtils.dp2px(context, 4));
        setBackground(background);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTagClickListener != null) {
                    // The text is read at click time, so later setText calls are reflected in what
                    // the listener gets.
                    onTagClickListener.onTagClick(getPosition(), getText().toString());
                }
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onTagClickListener == null) {
                    // Returning false without a listener leaves the long press unconsumed.
                    return false;
                }
                onTagClickListener.onTagLongClick(getPosition(), getText().toString());
                return true;
            }
        });
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        this.onTagClickListener = onTagClickListener;
    }

    /**
     * Index in the container at the moment of the click, so tags removed before it are counted out.
     */
    private int getPosition() {
        if (getParent() instanceof ViewGroup) {
            // Returns -1 when the view is not inside a ViewGroup, for example after it has been
            // removed.
            return ((ViewGroup) getParent()).indexOfChild(this);
        }
        return -1;
    }

    public interface OnTagClickListener {
        void onTagClick(int position, String text);

        void onTagLongClick(int position, String text);
    }

    /**
     * For listeners that treat a long press like a tap: only onTagClick is implemented.
     */
    public abstract static class SimpleOnTagClickListener implements OnTagClickListener {
        @Override
        public void onTagLongClick(int position, String text) {
            // Forwards long presses to onTagClick with the same arguments, so subclasses handle
            // both with one method.
            onTagClick(position, text);
        }
    }
}
