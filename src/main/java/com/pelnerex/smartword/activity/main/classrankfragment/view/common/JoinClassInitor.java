/*
 * Sets up the join-class area. The password field gets a plaintext password keyboard, and the
 * join_class button gets the supplied click listener. A SoftKeyBoardMaskHelper is attached to
 * rootView with the field as its show view and a small pixel offset. init also stores the root
 * view's context in ctx.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.common;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.pelnerex.core.util.UIUtils;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.util.ui.SoftKeyBoardMaskHelper;

public class JoinClassInitor {

    private Context ctx;
    private SoftKeyBoardMaskHelper softKeyBoardMaskHelper;

    public void init(View rootView, EditText classPwdView, View.OnClickListener jointClickListener) {
        ctx = rootView.getContext();

        initEditText(classPwdView);
        initListener(rootView, classPwdView, jointClickListener);
        // The offset is 3 dp converted to pixels and rounded to int. At a density of 2.0 that is
        // 6 px.
        addLayoutListener(rootView, classPwdView, UIUtils.dp2px(3));
    }

    private void initListener(View rootView, final EditText classPwdView, View.OnClickListener jointClickListener) {
        rootView.findViewById(R.id.join_class).setOnClickListener(jointClickListener);
    }

    private void initEditText(EditText classPwdView) {
        Utils.setPlaintTextPwdKeyBoard(classPwdView);
    }

    private void addLayoutListener(final View rootView, final View showView, int offset) {
        // A new helper is created on each init call and kept in a field, replacing any earlier
        // one.
        softKeyBoardMaskHelper = new SoftKeyBoardMaskHelper(rootView);
        softKeyBoardMaskHelper.setShowView(showView);
        softKeyBoardMaskHelper.setOffset(offset);
    }

}
