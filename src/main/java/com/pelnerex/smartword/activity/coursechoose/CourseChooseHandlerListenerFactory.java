/*
 * Picks the click listener for course items from the choose type. A null type gives no listener,
 * and an activation type gives a listener carrying the type's params. Any other type gives the
 * normal-permission choose listener.
 */
package com.pelnerex.smartword.activity.coursechoose;

import android.app.Activity;
import android.view.View;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.courseactive.CourseItemClickToActiveListener;
import com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.CourseChooseType;
import com.pelnerex.smartword.activity.coursechoose.fragments.allcourse.CourseItemClickToChooseWithNormalPermissionListener;

/**
 * 课程选择界面的点击事件生成工厂
 * */
public class CourseChooseHandlerListenerFactory {

    public static View.OnClickListener create(CourseChooseType chooseType, Activity currentActivity) {
        if (null == chooseType) {
            // Null is returned only for a null chooseType, and callers must handle it.
            return null;
        }
        if (chooseType.isActiveCourseChoose()) {
            LogUtil.d(CourseChooseTAG.TAG, "创建'激活课程'的点击事件");
            return new CourseItemClickToActiveListener(currentActivity, chooseType.getParams());
        }
        LogUtil.d(CourseChooseTAG.TAG, "创建'选择课程'的点击事件");
        // Reached for every non-null type that is not an activation choose, so this is the
        // default.
        return new CourseItemClickToChooseWithNormalPermissionListener(currentActivity);
    }
}
