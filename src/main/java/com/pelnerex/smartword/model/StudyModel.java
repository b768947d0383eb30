/*
 * Wraps a study mode code and caches one code per user and course in SharedPreferenceUtil.
 * saveStudyMode and retrieveStudyMode both go through getKey, so a mode saved for a course is read
 * back under the same key. Retrieval falls back to smart mode "1" when the course is missing or
 * nothing is stored.
 */
package com.pelnerex.smartword.model;

import android.support.annotation.NonNull;

import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.SharedPreferenceUtil;

public class StudyModel {
    private String studyModelType; // 当前学习模式

    public static final String STUDYMODE_SMART = "1"; //智能学习模式
    public static final String STUDYMODE_CLICK_STUDY = "2"; //点读学习模式
    public static final String STUDYMODE_FORBID_STUDY = "3"; //禁止学习
    public static final String STUDYMODE_DOUBLE_STUDY = "4"; //双师学习模式

    public StudyModel(String studyModelType) {
        this.studyModelType = studyModelType;
    }

    public boolean isClickStudy() {
        return STUDYMODE_CLICK_STUDY.equals(studyModelType);
    }

    public boolean isForbidStudy() {
        return STUDYMODE_FORBID_STUDY.equals(studyModelType);
    }

    @NonNull
    private static String getKey(Course course) {
        if (course == null) {
            Sniffer.get().e("", "获取StudyModel Key的参数Course为空，查看这里为什么？");
            return "";
        }

        String uid = User.getUser().getUID();
        String courseId = course.getWordSetId();
        // For example, UID "42" and word set id "7" give "42KEY_STUDY_MODEL7", so different users
        // on one device keep separate modes for the same course.
        String key = uid + "KEY_STUDY_MODEL" + courseId;
        return key;
    }

    public boolean isSmartStudy() {
        return STUDYMODE_SMART.equals(studyModelType);
    }

    public boolean isDoubleStudy() {
        return STUDYMODE_DOUBLE_STUDY.equals(studyModelType);
    }

    /**
     * 缓存选中课程的学习模式
     *
     * @param course
     * @param studyMode
     */
    public static void saveStudyMode(Course course, String studyMode) {
        // A null course is dropped here without logging, so getKey's null branch is never reached
        // from this method.
        if (course == null) return;
        Sniffer.get().d("", "课程" + course.getName() + "的学习模式更新为 : " + studyMode);
        StudyModel studyModel = new StudyModel(studyMode);
        SharedPreferenceUtil.put(getKey(course), studyModel);
    }

    public static StudyModel retrieveStudyMode(Course course) {
        StudyModel studyModel = new StudyModel("1");
        // This also checks wordCourse before building the key, and in either null case the
        // smart-mode default is kept without reading storage.
        if (course == null || course.wordCourse == null) {
            Sniffer.get().e("", "获取学习模式时Course为空，默认给智能学习的模式");
        } else {
            studyModel = SharedPreferenceUtil.get(getKey(course), StudyModel.class);
            if (studyModel == null) {
                Sniffer.get().e("", "本地获取学习模式时studyMode为空，默认给智能学习的模式");
                studyModel = new StudyModel("1");
            }
        }

        return studyModel;
    }
}
