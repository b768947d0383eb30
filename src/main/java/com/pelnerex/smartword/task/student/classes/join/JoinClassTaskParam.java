/*
 * Holds the class password that JoinClassTask puts under "class_password".
 */
package com.pelnerex.smartword.task.student.classes.join;

public class JoinClassTaskParam {
    public String classPassword;
}
