/*
 * Parses a registration response and writes its student and session identifiers onto the user held
 * by UserSingleton, then returns that same user.
 */
package com.pelnerex.smartword.task.my.register.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.model.User;
import com.pelnerex.smartword.model.UserSingleton;

public class RegisterUserNameResult extends HttpResult {

    public static class DataBean {

        private String student_id;
        private String session_id;
    }

    private DataBean data;

    public User getUser(){
        User user= UserSingleton.getInstance().getUser();
        // With no data the user comes back untouched.
        if(data!=null){
            user.setUID(data.student_id);
            user.setSession(data.session_id);
        }
        return user;
    }

}
