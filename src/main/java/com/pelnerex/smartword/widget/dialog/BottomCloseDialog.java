/*
 * Shows a BaseDialog built from a layout with a content area and a close control. show puts the
 * given view into content_container, wires the close control to dismiss the dialog and then call
 * the caller's listener, and displays it with zero corner size. showImage wraps a drawable
 * resource in an ImageView and calls show.
 */
package com.pelnerex.smartword.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.pelnerex.core.widget.BaseDialog;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;

public class BottomCloseDialog {

    private Context context;
    private BaseDialog baseDialog;

    public BottomCloseDialog(Context context) {
        this.context = context;
        baseDialog = new BaseDialog(context);
    }

    public void showImage(int srcImage, boolean cancelOnTouchOutside, View.OnClickListener listener) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(srcImage);
        show(imageView, cancelOnTouchOutside, listener);
    }

    public void show(View viewId, boolean cancelOnTouchOutside, View.OnClickListener listener) {
        View dialogContentView = BaseDialog.getLayout(context, R.layout.dialog_bottom_close);
        initContent(dialogContentView, viewId);
        setListener(baseDialog.getDialog(), dialogContentView, listener);

        // Corner size 0 is passed here, unlike the rounded sizes used by the button dialogs.
        baseDialog.showBaseDialog(dialogContentView, cancelOnTouchOutside, 0);
    }


    /**
     * 初始化内容
     */
    private void initContent(View dialogContentView, View contentView) {
        // A null view leaves whatever content the layout defines.
        if (contentView == null) return;
        FrameLayout contentContainer = (FrameLayout) dialogContentView.findViewById(R.id.content_container);
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
    }

    /**
     * 事件- 关闭按钮
     */
    private void  setListener(final Dialog dialog, final View dialogContentView, final View.OnClickListener listener) {
        // The dialog is dismissed before the caller's listener runs, and the listener receives the
        // close_layout view.
        dialogContentView.findViewById(R.id.close_layout).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

}
