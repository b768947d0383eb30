/*
 * Sets the texts of the left and right buttons inside a button bar, found by the left_view and
 * right_view ids.
 */
package com.pelnerex.smartword.activity.user.loginutils;

import android.view.View;
import android.widget.TextView;

import com.pelnerex.smartword.R;

public class UserUtils {

    /**
     * 设置左右按钮的视图
     */
    public static void setLeftRightButtonView(View buttonBar, String leftText, String rightText) {
        // A null bar or a missing child view is skipped quietly, so an incomplete layout never
        // causes a failure here.
        if (buttonBar == null) {
            return;
        }
        //左边按钮
        TextView tvLeftView = (TextView) buttonBar.findViewById(R.id.left_view);
        if (tvLeftView != null) {
            tvLeftView.setText(leftText);
        }
        //右边按钮
        TextView tvRightView = (TextView) buttonBar.findViewById(R.id.right_view);
        if (tvRightView != null) {
            tvRightView.setText(rightText);
        }
    }
}
