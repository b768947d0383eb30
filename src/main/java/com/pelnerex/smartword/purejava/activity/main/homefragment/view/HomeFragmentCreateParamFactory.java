/*
 * Maps a LatestLearningStatus to the name of the home fragment to create, plus a Bundle carrying
 * the status. The checks run in priority order: no permission at all, then valid experience
 * permission with no chosen course, then expired experience, then any chosen course. The first
 * match wins and logs its choice. A null status returns an empty name and empty args.
 */
package com.pelnerex.smartword.purejava.activity.main.homefragment.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.HomeWordUnitFragment;
import com.pelnerex.smartword.activity.main.homefragment.view.ExperienceNoCourseFragment;
import com.pelnerex.smartword.activity.main.homefragment.view.ExperienceOverDuePermissionFragment;
import com.pelnerex.smartword.activity.main.homefragment.view.NoPermissionFragment;
import com.pelnerex.smartword.purejava.activity.main.homefragment.HomeTAG;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class HomeFragmentCreateParamFactory {
    public static HomeFragmentCreateParam create(LatestLearningStatus latestLearningStatus){
        HomeFragmentCreateParam fragmentCreateParam = new HomeFragmentCreateParam();

        if(latestLearningStatus == null){
            return fragmentCreateParam;
        }
        StudentPermission permission = latestLearningStatus.getStudentPermission();
        Course course = latestLearningStatus.getCourse();
        CourseUnit wordUnit = latestLearningStatus.getCourseUnit();
        // Example: an expired experience permission with a chosen course gets the expired
        // fragment, not the word-unit one, because that check comes earlier.
        if(permission.isNoAnyPermission()){
            Sniffer.get().v(HomeTAG.TAG, "创建没有任何权限Fragment");
            fragmentCreateParam.fragmentName = NoPermissionFragment.class.getName();
        }else if(permission.isValidExperiencePermission() && !isStudentChoosedCourse(course, wordUnit)){
            Sniffer.get().v(HomeTAG.TAG, "创建体验期，课程没有选择Fragment");
            fragmentCreateParam.fragmentName = ExperienceNoCourseFragment.class.getName();
        }else if(permission.isExperienceOverDuePermission()){
            Sniffer.get().v(HomeTAG.TAG, "创建体验过期Fragment");
            fragmentCreateParam.fragmentName = ExperienceOverDuePermissionFragment.class.getName();
        }else if(isStudentChoosedCourse(course, wordUnit)){
            Sniffer.get().v(HomeTAG.TAG, "创建有学习单元Fragment");
            fragmentCreateParam.fragmentName = HomeWordUnitFragment.class.getName();
        }

        // Runs for every non-null status, even when no branch matched and fragmentName is still
        // empty.
        fragmentCreateParam.args.putParcelable("EXTRA_LATEST_LEARNING_STATUS", latestLearningStatus);
        return fragmentCreateParam;
    }

    /**
     * Only the course's student word set id is checked and wordUnit is never read, so any
     * non-empty id counts as chosen.
     */
    private static boolean isStudentChoosedCourse(Course course, CourseUnit wordUnit) {
        return !TextUtils.isEmpty(course.getStudentWordSetId());
    }

    /**
     * Result holder whose defaults are an empty name and an empty Bundle.
     */
    public static class HomeFragmentCreateParam{
        public String fragmentName = "";
        public Bundle args = new Bundle();
    }
}
