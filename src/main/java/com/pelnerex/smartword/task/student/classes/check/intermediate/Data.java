/*
 * Fields of the join-check reply, read through JoinClassCheckResult's getters.
 */
package com.pelnerex.smartword.task.student.classes.check.intermediate;

public class Data {
    public String class_password;
    public String class_name;
}
