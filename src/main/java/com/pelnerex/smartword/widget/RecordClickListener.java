/*
 * Base click listener that records each click to the local study logger under a label, then hands
 * the view to the subclass's onRViewClick. The label is the given name, else the clicked
 * TextView's text, else the view id as a string.
 */
package com.pelnerex.smartword.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.service.userstudyrecorder.UserStudyRecordLocalLogger;

/**
 * @brief 跟踪用户单击事件
 */
public abstract class RecordClickListener extends ViewClickListener {
    private String clickName = "";

    public RecordClickListener() {
        super();
    }

    public RecordClickListener(int id) {
        super(id);
    }

    public RecordClickListener(int id, String name) {
        super(id);
        clickName = name;
    }

    public RecordClickListener(String name) {
        clickName = name;
    }

    @Override
    protected void onViewClick(View view) {

        // Once resolved, the label is kept in clickName, so later clicks reuse the first text or
        // id even if the view's text changes.
        if (TextUtils.isEmpty(clickName)
                && (view instanceof TextView)) {
            clickName = ((TextView) view).getText().toString();
        }

        if (TextUtils.isEmpty(clickName)) {
            clickName = view.getId() + "";
        }

        UserStudyRecordLocalLogger.getInstance().log("Click", clickName);

        onRViewClick(view);
    }

    /**
     * 该函数用于替换onViewClick
     *
     * @param view
     */
    protected abstract void onRViewClick(View view);
}
