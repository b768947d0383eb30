/*
 * Holds four final fields that are set only in the constructor and exposed through getters, so an
 * instance can't change after UpdateTask gets it. No argument is checked: nulls are stored and
 * returned as given.
 */
package com.pelnerex.smartword.deprecated.task.my.info.update;

import com.pelnerex.smartword.model.Grade;

/**
 * What UpdateTask sends to my/info update: the edited name, the gender id as a string, the grade
 * (passed as the enum itself) and the school name. Immutable once built.
 */
public class UpdateParameter {
    private final String name; //姓名
    private final String gender; //性别编号
    private final Grade grade; //年级
    private final String school; //学校

    public UpdateParameter(String name, String gender, Grade grade, String school) {
        this.name = name;
        this.gender = gender;
        this.grade = grade;
        this.school = school;
    }

    public String getName() {
        return name;
    }

    public String getGender() {
        return gender;
    }

    public Grade getGrade() {
        return grade;
    }

    public String getSchool() {
        return school;
    }
}
