/*
 * Supplies the join-new-class variant of ChangeClassClickListener. The base class handles the
 * click and the password field, and this subclass only decides which HTTP task is created. That
 * task is a JoinNewClassCheckTask built from the inherited context, listener and
 * getJoinClassCheckParam().
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.joinnewclass;

import android.content.Context;
import android.widget.EditText;

import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.activity.main.classrankfragment.view.common.ChangeClassClickListener;
import com.pelnerex.smartword.task.student.classes.check.JoinNewClassCheckTask;
import com.pelnerex.smartword.task.student.classes.check.intermediate.JoinClassCheckResult;

public class JoinNewClassClickListener extends ChangeClassClickListener {
    public JoinNewClassClickListener(EditText pwdEdit, Context context, TaskListener<JoinClassCheckResult> jointCheckTaskListener) {
        super(pwdEdit, context, jointCheckTaskListener);
    }

    @Override
    protected GSHttpRequest getJoinClassCheckTask() {
        return new JoinNewClassCheckTask(context, jointCheckTaskListener, getJoinClassCheckParam());
    }
}
