/*
 * Runs the course-card activation dialogs as a chain. start shows the password dialog, and each
 * show method builds a fresh dialog bound to this controller and remembers it in a field,
 * replacing any earlier reference. The task listeners call dismiss before moving to the next step,
 * which closes whichever remembered dialogs are non-null. The Activity passed in is the context
 * for every dialog.
 */
package com.pelnerex.smartword.activity.courseactive;

import android.app.Activity;

import com.pelnerex.smartword.activity.courseactive.dialog.CourseCardActiveConfirmDialog;
import com.pelnerex.smartword.activity.courseactive.dialog.CourseCardActiveSuccessDialog;
import com.pelnerex.smartword.activity.courseactive.dialog.CourseCardPwdInputDialog;
import com.pelnerex.smartword.activity.courseactive.dialog.CourseCardToChooseCourseDialog;
import com.pelnerex.smartword.activity.courseactive.dialog.ExperienceCardToChooseCourseDialog;
import com.pelnerex.smartword.activity.courseactive.dialog.ICourseCardDialog;
import com.pelnerex.smartword.model.CourseCard;
import com.pelnerex.smartword.purejava.model.Course;

public class CourseActiveController {

    /**
     * Each field holds the last dialog shown for its step so dismiss can reach it; none is ever
     * reset to null.
     */
    private ICourseCardDialog courseCardPwdInputDialog;

    private ICourseCardDialog chooseCourseToActiveDialog;

    private ICourseCardDialog courseCardActiveConfirmDialog;

    private ICourseCardDialog courseCardActiveSuccessDialog;

    /**
     * Held by its concrete type rather than ICourseCardDialog, but dismissed the same way as the
     * others.
     */
    private ExperienceCardToChooseCourseDialog experienceCardToChooseCourseDialog2;

    private final Activity context;

    public CourseActiveController(Activity context){
        this.context =context;
    }

    /**
     * The null checks cover steps not yet reached; since fields are never cleared, each call also
     * dismisses dialogs from earlier steps again.
     */
    public void dismiss(){
        if(courseCardPwdInputDialog !=null){
            courseCardPwdInputDialog.dismiss();
        }
        if(chooseCourseToActiveDialog !=null){
            chooseCourseToActiveDialog.dismiss();
        }
        if(courseCardActiveConfirmDialog !=null){
            courseCardActiveConfirmDialog.dismiss();
        }
        if(courseCardActiveSuccessDialog !=null){
            courseCardActiveSuccessDialog.dismiss();
        }
        if(experienceCardToChooseCourseDialog2 !=null)
            experienceCardToChooseCourseDialog2.dismiss();

    }

    public Activity getActivity() {
        return context;
    }

    public void start(){
        // First step; the password dialog gets this controller so its follow-up tasks can continue
        // the chain through it.
        courseCardPwdInputDialog =new CourseCardPwdInputDialog(context,this );
        courseCardPwdInputDialog.show();
    }

    /**
     * 当输入课程卡密码后，显示课程卡选择想要激活的课程的对话框
     * @param courseCard
     */
    public void showChooseCourseCardDialogToActiveCourse(final CourseCard courseCard){
        // Reached from CourseCardCheckPwdHandlerListener1 for a non-experience card, after the
        // typed password has been set on the card.
        this.chooseCourseToActiveDialog =new CourseCardToChooseCourseDialog(context,courseCard,this);
        this.chooseCourseToActiveDialog.show();
    }

    /**
     * 当输入体验卡密码后，显示体验卡选择课程的对话框
     */
    public void showExperienceCardDialogToChooseCourse(ExperienceCardToChooseCourseDialog.ExperienceCardSuccessParam experienceCardSuccessParam){
        // Reached from the same listener when the check result marks the card as an experience
        // card.
        this.experienceCardToChooseCourseDialog2 =new ExperienceCardToChooseCourseDialog(context,experienceCardSuccessParam,this);
        this.experienceCardToChooseCourseDialog2.show();
    }


    /**
     * 显示激活卡激活课程确认对话框
     * @param courseCardToActive
     */
    public void showCourseCardActiveConfirmDialog(Course select,CourseCard courseCardToActive){
        // CourseItemClickToActiveListener calls this on a controller it has just created, so that
        // controller's dismiss knows only this dialog and the ones shown after it.
        this.courseCardActiveConfirmDialog=new CourseCardActiveConfirmDialog(context,this,select,courseCardToActive);
        this.courseCardActiveConfirmDialog.show();
    }


    /**
     * 显示激活卡激活课程成功对话框
     * @param courseCardToActive
     * @param selectCourse
     */
    public void showCourseCardActiveSuccessDialog(CourseCard courseCardToActive, Course selectCourse){
        // Called by CourseCardActiveResultHandlerListener3 after it has written the new expiration
        // date onto the card and the student word set id onto the course.
        this.courseCardActiveSuccessDialog=new CourseCardActiveSuccessDialog(context,this,selectCourse,courseCardToActive);
        this.courseCardActiveSuccessDialog.show();
    }


}
