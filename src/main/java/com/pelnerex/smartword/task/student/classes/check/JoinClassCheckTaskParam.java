/*
 * Holds the class password that JoinNewClassCheckTask sends as JSON.
 */
package com.pelnerex.smartword.task.student.classes.check;

public class JoinClassCheckTaskParam {
    public String class_password;
}
