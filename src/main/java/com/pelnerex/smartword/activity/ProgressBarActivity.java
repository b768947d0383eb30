/*
 * Keeps at most one transparent, spinner-only screen alive, coordinated through two statics. The
 * requested flag records whether a caller still wants it. The weak reference points at the live
 * instance without keeping it. showProgressBar sets the flag and starts the screen,
 * hideProgressBar clears the flag and finishes it, and onCreate and onDestroy reconcile the two.
 */
package com.pelnerex.smartword.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.pelnerex.smartword.R;

import java.lang.ref.WeakReference;

/**
 * 盖在当前界面（包括其上的弹窗）之上的透明加载页：等网络返回时 showProgressBar，返回后 hideProgressBar。
 * 同一时刻最多一个；请求返回早于页面创建时，页面一出来就关掉。两个方法都在主线程调用。
 * 返回键可以关掉它，请求照常进行。
 */
public class ProgressBarActivity extends AppCompatActivity {
    /**
     * True from showProgressBar until hideProgressBar (or the page is closed otherwise).
     */
    private static boolean requested = false;
    @Nullable
    private static WeakReference<ProgressBarActivity> current;

    /**
     * A second call while requested is true does nothing, so repeated calls start only one screen.
     */
    public static void showProgressBar(Context context) {
        if (requested) {
            return;
        }
        requested = true;
        Intent intent = new Intent(context, ProgressBarActivity.class);
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * For example, if the request returns before onCreate runs, current is still null, so nothing
     * is finished here. onCreate then sees requested false and closes at once.
     */
    public static void hideProgressBar() {
        requested = false;
        ProgressBarActivity activity = current == null ? null : current.get();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate, so the dialog theme applies to the window being created.
        setTheme(R.style.AppTheme_DialogActivity);
        super.onCreate(savedInstanceState);
        ProgressBarActivity shown = current == null ? null : current.get();
        if (!requested || (shown != null && !shown.isFinishing())) {
            // Hidden before it could appear, or one is already up.
            finish();
            return;
        }
        // Only the instance that passes the check above is recorded, so an instance that closes
        // itself here never clears the shared state in onDestroy.
        current = new WeakReference<>(this);
        setFinishOnTouchOutside(false);

        FrameLayout root = new FrameLayout(this);
        ProgressBar progressBar = new ProgressBar(this);
        progressBar.setIndeterminate(true);
        root.addView(progressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setContentView(root);
    }

    @Override
    public void finish() {
        super.finish();
        // Suppresses the closing animation, matching FLAG_ACTIVITY_NO_ANIMATION on the way in.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        if (current != null && current.get() == this) {
            current = null;
            // Closed by the back key or the system: a later showProgressBar opens a new one.
            requested = false;
        }
        super.onDestroy();
    }
}
