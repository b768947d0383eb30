/*
 * A bottom button for the dialog row: a LinearLayout that inflates a label view, takes an equal
 * share of a horizontal row and, when tapped, hands the Dialog it was given through setDialog to
 * its click listener. The dialog must be set before a click does anything, which
 * BottomButtonDialog does when it adds the buttons.
 */
package com.pelnerex.core.devfeature.devpanel.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnerex.core.R;
import com.pelnerex.core.util.DS;

/**
 * 用于弹框底部的按钮
 */
@SuppressLint("ViewConstructor")
public class DialogBottomBtn extends LinearLayout {

    private Context context;
    private Dialog dialog;

    private TextView nameTv;

    public DialogBottomBtn(@NonNull Context context, @Nullable String name,
                           @Nullable OnClickBottomBtn listener) {
        super(context);
        initView(context, name, listener);
    }

    private void initView(Context context, String name,
                          final OnClickBottomBtn listener) {
        this.context = context;
        LinearLayout.LayoutParams params =
                new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        setLayoutParams(params);

        LayoutInflater.from(context).inflate(R.layout.view_dialog_bottom_btn, this, true);
        nameTv = findViewById(R.id.name_tv);
        nameTv.setText
                (DS.toString(name, true));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is ignored until setDialog has been called, and also when no listener
                // was passed.
                if (dialog == null) return;
                if (listener == null) return;
                listener.onClick(dialog);
            }
        });
    }

    /**
     * 设置Item所属的弹框
     *
     * @param dialog
     */
    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 设置按钮的背景
     *
     * @param resId
     */
    public void setBackground(@DrawableRes int resId) {
        //设置背景；
        super.setBackground(context.getResources().getDrawable(resId));
    }

    /**
     * 设置文本按钮的颜色
     *
     * @param colorId
     */
    public void setTextColor(@ColorRes int colorId) {
        nameTv.setTextColor(context.getResources().getColor(colorId));
    }

    public void setTextSize(@DimenRes int sizeId) {
        // The dimension resource is read as whole pixels and applied with COMPLEX_UNIT_PX, so it
        // is not scaled a second time.
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(sizeId));
    }

    /**
     * 底部Item按钮的点击事件
     */
    public interface OnClickBottomBtn {
        /**
         * Receives the Dialog the button belongs to, so a handler can dismiss it or read its
         * state.
         */
        void onClick(Dialog dialog);
    }
}
