/*
 * Wraps an SVProgressHUD spinner behind the ILoadingView interface so callers can show and hide a
 * loading overlay. The constructor builds the HUD and a Handler. Most show and hide calls are
 * posted through that handler, so they run in order on its thread, and the isShowing check inside
 * each posted task stops a second show or an extra dismiss. Only hideLoadingViewWithoutAnim and
 * isShowing act directly on the caller's thread.
 */
package com.pelnerex.smartword.widget;

import android.content.Context;
import android.os.Handler;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.pelnerex.core.helper.baseinterface.ILoadingView;
import com.pelnerex.smartword.R;

public class LoadingViewManager implements ILoadingView {
    private SVProgressHUD progressWindow;
    private Handler handler;
    private Context context;

    public LoadingViewManager(Context context) {
        this.context = context;
        initLoadingView();
    }

    private void initLoadingView() {
        // loading
        progressWindow = new SVProgressHUD(context);
        progressWindow.getProgressBar().setCircleColor(context.getResources().getColor(R.color.colorPrimary));
        progressWindow.setAnimationDrawableBg(R.drawable.anim_loading_view);

        // A no-argument Handler binds to the looper of the thread running the constructor, so
        // build this manager on the UI thread if the posted show and hide tasks must run there.
        handler = new Handler();
    }

    @Override
    public void showLoadingView() {
        showLoadingView(false);
    }

    @Override
    public void showLoadingView(final boolean isAtTop) {
        if (progressWindow == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!progressWindow.isShowing()) {
                    progressWindow.show(isAtTop);
                }
            }
        });
    }

    /**
     * 显示带文字的loading窗
     *
     * @deprecated 请调用showLoadingView()
     */
    @Deprecated
    public void showLoadingView(final String text) {
        if (progressWindow == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!progressWindow.isShowing()) {
                    progressWindow.showWithStatus(text);
                }
            }
        });
    }

    @Override
    public void hideLoadingView() {
        if (progressWindow == null) {
            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressWindow.isShowing()) {
                    progressWindow.dismiss();
                }
            }
        });

    }

    @Override
    public void hideLoadingViewWithoutAnim() {
        if (progressWindow == null) {
            return;
        }
        // This dismissal is not posted, so it can run before a show that is still queued on the
        // handler, and that show will then appear afterwards.
        if (progressWindow.isShowing()) {
            progressWindow.dismissImmediately();
        }
    }

    @Override
    public void hideLoadingViewDelayed(final long delayMillis) {
        if (progressWindow == null) {
            return;
        }

        // Showing state is checked at call time rather than when the delayed task runs, so a hide
        // requested while nothing is visible schedules nothing.
        if (progressWindow.isShowing()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressWindow.dismiss();
                }
            }, delayMillis);
        }
    }

    @Override
    public boolean isShowing() {
        if(progressWindow == null){
            return false;
        }
        return progressWindow.isShowing();
    }
}
