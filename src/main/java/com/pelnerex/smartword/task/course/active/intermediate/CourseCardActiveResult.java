/*
 * Exposes the course-card activation reply through two getters. Both read the nested Data object
 * of the same package and check it for null first, since parsing can replace the initial instance.
 */
package com.pelnerex.smartword.task.course.active.intermediate;

import com.pelnerex.core.net.HttpResult;

/**
 * 激活课卡的返回：课程的到期时间和学生的词库 id。
 * data starts empty, so a reply without data gives null for both values.
 */
public class CourseCardActiveResult extends HttpResult {

    private Data data = new Data();

    /**
     * 课卡到期时间，服务端原样的字符串（invalid_at）。
     */
    public String getExpirationDate() {
        return data == null ? null : data.getInvalid_at();
    }

    /**
     * 激活后学生的词库 id（student_wordset_id）。
     */
    public String getStudentWordSetId() {
        return data == null ? null : data.getStudent_wordset_id();
    }
}
