/*
 * Check that fires when the student permission reports having no permission at all; a null
 * permission never fires.
 */
package com.pelnerex.smartword.purejava.operators.exception;

import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorException;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

/**
 * Description: 如果当前完全没有权限（不能学，不能复习，不能考试，即使在体验期间）
 */
public class NoAnyPermissionException implements IOperatorException {
    private final StudentPermission studentPermission;

    public NoAnyPermissionException(StudentPermission studentPermission) {
        this.studentPermission = studentPermission;
        // Logs the incoming permission when the object is constructed, not when the check runs.
        Sniffer.get().d(this.getClass().getSimpleName(), "没有任何权限，入口参数: " + studentPermission);

    }


    private boolean isNoAnyPermission() {
        return studentPermission!=null && studentPermission.isNoAnyPermission();
    }

    @Override
    public boolean occurException() {
        return isNoAnyPermission();
    }
}
