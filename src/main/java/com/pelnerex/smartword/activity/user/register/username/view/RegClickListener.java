/*
 * Carries one submitted username and password pair from the form to the presenter: onClick runs
 * RegisterUserNameCheck and, only if it passes, builds a RegisterUserNameTaskParam from the stored
 * values and calls registerWithUserName.
 */
package com.pelnerex.smartword.activity.user.register.username.view;

import com.pelnerex.smartword.activity.user.register.username.RegisterUserNameContract;
import com.pelnerex.smartword.task.my.register.RegisterUserNameTask;

public class RegClickListener {

    private RegisterUserNameContract.Presenter presenter;
    private final String username;
    private final String pwd1;
    private final String pwd2;

    /**
     * Values are captured at click time, so later edits in the form do not affect this request.
     */
    RegClickListener(RegisterUserNameContract.Presenter presenter, String username, String pwd1, String pwd2) {
        this.presenter = presenter;

        this.username = username;
        this.pwd1 = pwd1;
        this.pwd2 = pwd2;
    }

    public void onClick() {
        if (check()) {
            reg();
        }
    }


    private boolean check() {

        return new RegisterUserNameCheck().check();
    }

    private void reg() {
        presenter.registerWithUserName(new RegisterUserNameTask.RegisterUserNameTaskParam(username, pwd1, pwd2));
    }

}
