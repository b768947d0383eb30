/*
 * Static helpers around a student's permission object: one wraps it in an exception instance, the
 * other decides whether review is allowed.
 */
package com.pelnerex.smartword.operators.operator.review;

import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.exception.NoAnyPermissionException;

public class StudentPermissionUtils {
    public static NoAnyPermissionException getNoAnyPermissionException(StudentPermission studentPermission){
        return new NoAnyPermissionException(studentPermission);
    }

    /**
     * Review is allowed only for a non-null permission that has neither the no-any flag nor the
     * experience-overdue flag set; either flag on its own yields false.
     */
    public static boolean hasReviewPermission(StudentPermission studentPermission){
        if(studentPermission == null){
            return false;
        }

        if(!studentPermission.isNoAnyPermission()
                &&!studentPermission.isExperienceOverDuePermission()){
            return true;
        }

        return false;
    }
}
