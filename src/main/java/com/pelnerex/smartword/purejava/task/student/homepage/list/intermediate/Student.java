/*
 * Holds the student's experience-period and account fields as raw strings, each null until
 * assigned.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate;

public class Student {
    public String total_experience_days;
    public String experience_unit_num;
    public String experience_expire_at;
    public String type;
    public String expire_status;
}
