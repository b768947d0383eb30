/*
 * Shows a non-cancellable dialog that asks whether to try a unit, with a two-line body giving the
 * total and the remaining trial-unit counts. show builds a fresh SmartEnsureDialog each time it is
 * called. dismiss closes the dialog built by the last show, so show must run first.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.widget.smartdialog.BaseDialogConfig;
import com.pelnerex.smartword.widget.smartdialog.SmartEnsureDialog;

public class ExperienceToChooseUnitDialog {
    private final Activity context;
    private final View.OnClickListener confirmClicklistener;
    private SmartEnsureDialog smartEnsureDialog;
    private int totalCount;
    private int leftCount;

    public ExperienceToChooseUnitDialog(Activity context, int totalCount, int leftCount, View.OnClickListener confirmClicklistener) {
        this.context = context;
        this.confirmClicklistener = confirmClicklistener;
        this.totalCount = totalCount;
        this.leftCount = leftCount;
    }

    public void show() {
        showDialog();
    }

    public void dismiss () {
        // Reaches the dialog through the SmartEnsureDialog created in showDialog; the field stays
        // null until show is called.
        smartEnsureDialog.getDialog().dismiss();
    }

    private void showDialog() {
        smartEnsureDialog = new SmartEnsureDialog(context);
        StringBuffer body = new StringBuffer();
        // With totalCount 5 and leftCount 2, the body reads the total label and 5, then a newline,
        // then the remaining label and 2.
        body.append("总 体 验 单 元：")
            .append(totalCount)
            .append("\n")
            .append("剩余体验单元：")
            .append(leftCount);
        smartEnsureDialog.showBaseSmartEnsureDialog(createBaseDialogConfig(body.toString()));
    }

    @NonNull
    private BaseDialogConfig createBaseDialogConfig(CharSequence content) {
        BaseDialogConfig baseDialogConfig = new BaseDialogConfig();
        {
            // Touches outside the dialog do not cancel it, so the user has to answer through the
            // dialog's own controls.
            baseDialogConfig.canCancelOnTouchOutside = false;
            baseDialogConfig.resHeaderIcon = R.drawable.ic_newdialog_bg_icon_happy;
            baseDialogConfig.resTitleContainer = R.drawable.ic_newdialog_bg_title_green;
            baseDialogConfig.contentTitle = "确认体验此单元吗？";
            baseDialogConfig.content = content;
            baseDialogConfig.comfirmButtonText = "确定";
            baseDialogConfig.comfirmButtonClickListener = confirmClicklistener;
            // An empty listener is set for the close control, so closing runs no extra work in
            // this class.
            baseDialogConfig.onCloseClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
        }
        return baseDialogConfig;
    }
}
