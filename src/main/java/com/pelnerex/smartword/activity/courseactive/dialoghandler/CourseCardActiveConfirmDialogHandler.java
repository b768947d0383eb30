/*
 * Turns a confirm action into a course-card activation. It builds a CourseCardActiveTask from the
 * controller's activity, a result listener and the chosen card and course, then executes it.
 */
package com.pelnerex.smartword.activity.courseactive.dialoghandler;

import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.courseactive.CourseCardActiveResultHandlerListener3;
import com.pelnerex.smartword.model.CourseCard;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.task.course.active.CourseCardActiveTask;

//点击确定，执行课程激活
public class CourseCardActiveConfirmDialogHandler {
    private final CourseActiveController controller;

    public CourseCardActiveConfirmDialogHandler(CourseActiveController controller) {
        this.controller=controller;
    }

    public void activeCourseCard(Course course, CourseCard courseCard) {
        // The same card and course go to both the listener and the task. The listener therefore
        // holds the values the task was started with, and each call creates and executes a fresh
        // task.
        new CourseCardActiveTask(controller.getActivity(), new CourseCardActiveResultHandlerListener3(controller.getActivity(),controller,courseCard,course), courseCard, course).execute();
    }
}
