/*
 * Shows the forced-review dialog from the dialog_force_review layout, with the pending review
 * count and, when it applies, a weekly check view. A process-wide flag in MainGlobalVarManager is
 * set once the dialog has been shown and cleared in dismiss. While that flag is set, show returns
 * early, so a second call cannot stack another dialog. Callers set the activity and confirm
 * listener through the chained setters before show. The close control and the review-now button
 * both go through dismiss, which resets the flag.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.main.MainGlobalVarManager;
import com.pelnerex.smartword.activity.review.reviewfinish.view.WeeklyCheckView;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.BaseSmartDialogNew;

public class ForceReviewDialog {
    private Activity context;
    private BaseSmartDialogNew baseSmartDialogNew;
    private View.OnClickListener clickListener;

    public void show(ForceReviewDialogData forceReviewDialogData) {
        // The flag is global, so a dialog closed without calling dismiss keeps blocking every
        // later show.
        if (MainGlobalVarManager.getInstance().isForceReviewDialogShow()) {
            LogUtil.e("强制复习已经显示，不用再次显示。（查询这里为什么）");
            return;
        }
        showDialog(forceReviewDialogData);
        LogUtil.e("强制复习对话框显示标志设置为true");
        // The flag is set only after showDialog returns, so an exception while building the dialog
        // leaves it false.
        MainGlobalVarManager.getInstance().setForceReviewDialogShow(true);
    }

    public void dismiss() {
        // Clears the global flag before closing the dialog; both in-dialog buttons reach this
        // method.
        onDismiss();
        baseSmartDialogNew.getDialog().dismiss();
    }

    private void showDialog(ForceReviewDialogData forceReviewDialogData) {
        BaseDialogConfig baseDialogConfig = getBaseDialogConfig();
        // The body is filled before BaseSmartDialogNew is created and shown, so the listeners and
        // counts are in place when the dialog appears.
        refreshBody(baseDialogConfig.bodyView, forceReviewDialogData);

        // Requires setActivity to have been called first.
        baseSmartDialogNew = new BaseSmartDialogNew(context);
        baseSmartDialogNew.showBaseDialog(baseDialogConfig);
    }

    private void refreshBody(View view, ForceReviewDialogData forceReviewDialogData) {
        view.findViewById(R.id.close).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                ForceReviewDialog.this.dismiss();
            }
        });
        TextView countTv = view.findViewById(R.id.count);
        // Appending "" turns the int into text; setText with a bare int would be read as a string
        // resource id.
        countTv.setText(forceReviewDialogData.getReviewCount() + "");

        WeeklyCheckView.IWeeklyCheckData weeklyCheckData = forceReviewDialogData.getWeeklyCheckData();
        // The weekly section is hidden when the data is null, has no units, or today's review is
        // already complete. isBadWeeklyData is checked first, so isTodayReviewComplete is never
        // called on null.
        if (isBadWeeklyData(weeklyCheckData) || weeklyCheckData.isTodayReviewComplete()) {
            view.findViewById(R.id.weekly_check_view_container).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.weekly_check_view_container).setVisibility(View.VISIBLE);
            WeeklyCheckView weeklyCheckView = view.findViewById(R.id.weekly_check_view);
            weeklyCheckView.setData(forceReviewDialogData.getWeeklyCheckData());
        }

        view.findViewById(R.id.review_now).setOnClickListener(new ViewClickListener() {
            @Override
            protected void onViewClick(View v) {
                // When no confirm listener was set, review-now does nothing and the dialog stays
                // open. Otherwise the listener runs before the dialog is dismissed.
                if (clickListener != null) {
                    clickListener.onClick(v);
                    ForceReviewDialog.this.dismiss();
                }
            }
        });
    }

    private boolean isBadWeeklyData(WeeklyCheckView.IWeeklyCheckData weeklyCheckData) {
        // Treats null data or an empty unit list as unusable; the unit list itself is
        // dereferenced, so it must not be null.
        return weeklyCheckData == null || weeklyCheckData.getWeeklyCheckUnit().size() <= 0;
    }

    @NonNull
    private BaseDialogConfig getBaseDialogConfig() {
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        {
            // A resource id of 0 is not a valid Android resource, so no header icon is named.
            baseDialogConfig.resHeaderIcon = 0;
            baseDialogConfig.canCancelOnTouchOutside = false;
            baseDialogConfig.cornerSizeInDp = 10;
            baseDialogConfig.bodyView = View.inflate(context, R.layout.dialog_force_review, null);
        }
        return baseDialogConfig;
    }

    private void onDismiss() {
        LogUtil.e("强制复习对话框显示标志设置为false");
        MainGlobalVarManager.getInstance().setForceReviewDialogShow(false);
    }

    /**
     * Setters return this so they can be chained before show.
     */
    public ForceReviewDialog setActivity(Activity activity) {
        this.context = activity;
        return this;
    }

    public ForceReviewDialog setConfirmClickListener(View.OnClickListener confirmClickListener) {
        this.clickListener = confirmClickListener;
        return this;
    }

    public interface ForceReviewDialogData {
        WeeklyCheckView.IWeeklyCheckData getWeeklyCheckData();

        int getReviewCount();
    }
}
