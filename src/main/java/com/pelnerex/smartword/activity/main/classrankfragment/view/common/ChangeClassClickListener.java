/*
 * Handles a click that submits a class password. An empty field is rejected with a toast.
 * Otherwise it hides the keyboard, cancels any request still held from an earlier click and starts
 * a new one. Subclasses supply the request through getJoinClassCheckTask and can build its
 * parameters with getJoinClassCheckParam.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.common;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.task.student.classes.check.JoinClassCheckTaskParam;
import com.pelnerex.smartword.task.student.classes.check.intermediate.JoinClassCheckResult;

public abstract class ChangeClassClickListener extends ViewClickListener{

    final EditText pwdEdit;
    protected Context context;
    protected final TaskListener<JoinClassCheckResult> jointCheckTaskListener;
    private GSHttpRequest joinClassCheckTask;

    public ChangeClassClickListener(EditText pwdEdit, Context context, TaskListener<JoinClassCheckResult> listener){
        this.pwdEdit = pwdEdit;
        this.context = context;
        this.jointCheckTaskListener = listener;
    }


    @Override
    protected void onViewClick(View v) {
        // Only zero-length text is rejected; a password made of spaces passes this check.
        if(TextUtils.isEmpty(pwdEdit.getText().toString())) {
            ToastUtil.toastShort(context, "请输入班级口令");
            return;
        }

        UIUtils.hideKeyBoard(pwdEdit.getContext(), pwdEdit);

        // Cancelling first keeps only the latest click's request tracked, so a rapid second click
        // replaces the first task.
        if(joinClassCheckTask != null) {
            joinClassCheckTask.cancel();
        }
        joinClassCheckTask = getJoinClassCheckTask();
        joinClassCheckTask.execute();

    }

    protected abstract GSHttpRequest getJoinClassCheckTask();

    /**
     * Reads the field at call time, so the password sent is whatever is in the box when the
     * subclass builds the request.
     */
    protected JoinClassCheckTaskParam getJoinClassCheckParam(){
        JoinClassCheckTaskParam r = new JoinClassCheckTaskParam();
        r.class_password = pwdEdit.getText().toString();
        return r;
    }

}
