/*
 * Works out the study button's label and whether study should start for a course unit's word or
 * sentence part. Instance methods read the CourseUnit given to the constructor or to
 * setCourseUnit, so that unit must be set first. shouldStudyWord is static and takes any BaseUnit.
 */
package com.pelnerex.smartword.purejava.activity.main.homefragment.homewordunitfragment.progresscirclefragment;

import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;
import com.pelnerex.smartword.purejava.model.BaseUnit;
import com.pelnerex.smartword.purejava.model.CourseUnit;

public class StudyButtonBusiness {

    private CourseUnit courseUnit;

    public StudyButtonBusiness(CourseUnit courseUnit){
        this.courseUnit = courseUnit;
    }

    public void setCourseUnit(CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
    }

    public boolean isShowUnStudyDesc(){
        return courseUnit.isWordUnStudy();
    }

    /**
     * A unit qualifies only if it is valid and in one of three states: unstudied, studying, or
     * check finished but failed.
     */
    public static boolean shouldStudyWord(BaseUnit baseUnit) {
        return baseUnit.isValidUnit() && (baseUnit.isUnStudy() || baseUnit.isStudying() || baseUnit.isCheckFinishedButFailed());
    }

    /**
     * States are tested in order: unstudied gives "start studying", studying gives "continue
     * studying", and a failed check gives "study again". Any other state shows "view learned
     * words".
     */
    public String getCircleButtonName(){
        if(courseUnit.isWordUnStudy()){
            return "开始学习";
        }else if(courseUnit.isWordStudying()){
            return "继续学习";
        }else if(courseUnit.isWordCheckFinishedButFailed()){
            return "再学一次";
        }else{
            return "查看已学单词";
        }
    }


    /**
     * SHORT_SENTENCE picks the short-sentence sub-unit, and every other type, WORD included, picks
     * the long-sentence one. Only the unstudied and studying states count here.
     */
    public boolean shouldStudySetence(StudyOPParam studyOPParam) {
        BaseUnit sentenceBaseUnit;
        if(studyOPParam.studyCourseType == StudyCourseType.SHORT_SENTENCE){
            sentenceBaseUnit = studyOPParam.getWordUnit().shortSentenceWordUnit;
        }else{
            sentenceBaseUnit = studyOPParam.getWordUnit().longSentenceWordUnit;
        }
        return sentenceBaseUnit.isUnStudy() || sentenceBaseUnit.isStudying();
    }
}
