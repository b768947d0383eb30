/*
 * Builds the click listener that starts sentence study and defines StudyParam, a parcelable holder
 * of course, unit, permission and sentence course type. The factory method turns a StudyParam into
 * a StudyOPParam, attaches the callback and wraps it in a StudySentenceClickListener. StudyParam
 * also maps itself to a sentence chuangguan parameter, sets the status of the matching sentence
 * unit and picks the student unit id by course type.
 */
package com.pelnerex.smartword.operators.opparam;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.progresscirclefragment.UnitProgressCircleFragment;
import com.pelnerex.smartword.base.activity.BaseActivity;
import com.pelnerex.smartword.operators.listener.SenteceChuangGuanListener;
import com.pelnerex.smartword.operators.listener.StudySentenceClickListener;
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.operators.IOperatorCallback;

public class StudyOPListenerFactory {

    public static  View.OnClickListener getSentenceStudyClickListener(StudyParam studyParam, BaseActivity baseActivity, ILoadingToastView loadingToastView, boolean reLearn , IOperatorCallback callback){
        // The operation parameters come from UnitProgressCircleFragment.createStudyOPParam; only
        // the callback is set afterwards, overwriting whatever value it had.
        StudyOPParam opParam = UnitProgressCircleFragment.createStudyOPParam(studyParam.course,studyParam.courseUnit,studyParam.studentPermission,baseActivity,loadingToastView,studyParam.studyCourseType);
        opParam.operatorCallback=callback;
        return new StudySentenceClickListener(opParam,reLearn) ;
    }

    public static class StudyParam implements Parcelable {
        public Course course;
        public CourseUnit courseUnit;
        public StudentPermission studentPermission;
        public StudyCourseType studyCourseType;

        public SenteceChuangGuanListener.StartSentenceChuangGuanParam changeToSentenceChuangGuan(){
            // Copies the four fields by reference, so both objects share the same course, unit and
            // permission instances.
            SenteceChuangGuanListener.StartSentenceChuangGuanParam startSentenceChuangGuanParam = new SenteceChuangGuanListener.StartSentenceChuangGuanParam();
            startSentenceChuangGuanParam.studyCourseType=studyCourseType;
            startSentenceChuangGuanParam.courseUnit=courseUnit;
            startSentenceChuangGuanParam.course=course;
            startSentenceChuangGuanParam.studentPermission=studentPermission;
            return startSentenceChuangGuanParam;
        }
        public void sentenceCourseStudyComplete(){
            // Only SHORT_SENTENCE and LONG_SENTENCE change a status; any other or null type leaves
            // the unit untouched.
            if (studyCourseType == StudyCourseType.SHORT_SENTENCE) {
                courseUnit.shortSentenceWordUnit.setStatus( "3");
            }else if (studyCourseType == StudyCourseType.LONG_SENTENCE) {
                courseUnit.longSentenceWordUnit.setStatus("3");
            }
        }

        public String getName() {
            return courseUnit.getUnitName();
        }
        public String getStudentUnitId() {
            if (studyCourseType == StudyCourseType.SHORT_SENTENCE) {
                return courseUnit.shortSentenceWordUnit.studentUnitId;
            } else if (studyCourseType == StudyCourseType.LONG_SENTENCE) {
                return courseUnit.longSentenceWordUnit.studentUnitId;
            }
            // Any other course type, including null, yields an empty string rather than null.
            return "";
        }

        @Override
        public int describeContents() {
            // No special contents such as file descriptors are declared.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.course, flags);
            dest.writeParcelable(this.courseUnit, flags);
            dest.writeParcelable(this.studentPermission, flags);
            // The enum is stored as its ordinal, with -1 for null; the field order here must match
            // the reading constructor.
            dest.writeInt(this.studyCourseType == null ? -1 : this.studyCourseType.ordinal());
        }

        public StudyParam() {
        }

        protected StudyParam(Parcel in) {
            this.course = in.readParcelable(Course.class.getClassLoader());
            this.courseUnit = in.readParcelable(CourseUnit.class.getClassLoader());
            this.studentPermission = in.readParcelable(StudentPermission.class.getClassLoader());
            int tmpStudyCourseType = in.readInt();
            // Reverses writeToParcel: -1 becomes null and other values index
            // StudyCourseType.values(), so reordering that enum changes what parceled data decodes
            // to.
            this.studyCourseType = tmpStudyCourseType == -1 ? null : StudyCourseType.values()[tmpStudyCourseType];
        }

        /**
         * Required by Parcelable so the system can rebuild StudyParam instances and arrays.
         */
        public static final Creator<StudyParam> CREATOR = new Creator<StudyParam>() {
            @Override
            public StudyParam createFromParcel(Parcel source) {
                return new StudyParam(source);
            }

            @Override
            public StudyParam[] newArray(int size) {
                return new StudyParam[size];
            }
        };
    }

}
