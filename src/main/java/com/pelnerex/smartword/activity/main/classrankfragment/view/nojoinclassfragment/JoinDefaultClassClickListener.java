/*
 * Sends a join request for the default group, the store, when its view is clicked. An empty
 * password produces a toast and no request. Otherwise the keyboard is hidden and any request still
 * running is cancelled, then a new JoinStoreTask starts. The caller's listener receives that
 * task's lifecycle events.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.nojoinclassfragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.core.util.ToastUtil;
import com.pelnerex.core.util.UIUtils;
import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.task.student.store.join.JoinStoreTask;

/**
 * 默认加入的团体是门店，区别于后来新建的班级
 */
public class JoinDefaultClassClickListener extends ViewClickListener {

    /**
     * Only one request is tracked; each click replaces this reference after cancelling the
     * previous task.
     */
    private JoinStoreTask joinStoreTask;

    private final EditText pwdEdit;
    private final Context context;
    private final TaskListener<HttpResult> jointStoreTaskListener;
    public JoinDefaultClassClickListener(EditText pwdEdit, Context context, TaskListener<HttpResult> jointStoreTaskListener) {
        this.pwdEdit = pwdEdit;
        this.context = context;
        this.jointStoreTaskListener = jointStoreTaskListener;
    }
    @Override
    protected void onViewClick(View view) {
        String password = pwdEdit.getText().toString();
        // TextUtils.isEmpty catches an empty field, so no network call is made. A password made
        // only of spaces still passes and is sent as typed.
        if (TextUtils.isEmpty(password)) {
            ToastUtil.toastShort(context, R.string.input_correct_store_no);
            return;
        }
        UIUtils.hideKeyBoard(pwdEdit.getContext(), pwdEdit);
        // Cancelling the earlier task keeps two join requests from reporting to the same listener
        // when the user taps twice.
        if (joinStoreTask != null) {
            joinStoreTask.cancel();
        }

        JoinStoreTask.JoinStoreTaskParam joinStoreTaskParam = new JoinStoreTask.JoinStoreTaskParam(password);
        joinStoreTask = new JoinStoreTask(context, jointStoreTaskListener, joinStoreTaskParam);
        joinStoreTask.execute();
    }
}
