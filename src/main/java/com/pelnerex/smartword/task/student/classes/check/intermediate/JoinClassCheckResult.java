/*
 * Exposes the class password and name from the reply's data; both return null until those fields
 * are filled.
 */
package com.pelnerex.smartword.task.student.classes.check.intermediate;

import com.pelnerex.core.net.HttpResult;

public class JoinClassCheckResult extends HttpResult {

    Data data = new Data();

    public String getPwd() {
        return data.class_password;
    }

    public String getClassName() {
        return data.class_name;
    }
}
