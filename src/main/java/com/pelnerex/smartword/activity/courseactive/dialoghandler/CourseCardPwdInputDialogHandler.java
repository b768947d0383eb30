/*
 * Starts a password check for a course card. The entered password goes to CheckPwdTask and to its
 * result listener, which also holds the controller and its activity.
 */
package com.pelnerex.smartword.activity.courseactive.dialoghandler;

import com.pelnerex.smartword.activity.courseactive.CourseActiveController;
import com.pelnerex.smartword.activity.courseactive.CourseCardCheckPwdHandlerListener1;
import com.pelnerex.smartword.task.course.card.checkpassword.CheckPwdTask;

/**
 *  检测课程卡密码正确性
 * **/

public class CourseCardPwdInputDialogHandler {

    private final CourseActiveController courseActiveController;

    public CourseCardPwdInputDialogHandler(CourseActiveController courseActiveController) {

        this.courseActiveController=courseActiveController;
    }

    //检测用户输入的密码
    public void checkCourseCardPwd(String pwd) {
        // A new task is built and executed on each call. The pwd string is passed through as
        // given, with no trimming or empty check here.
        new CheckPwdTask(courseActiveController.getActivity(), new CourseCardCheckPwdHandlerListener1(courseActiveController.getActivity(),courseActiveController,pwd), pwd).execute();
    }
}
