/*
 * Shows a static "how to buy a course card" notice whose body is the `how_to_buy` string resource.
 * The dialog is its own confirm listener, so the acknowledge button simply dismisses it.
 */
package com.pelnerex.smartword.activity.courseactive.dialog;

import android.content.Context;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class CourseCardHowToBuyDialog implements View.OnClickListener,ICourseCardDialog {
    private final Context ctx;

    private SmartEnsureDialog smartEnsureDialog;

    public CourseCardHowToBuyDialog(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void show() {
        // Passes itself as the confirm listener, so `onClick` below handles the button.
        showDialog(this,
                "购买课程卡",
                ctx.getResources().getString(R.string.how_to_buy)
        );
    }

    @Override
    public void dismiss() {
        smartEnsureDialog.getDialog().dismiss();
    }

    /**
     * Dismisses the dialog that `show` stored, so it runs only after `show`.
     */
    public void onClick(View v) {
        dismiss();
    }

    private void showDialog(View.OnClickListener comfirmButtonClickListener,
                            String title,
                            String content) {
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        // This is the only dialog here that a touch outside may cancel.
        baseDialogConfig.canCancelOnTouchOutside = true;
        baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_happy;
        baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
        baseDialogConfig.contentTitle = title;
        baseDialogConfig.content = content;
        baseDialogConfig.alignType = SmartEnsureDialog.ContentAlignType.SINGLE_CENTER_MULTI_LEFT;
        baseDialogConfig.comfirmButtonText = "我知道了";
        baseDialogConfig.comfirmButtonClickListener = comfirmButtonClickListener;

        smartEnsureDialog = new SmartEnsureDialog(ctx);
        smartEnsureDialog.showBaseSmartEnsureDialog(baseDialogConfig);
    }
}
