/*
 * Holds the parsed reply of a unit test result request and turns it into the view model for the
 * result screen. Every server field arrives as a string. getWordUnitTestResult converts the fields
 * with DS and copies them into a new WordUnitTestResultFinishVM. Depending on the study scene, it
 * also writes pass or score state back onto the caller's CourseUnit, so that object is changed as
 * a side effect.
 */
package com.pelnerex.smartword.task.word.check.detail;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.activity.wordunittest.unittestresult.WordUnitTestResultFinishVM;
import com.pelnerex.smartword.function.questionstudy.studyengine.consts.StudyScene;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

public class HRWordUnitTestResult extends HttpResult {

    /**
     * Null when the reply has no data object; getWordUnitTestResult then returns a view model with
     * only its study scene set, and leaves the course unit untouched.
     */
    HRData data;
    /**
     * Fields keep the raw string values from the reply. The flags is_pass_through, is_class and
     * is_history_check_pass count as true only when they convert to the integer 1.
     */
    static class HRData {
        private String unit_no;
        private String accuracy;
        private String total_word_num;
        private String wrong_word_num;
        private String correct_word_num;
        private String no_mastered_word_num;
        private String coin;
        private String gold;
        private String is_pass_through;
        private String hint;
        private String is_class;
        private String rank;
        private String is_history_check_pass;
        private String duration;
        private String highest_check_accuracy;
        private String unit_check_id;
        private String unit_dictate_id;
        private String unit_memory_write_id;
        private String full_score_hint;
    }

    public WordUnitTestResultFinishVM getWordUnitTestResult(Course course, CourseUnit courseUnit, StudyScene studyScene) {
        WordUnitTestResultFinishVM testResultFinishVM = new WordUnitTestResultFinishVM();
        testResultFinishVM.setStudyScene(studyScene);
        if(DS.isNotNull(data)) {
            testResultFinishVM.setRightRate(DS.toInt(data.accuracy));
            testResultFinishVM.setTotalAmount(DS.toInt(data.total_word_num));
            testResultFinishVM.setWrongAmount(DS.toInt(data.wrong_word_num));
            testResultFinishVM.setRightAmount(DS.toInt(data.correct_word_num,0));
            testResultFinishVM.setUnMasterAmount(DS.toInt(data.no_mastered_word_num));
            testResultFinishVM.setCoinAmount(DS.toInt(data.coin));
            testResultFinishVM.setGold(DS.toInt(data.gold,0));
            testResultFinishVM.setPass(DS.toInt(data.is_pass_through) == 1);
            testResultFinishVM.setScoreChangeTips(DS.toString(data.hint));
            testResultFinishVM.setHasClass(DS.toInt(data.is_class) == 1);
            testResultFinishVM.setClassRank(DS.toInt(data.rank));
            testResultFinishVM.setHasAccessBefore(DS.toInt(data.is_history_check_pass) == 1);
            testResultFinishVM.setStudyDuration(DS.toInt(data.duration));
            testResultFinishVM.setHighestScore(DS.toInt(data.highest_check_accuracy));
            testResultFinishVM.setCourse(course);
            // The switch mutates the passed CourseUnit. A meaning test stores the raw accuracy
            // string as the score and sets word status "5" on pass, "4" otherwise. Watch and
            // listen tests record "1" or "0" in their matching last-check flag, and any other
            // scene leaves the unit unchanged.
            switch (testResultFinishVM.getStudyScene()) {
                case UNIT_TEST_MEANING:
                    courseUnit.getWordUnit().wordMeaningChuangGuanScore = DS.toString(data.accuracy);
                    courseUnit.setWordStatus(testResultFinishVM.isPass() ? "5" : "4");
                    break;
                case UNIT_TEST_WATCH:
                    courseUnit.getWordUnit().isLastWriteCheckSuccess = testResultFinishVM.isPass() ? "1" :"0";
                    break;
                case UNIT_TEST_LISTEN:
                    courseUnit.getWordUnit().isLastDictateCheckSuccess = testResultFinishVM.isPass() ? "1" :"0";
                    break;
            }
            testResultFinishVM.setCourseUnit(courseUnit);
            testResultFinishVM.setFullScoreHint(data.full_score_hint);
        }
        return testResultFinishVM;
    }



}
