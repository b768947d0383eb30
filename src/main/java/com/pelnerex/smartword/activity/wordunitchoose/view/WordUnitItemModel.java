/*
 * Presents one course unit as a list row by turning the unit's counts, scores and check states
 * into display text. Progress is shown as learned over total, scores carry a points suffix, and
 * tests not yet taken show a bold double dash. Callers must set the public courseUnit field before
 * calling any getter, since nearly every method reads it. Several enable flags are fixed at true.
 * hashCode comes from the unit number.
 */
package com.pelnerex.smartword.activity.wordunitchoose.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;

import com.pelnerex.smartword.GSApplication;
import com.pelnerex.smartword.R;
import com.pelnerex.smartword.purejava.activity.main.homefragment.homewordunitfragment.progresscirclefragment.StudyButtonBusiness;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.util.AppExceptionHandler;
import com.pelnerex.smartword.purejava.util.Utils;
import com.pelnerex.smartword.util.SimpleSpanBuilder;

public class WordUnitItemModel {
    public CourseUnit courseUnit;
    /**
     * Expansion state kept for the row; this class never changes it.
     */
    public boolean isOpen = false;
    public Course course;


    public String getProgressText() {
        // Units with word content report word progress; otherwise the sentence counts are shown
        // instead.
        if(courseUnit.hasWordCourse()){
            int learnWordCount = courseUnit.getWordLearnedCount();
            int totalWordCount = courseUnit.getTotalWordCount();

            if(isStudyFinish()){
                if (learnWordCount != totalWordCount) {
                    AppExceptionHandler.handle("已经学完状态，但已学单词跟总单词对不上" + learnWordCount + "," + totalWordCount);
                }
                // A finished unit always shows full progress. For example, with 18 of 20 learned
                // and the unit finished, the mismatch is reported to AppExceptionHandler and the
                // text becomes "20/20".
                learnWordCount = totalWordCount;
            }
            return learnWordCount + "/" + totalWordCount;
        }else {
            return courseUnit.getSenteceLearnedCount() + "/" + courseUnit.getTotalSentenceCount();
        }

    }

    public String getButtonLabel() {
        StudyButtonBusiness studyButtonBusiness = new StudyButtonBusiness(courseUnit);
        // The label depends on shouldStudyWord for the unit's word unit: the study label when it
        // is true, the learned label otherwise.
        if(StudyButtonBusiness.shouldStudyWord(courseUnit.getWordUnit())){
            return "单词学习";
        }else {
            return "已学单词";
        }
    }

    public static String getShortSentenceButtonLable(CourseUnit courseUnit){
        // Counts as finished only when the sentence unit is valid and learned equals total. An
        // invalid unit therefore always gets the study label from resources.
        boolean isFinish = courseUnit.shortSentenceWordUnit.isValidUnit() && courseUnit.shortSentenceWordUnit.getLearnedCount() == courseUnit.shortSentenceWordUnit.getTotalCount();
        Context context = GSApplication.getContext();
        return isFinish ? "已学短语" : context.getResources().getString(R.string.short_sentence_study);
    }

    public static String getLongSentenceButtonLable(CourseUnit courseUnit){
        boolean isFinish = courseUnit.longSentenceWordUnit.isValidUnit() && courseUnit.longSentenceWordUnit.getLearnedCount() == courseUnit.longSentenceWordUnit.getTotalCount();
        Context context = GSApplication.getContext();
        return isFinish ? "已学句型" : context.getResources().getString(R.string.long_sentence_study);
    }

    public String getUnitNo() {
        return courseUnit.unitNo;
    }

    public boolean isChecked(){
        return courseUnit.isWordMeaningGuangGuanChecked();
    }

    /**
     * Once the word-meaning check is done, shows the score with a points suffix, so 90 becomes
     * "90分"; before that it shows the double dash.
     */
    public CharSequence getWordTestProgressText() {
        if(courseUnit.isWordMeaningGuangGuanChecked()){
            return courseUnit.getWordChuangGuanScore()+"分";
        }else {
            return getDoubleShortLine();
        }
    }
    /**
     * Builds the placeholder for tests not yet taken: a spaced double dash in bold, sized in
     * pixels by the item_unit_list_double_line dimension.
     */
    public static CharSequence getDoubleShortLine() {
        SimpleSpanBuilder spanBuilder = new SimpleSpanBuilder();
        spanBuilder.add("— —", new AbsoluteSizeSpan(GSApplication.getContext().getResources().getDimensionPixelSize(R.dimen.item_unit_list_double_line)), new StyleSpan(Typeface.BOLD));
        return spanBuilder.build();
    }

    public boolean isLasWordCheckSuccess() {
        return courseUnit.isLastWordCheckSuccess();
    }

    public boolean isDictateChecked(){
        return courseUnit.isWordDictateChuangGuanChecked();
    }

    public boolean isShowWriteCheckAccuracy() {
        return courseUnit.isWriteChecked();
    }


    public CharSequence getDictationTestProgressText() {
        // Same pattern as the word test: a dictation score with a points suffix, or the double
        // dash until dictation has been checked.
        if(courseUnit.isWordDictateChuangGuanChecked()){
            return courseUnit.getWordUnit().dictateChuangGuanScore+"分";
        }else {
            return getDoubleShortLine();
        }
    }

    public CharSequence getWriteTestProgressText() {
        if(isShowWriteCheckAccuracy()){
            return courseUnit.getWordUnit().writeChuangGuanScore+"分";
        }else {
            return getDoubleShortLine();
        }
    }

    /**
     * Fixed at true, so this model never disables the dictation entry; the write, word-test and
     * smart-word flags below follow the same rule.
     */
    public boolean isDictationEnable(){
        return true;
    }

    public boolean isDictationCheckSuccess() {
        return courseUnit.isLastWordDictationTestPass();
    }

    public boolean isWriteEnable(){
        return true;
    }

    public boolean isWriteCheckSuccess() {
        return courseUnit.isWordLastWriteCheckSuccess();
    }

    public boolean isWordTestEnable(){
        return true;
    }

    @Override
    public int hashCode() {
        // The row hash is unitNo parsed as an integer, with 0 passed as the fallback argument, so
        // "12" hashes to 12.
        return Utils.parseInt(courseUnit.unitNo, 0);
    }

    public boolean isStudyFinish() {
        return courseUnit.getWordUnit().isStudyFinish();
    }

    public boolean isSmartWordEnable(){
        return true;
    }

    public String getSubTitle() {
        return courseUnit.subTitle;
    }

    public String getUnitName() {
        return courseUnit.unitName;
    }

    public CharSequence getWordCheckText() {
        // isWordCheck requires a last check above 0, so a value of 0 shows the placeholder rather
        // than "0%".
        if(isWordCheck()){
            return courseUnit.getWordLastWordExamineAccuracy()+"%";
        }else {
            return getDoubleShortLine();
        }
    }

    public boolean isWordCheck() {
        return courseUnit.getLastWordCheck() > 0;
    }

    public boolean isWordCheckPassed() {
        // Passing starts at 85: a last check of 85 passes and 84 does not.
        return courseUnit.getLastWordCheck() >= 85;
    }
}
