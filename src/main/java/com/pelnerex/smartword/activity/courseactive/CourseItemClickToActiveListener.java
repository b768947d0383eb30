/*
 * Handles a click on a course item: it reads the Course stored as the view's tag and opens the
 * activation confirmation dialog for it, together with the course card found in params under
 * EXTRA_COURSE_CARD. A missing tag only logs an error and stops. A missing card is logged, but the
 * dialog still opens with a null card.
 */
package com.pelnerex.smartword.activity.courseactive;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.model.CourseCard;
import com.pelnerex.smartword.purejava.model.Course;

/**
 * 课程条目的点击处理：点击课程后弹出课程卡激活确认对话框。
 */
public class CourseItemClickToActiveListener implements View.OnClickListener{

    final private Activity courseChooseActivity;

    final private Bundle params;


    public CourseItemClickToActiveListener(Activity courseChooseActivity,Bundle params){
        this.courseChooseActivity=courseChooseActivity;
        this.params=params;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a Course or null; a tag of another type throws ClassCastException here.
        final Course course=(Course)v.getTag();
        if(course==null){
            //显示错误信息
            LogUtil.e(CourseChooseTAG.TAG,"系统没有给课程itemview填充Course数据");
            return;
        }
        LogUtil.d(CourseChooseTAG.TAG,"课程激活处理器的课程类型为："+course.getName());

        showCourseCardActiveConfirmDialog(course);

    }

    /*
    给出课程卡激活确认对话框
     */
    private void showCourseCardActiveConfirmDialog(final Course courseToActive){
        LogUtil.d(CourseChooseTAG.TAG,"弹出课程卡激活确认对话框");
        // Null when params has no card under this key; the branch below only changes what is
        // logged.
        CourseCard courseCard=this.params.getParcelable("EXTRA_COURSE_CARD");
        if(courseCard==null){
            //显示错误信息
            LogUtil.d(CourseChooseTAG.TAG,"传递到课程激活处理器进来的CourseCard为空");
        }
        else{
            LogUtil.d(CourseChooseTAG.TAG,"传递到课程激活处理器的课程卡信息："+courseCard.toString());
        }

        //显示课程卡激活确认对话框
        CourseActiveController controller=new CourseActiveController(courseChooseActivity);
        controller.showCourseCardActiveConfirmDialog(courseToActive,courseCard);
    }

}
