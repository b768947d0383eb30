/*
 * A FrameLayout that reports touch events passing through it to two optional listeners before
 * children see them. One listener gets every event; the other gets only ACTION_DOWN and can be
 * cleared. Because onTouchEvent always returns true, the layout takes gestures no child wants, so
 * the rest of the gesture still reaches it.
 */
package com.pelnerex.smartword.base.module.devfeature.axiscanvas;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.LinkedList;
import java.util.List;

public class DispatchTouchFrameLayout extends FrameLayout {
    public DispatchTouchFrameLayout(Context context) {
        super(context);
    }

    public DispatchTouchFrameLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private TouchEventListener touchEventListener;

    private TouchEventListener touchDownListener;

    private List<TouchEventListener> listeners = new LinkedList<>();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Claiming the ACTION_DOWN makes this layout the gesture target when no child consumes it,
        // so later moves and ups still arrive.
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The listeners run before super dispatch, so they see each event even when a child ends
        // up consuming it.
        if (touchEventListener != null)
            touchEventListener.dispatchTouchEvent(ev);
        dispatchDownEvent(ev);

        return super.dispatchTouchEvent(ev);
    }

    private void dispatchDownEvent(MotionEvent ev) {
        if (touchDownListener == null) return;

        // Only the initial finger of a gesture is reported here; pointer-down events for extra
        // fingers are not.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touchDownListener.dispatchTouchEvent(ev);
        }
    }

    public interface TouchEventListener {
        void dispatchTouchEvent(MotionEvent event);
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.touchEventListener = listener;
    }

    public void setDownEventListener(TouchEventListener listener) {
        this.touchDownListener = listener;
    }

    public void clearDownEventListener() {
        this.touchDownListener = null;
    }
}
