/*
 * Starts sentence ChuangGuan for either the short or the long sentence unit of a course unit,
 * chosen by StartSentenceChuangGuanParam.studyCourseType. A click checks isChuangGuanHappened on
 * the param and drives SentenceChuangGuanResultOPProcessor when it is true, otherwise
 * SentenceChuangGuanOPProcessor. gotoUnitTest starts the ChuangGuan processor directly, with a
 * retry flag and a callback. The param selects the matching unit for every read and write. It is
 * Parcelable, but the callback is not written to the parcel.
 */
package com.pelnerex.smartword.operators.listener;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.pelnerex.core.widget.ViewClickListener;
import com.pelnerex.smartword.operators.operator.sentencechuangguan.SentenceChuangGuanOPProcessor;
import com.pelnerex.smartword.operators.operator.sentencechuangguanresult.SentenceChuangGuanResultOPProcessor;
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;

public class SenteceChuangGuanListener extends ViewClickListener{
    private final Activity activity;

    /**
     * Mutable and shared: gotoUnitTest overwrites its callback, and every processor started here
     * is handed this same instance.
     */
    private final StartSentenceChuangGuanParam param;

    public SenteceChuangGuanListener(Activity activity, StartSentenceChuangGuanParam param) {
        this.activity = activity;
        this.param = param;
    }

    public void gotoUnitTest(boolean isRetry, IOperatorCallback operatorCallback) {
        //仅更新这一个字段
        param.operatorCallback = operatorCallback;
        // Only operatorCallback on the shared param is replaced before driving. The other fields
        // keep their values, and the new callback stays on the param for later clicks too.
        new SentenceChuangGuanOPProcessor(activity, param, isRetry).drive();
    }

    @Override
    protected void onViewClick(View v) {
        boolean isChuangGuanHappened = param.isChuangGuanHappened();
        if (isChuangGuanHappened) {
            new SentenceChuangGuanResultOPProcessor(activity, param).drive();
        } else {
            new SentenceChuangGuanOPProcessor(activity, param).drive();
        }
    }


    public static class StartSentenceChuangGuanParam implements Parcelable {
        public Course course;
        public CourseUnit courseUnit;
        public StudentPermission studentPermission;
        public StudyCourseType studyCourseType;
        public IOperatorCallback operatorCallback;

        /**
         * Returns false for any enum constant other than SHORT_SENTENCE and LONG_SENTENCE, since
         * the switch has no default branch.
         */
        public boolean isChuangGuanHappened(){
            boolean isChuangGuanHappened = false;
            switch (studyCourseType) {
                case SHORT_SENTENCE:
                    isChuangGuanHappened = courseUnit.shortSentenceWordUnit.isChuangGuanHappened();
                    break;
                case LONG_SENTENCE:
                    isChuangGuanHappened = courseUnit.longSentenceWordUnit.isChuangGuanHappened();
                    break;
            }
            return isChuangGuanHappened;
        }

        public String getStudentUnitId() {
            // Any value other than SHORT_SENTENCE reads the long sentence unit;
            // getLastChuangGuanId and updateUnitTestId use the same split.
            String studentUnitId = studyCourseType == StudyCourseType.SHORT_SENTENCE ? courseUnit.shortSentenceWordUnit.studentUnitId : courseUnit.longSentenceWordUnit.studentUnitId;
            return studentUnitId;
        }

        public String getLastChuangGuanId() {
            String lastChuangGuanId = studyCourseType == StudyCourseType.SHORT_SENTENCE ? courseUnit.shortSentenceWordUnit.lastChuangGuanId : courseUnit.longSentenceWordUnit.lastChuangGuanId;
            return lastChuangGuanId;
        }

        public void updateUnitTestId(String unitTestId) {
            // Stores the id as lastChuangGuanId on the selected unit, so a later
            // getLastChuangGuanId on the same param returns it.
            if(studyCourseType == StudyCourseType.SHORT_SENTENCE)
                courseUnit.shortSentenceWordUnit.lastChuangGuanId = unitTestId;
            else
                courseUnit.longSentenceWordUnit.lastChuangGuanId = unitTestId;
        }

        public static final Creator<StartSentenceChuangGuanParam> CREATOR = new Creator<StartSentenceChuangGuanParam>() {
            @Override
            public StartSentenceChuangGuanParam createFromParcel(Parcel in) {
                return new StartSentenceChuangGuanParam(in);
            }

            @Override
            public StartSentenceChuangGuanParam[] newArray(int size) {
                return new StartSentenceChuangGuanParam[size];
            }
        };

        public StartSentenceChuangGuanParam() {}

        /**
         * Reads the fields in exactly the order writeToParcel writes them. operatorCallback is
         * never read back, so it is null after unparceling.
         */
        protected StartSentenceChuangGuanParam(Parcel in) {
            course = in.readParcelable(Course.class.getClassLoader());
            courseUnit = in.readParcelable(CourseUnit.class.getClassLoader());
            studentPermission = in.readParcelable(StudentPermission.class.getClassLoader());
            int tmpStudyCourseType = in.readInt();
            // -1 marks a null type; any other value is an ordinal, so for example 1 maps to
            // StudyCourseType.values()[1]. Reordering the enum therefore changes the mapping
            // between write and read.
            studyCourseType = tmpStudyCourseType == -1 ? null : StudyCourseType.values()[tmpStudyCourseType];
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(course, flags);
            dest.writeParcelable(courseUnit, flags);
            dest.writeParcelable(studentPermission, flags);
            dest.writeInt(studyCourseType == null ? -1 : studyCourseType.ordinal());
        }

    }
}
