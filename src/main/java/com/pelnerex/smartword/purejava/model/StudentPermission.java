/*
 * Wraps one permission code string and answers questions about it through predicates that compare
 * it to the code constants. Instances are Parcelable and are also saved and loaded per user
 * through SharedPreferenceUtil under a key built from the uid. Loading never returns null: when
 * the store gives back nothing, an instance with PERMISSION_NORMAL is returned.
 */
package com.pelnerex.smartword.purejava.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

/**
 * 学生权限:
 * 针对学生账号的权限
 */
public class StudentPermission implements Parcelable {
    //无权限
    public static final String PERMISSION_NO = "0";
    //1：体验卡有效
    public static final String PERMISSION_EXPERIENCE = "1";
    //2：体验卡过期
    public static final String PERMISSION_EXPERIENCE_OVERDUE = "2";
    //3：套餐正常学习中
    public static final String PERMISSION_NORMAL = "3";
    //4：套餐已过期
    public static final String PERMISSION_OVERDER = "4";
    //5：套餐已取消
    public static final String PERMISSION_CANCEL = "5";

    /**
     * Both constructors overwrite this initial value.
     */
    private String permissionType = PERMISSION_NO;

    public boolean isNoAnyPermission() {
        // Cancelled counts as having no permission. The two overdue codes are not included and
        // fall outside this check.
        return PERMISSION_NO.equals(permissionType) || PERMISSION_CANCEL.equals(permissionType);
    }

    public boolean isValidExperiencePermission() {
        return PERMISSION_EXPERIENCE.equals(permissionType);
    }
    
    public boolean isExperienceOverDuePermission() {
        return PERMISSION_EXPERIENCE_OVERDUE.equals(permissionType);
    }

    public boolean isNormalPermission() {
        return PERMISSION_NORMAL.equals(permissionType);
    }

    public boolean isInExperience() {
        // True for both a valid and an expired experience card, unlike
        // isValidExperiencePermission.
        return PERMISSION_EXPERIENCE.equals(permissionType)
                || PERMISSION_EXPERIENCE_OVERDUE.equals(permissionType);
    }

    protected StudentPermission(Parcel in) {
        permissionType = in.readString();
    }

    public StudentPermission(String type) {
        permissionType = type;
    }

    @Override
    public String toString() {
        return "StudentPermission{" +
                "permissionType='" + permissionType + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(permissionType);
    }

    public static final Creator<StudentPermission> CREATOR = new Creator<StudentPermission>() {
        @Override
        public StudentPermission createFromParcel(Parcel in) {
            return new StudentPermission(in);
        }

        @Override
        public StudentPermission[] newArray(int size) {
            return new StudentPermission[size];
        }
    };

    public static void save(StudentPermission permission, String uid) {
        // Rejects a null permission or an empty uid: it logs an error and returns without writing
        // anything.
        if (permission == null || TextUtils.isEmpty(uid)) {
            Sniffer.get().e("", "保存student permission参数错误:" + permission + ",uid=" + uid);
            return;
        }

        Sniffer.get().d("", "更新学生权限参数:" + permission.toString());
        SharedPreferenceUtil.put(getKey(uid), permission);
    }

    public static StudentPermission retrieve(String uid) {
        // The stored object is looked up by the uid-specific key.
        StudentPermission permission = SharedPreferenceUtil.get(getKey(uid), StudentPermission.class);
        if (permission == null) {
            // A missing value falls back to normal permission, not to PERMISSION_NO.
            permission = new StudentPermission(PERMISSION_NORMAL);
            Sniffer.get().e("", "反序列化StudentPermission为空，默认给正常权限 PERMISSION_NORMAL");
        }
        return permission;
    }

    private static String getKey(String uid) {
        // The uid is appended directly: uid "42" gives "KEY_STUDENT_PERMISSION42".
        return "KEY_STUDENT_PERMISSION" + uid;
    }
}
