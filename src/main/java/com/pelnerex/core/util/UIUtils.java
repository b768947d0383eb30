/*
 * Stateless view helpers: pixel conversions from DisplayMetrics, showing and hiding the soft
 * keyboard through InputMethodManager, and null-tolerant visibility and text helpers.
 */
package com.pelnerex.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Unit conversions, soft keyboard and small view helpers.
 */
public final class UIUtils {
    private UIUtils() {
    }

    /**
     * dp to px with the system display density.
     */
    public static int dp2px(double dp) {
        // Uses the system's density, not the app context's. Adding 0.5 rounds to nearest: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpi2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int px2sp(Context context, float px) {
        // Inverse of sp2px with the same rounding: 42 px at scaled density 3 gives 14 sp.
        return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static void setTextBoldStyle(TextView textView, boolean isBold) {
        textView.setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public static void hideKeyBoard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes by the window token of the view passed in, so any view in that window
            // will do.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showInputmethod(View view) {
        if (view == null) {
            return;
        }
        // The view is made focusable before requestFocus, which does nothing on a view that cannot
        // take focus. SHOW_IMPLICIT asks for the keyboard without forcing it.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showInputmethod(final View view, long delay) {
        if (view == null) {
            return;
        }
        // Runs showInputmethod after delay milliseconds through the view's message queue, on the
        // UI thread.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                showInputmethod(view);
            }
        }, delay);
    }

    public static void dismissInputmethod(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // With no focused view the decor view is used, since any view in the window supplies the
        // token.
        hideKeyBoard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /**
     * The text cut to maxLength characters, with "..." after it when it was longer.
     */
    public static String cutStringWithEllipsis(String text, int maxLength) {
        // Null or empty text is returned as is, and maxLength must not be negative. "hello" with 3
        // gives "hel...", up to three characters longer than maxLength.
        if (TextUtils.isEmpty(text) || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    /**
     * Appends text to the builder with one span over it.
     */
    public static SpannableStringBuilder append(SpannableStringBuilder builder, CharSequence text, Object span, int flags) {
        // start is read before appending, so the span covers exactly the new text and nothing
        // already in the builder.
        int start = builder.length();
        builder.append(text);
        builder.setSpan(span, start, builder.length(), flags);
        return builder;
    }

    public static void setVisible(View view, boolean visible) {
        // A null view is ignored, here and in the keepSpace overload.
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * @param keepSpace hide as INVISIBLE (keeping the view's place) instead of GONE
     */
    public static void setVisible(View view, boolean visible, boolean keepSpace) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : keepSpace ? View.INVISIBLE : View.GONE);
        }
    }

    public static void show(View view) {
        setVisible(view, true);
    }
}
