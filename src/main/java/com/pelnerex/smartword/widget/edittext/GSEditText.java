/*
 * Adds an in-field clear button and a way to switch off the edit menus to an AppCompat edit text.
 * The button is a drawn ClearDrawable swapped into the right compound-drawable slot.
 * updateClearButton decides whether the button belongs there and is re-run after every text
 * change, focus change, enable change and setCleanAble call. onTouchEvent treats a release over
 * that slot as a tap on the button. Whatever right drawable the layout set is kept and put back
 * whenever the button hides.
 */
package com.pelnerex.smartword.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;

/**
 * The app's edit text. It can show a clear button at its right end (setCleanAble): the button
 * appears while the field has focus, is enabled and holds text, and a tap on it empties the
 * field. Its long-press edit actions (select, copy, paste) can be blocked for fields filled only
 * by the app's own keys.
 */
public class GSEditText extends AppCompatEditText {

    private boolean cleanAble = false;
    /**
     * Null while the super constructor is still running.
     */
    private Drawable clearDrawable;
    /**
     * The right drawable set from the layout, shown while the clear button is not.
     */
    private Drawable rightDrawable;

    public GSEditText(Context context) {
        super(context);
        init();
    }

    public GSEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GSEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Read after the super constructor has applied the layout attributes, so this is the
        // layout's right drawable, restored each time the button hides.
        rightDrawable = getCompoundDrawables()[2];
        clearDrawable = new ClearDrawable();
        int size = Math.round(getTextSize() * 1.1f);
        // setCompoundDrawables draws with a drawable's own bounds, so they must be set here; with
        // a 40 px text size the button is round(44.0) = 44 px square.
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearButton();
            }
        });
    }

    /**
     * @param cleanAble show the clear button (while focused, enabled and not empty)
     */
    public void setCleanAble(boolean cleanAble) {
        this.cleanAble = cleanAble;
        updateClearButton();
    }

    /**
     * Turns off the long-press edit actions: no selection, no copy / cut / paste menu.
     */
    public void blockLongClickEditAction() {
        setLongClickable(false);
        setTextIsSelectable(false);
        ActionMode.Callback blockCallback = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false keeps the action mode from starting, so no menu appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        };
        setCustomSelectionActionModeCallback(blockCallback);
        // The insertion callback, which covers the popup at a bare cursor, exists only from API
        // 23, so older versions block the selection menu only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setCustomInsertionActionModeCallback(blockCallback);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearButton();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearButton();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isClearButtonShowing() && event.getAction() == MotionEvent.ACTION_UP) {
            // The button spans from here to the right padding; with a view 600 px wide, 20 px
            // right padding and a 44 px button, a release at x >= 536 clears the field.
            int buttonLeft = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= buttonLeft) {
                setText("");
                // Consumed here, so the super class never sees this release.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private boolean isClearButtonShowing() {
        if (clearDrawable == null) {
            return false;
        }
        // Showing is judged by identity: the button counts as shown exactly when the right slot
        // holds this ClearDrawable instance.
        return getCompoundDrawables()[2] == clearDrawable;
    }

    private void updateClearButton() {
        // This guard catches calls that reach here through setEnabled or onFocusChanged from the
        // super constructor, before init has run.
        if (clearDrawable == null) {
            return;
        }
        boolean show = cleanAble && isEnabled() && hasFocus() && getText() != null && getText().length() > 0;
        // Skips the drawable swap when the state already matches, so the call made on every
        // keystroke changes nothing.
        if (show == isClearButtonShowing()) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearDrawable : rightDrawable, drawables[3]);
    }

    /**
     * A grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint discPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ClearDrawable() {
            discPaint.setColor(Color.parseColor("#C7C7CC"));
            crossPaint.setColor(Color.WHITE);
            crossPaint.setStyle(Paint.Style.STROKE);
            crossPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            // Sized from the smaller side so the disc fits non-square bounds; for 44 px bounds the
            // radius is 22, each cross arm is 8.8 and the stroke is 3.96 px, never under 1 px.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            float cx = bounds.exactCenterX();
            float cy = bounds.exactCenterY();
            canvas.drawCircle(cx, cy, radius, discPaint);
            float arm = radius * 0.4f;
            crossPaint.setStrokeWidth(Math.max(1f, radius * 0.18f));
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, crossPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, crossPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            // Applied to both paints, so alpha and colour filters affect the disc and the cross
            // alike.
            discPaint.setAlpha(alpha);
            crossPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            discPaint.setColorFilter(colorFilter);
            crossPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // TRANSLUCENT because the corners outside the disc stay transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
