/*
 * Carries the session and student id returned by registration and writes them into the shared User
 * held by UserSingleton.
 */
package com.pelnerex.smartword.task.my.mobileregister;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.UserSingleton;

public class RegisterResult extends HttpResult {

    private DataBean data;

    /**
     * Changes and returns the singleton user itself rather than a copy. When data is null, the
     * user comes back untouched.
     */
    public User getUser() {
        User user = UserSingleton.getInstance().getUser();
        if(data != null) {
            user.setUID(data.student_id);
            user.setSession(data.session_id);
        }
        return user;
    }

    public static class DataBean {
        private String session_id;
        private String student_id;
    }
}
