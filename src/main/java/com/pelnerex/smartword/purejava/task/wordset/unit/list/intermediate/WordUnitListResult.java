/*
 * Turns the unit-list payload held in a Data2 into the app's models and exposes its account-level
 * fields. getWordUnitList rebuilds a WordUnitList from data.list on every call. For each ListData
 * it copies the unit header and, when present, the word, short-sentence and long-sentence blocks
 * into CourseUnit parts. The other getters read Data2 fields directly: getStudentPermission maps
 * account_status to a StudentPermission, and the rest return raw strings or counts. Every method
 * reads the same data field, so it must be filled before any getter is called.
 */
package com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.LongSentenceUnit;
import com.pelnerex.smartword.purejava.model.ShortSentenceUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.model.WordUnit;
import com.pelnerex.smartword.purejava.model.WordUnitList;
import com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate.v2.Data2;
import com.pelnerex.smartword.purejava.task.wordset.unit.list.intermediate.v2.ListData;
import com.pelnerex.smartword.purejava.util.log.Sniffer;

public class WordUnitListResult extends HttpResult {
    /**
     * Starts as an empty Data2 so the getters never dereference a null data; the fields inside it
     * stay null until they are filled.
     */
    private Data2 data = new Data2();

    /**
     * Each call runs parse again and returns a new WordUnitList, so a caller that needs one shared
     * instance should keep the result.
     */
    public WordUnitList getWordUnitList() {
        return parse();
    }

    private WordUnitList parse() {
        WordUnitList wordUnitList = new WordUnitList();
        // Builds one CourseUnit per ListData in list order; data.list must be set before this
        // runs.
        for (ListData item : data.list) {
            CourseUnit courseUnit = new CourseUnit();
            // The unit is added before its fields are filled; because the list holds the same
            // object, the later setters still show up in it.
            wordUnitList.courseUnits.add(courseUnit);
            courseUnit.setCourseUnitId(item.student_lunit_id);
            courseUnit.unitNo = item.unit_no;
            courseUnit.unitName = item.unit_name;
            courseUnit.subTitle = item.subhead;
            // When word_info is missing, setWordUnit is never called, so the CourseUnit keeps
            // whatever word unit it started with.
            if (item.word_info != null) {
                // This WordUnit is the model class, not the homepage v_1_5_0 WordUnit that has the
                // same simple name.
                WordUnit wordUnit = new WordUnit();
                courseUnit.setWordUnit(wordUnit);
                wordUnit.setStatus(item.word_info.status);
                wordUnit.setTotalCount(item.word_info.total_word_num);
                wordUnit.setLearnedCount(item.word_info.shorthand_word_num);
                wordUnit.setWordMeaningChuangGuanSuccess(item.word_info.is_checked_success);
                wordUnit.isLastDictateCheckSuccess = item.word_info.is_dictate_success;
                wordUnit.isLastWriteCheckSuccess = item.word_info.is_write_success;
                wordUnit.wordMeaningChuangGuanScore = item.word_info.last_check_score;
                wordUnit.dictateChuangGuanScore = item.word_info.last_dictate_score;
                wordUnit.writeChuangGuanScore = item.word_info.last_write_score;
                wordUnit.setLastWordMeaningChuangGuanCheckId(item.word_info.last_unit_check_id);
                wordUnit.lastDictateChuangGuanId = item.word_info.last_unit_dictate_id;
                wordUnit.lastUnitWriteCheckId = item.word_info.last_unit_write_id;
                wordUnit.setWordMeaningChuangGuanStar(item.word_info.check_star);
                wordUnit.setDictateChuangGuanStar(item.word_info.dictate_star);
                wordUnit.setWriteChuangGuanStar(item.word_info.write_star);
                // Only the exact string "1" sets the flag; "0", null or any other value gives
                // false.
                wordUnit.hasWordToChoose = "1".equals(item.word_info.is_need_choose_words);
                wordUnit.lastWordExamineAccuracy = item.word_info.last_examine_score;
                wordUnit.studentUnitId = item.word_info.student_wunit_id;
            }
            // The short and long sentence blocks are checked separately, so a unit may get either,
            // both or neither. For example, a unit with only long_sentence leaves
            // shortSentenceWordUnit unset.
            if (item.sentence_info != null) {
                if (item.sentence_info.short_sentence != null) {
                    ShortSentenceUnit shortSentenceWordUnit = new ShortSentenceUnit();
                    courseUnit.shortSentenceWordUnit = shortSentenceWordUnit;
                    shortSentenceWordUnit.setStatus(item.sentence_info.short_sentence.short_status);
                    shortSentenceWordUnit.studentUnitId = item.sentence_info.short_sentence.student_ssunit_id;
                    shortSentenceWordUnit.setTotalCount(item.sentence_info.short_sentence.total_ssnum);
                    shortSentenceWordUnit.setLearnedCount(item.sentence_info.short_sentence.shorthand_ssnum);
                    shortSentenceWordUnit.isLastChuangGuanSuccess = item.sentence_info.short_sentence.is_sschecked_success;
                    shortSentenceWordUnit.lastChuangGuanScore = item.sentence_info.short_sentence.last_sscheck_score;
                    shortSentenceWordUnit.lastChuangGuanId = item.sentence_info.short_sentence.last_unit_sscheck_id;
                    shortSentenceWordUnit.chuangGuanStar = item.sentence_info.short_sentence.sscheck_star;
                }
                if (item.sentence_info.long_sentence != null) {
                    LongSentenceUnit longSentenceWordUnit = new LongSentenceUnit();
                    courseUnit.longSentenceWordUnit = longSentenceWordUnit;
                    longSentenceWordUnit.setStatus(item.sentence_info.long_sentence.long_status);
                    longSentenceWordUnit.studentUnitId = item.sentence_info.long_sentence.student_lsunit_id;
                    longSentenceWordUnit.setTotalCount(item.sentence_info.long_sentence.total_lsnum);
                    longSentenceWordUnit.setLearnedCount(item.sentence_info.long_sentence.shorthand_lsnum);
                    longSentenceWordUnit.isLastChuangGuanSuccess = item.sentence_info.long_sentence.is_lschecked_success;
                    longSentenceWordUnit.lastChuangGuanScore = item.sentence_info.long_sentence.last_lscheck_score;
                    longSentenceWordUnit.lastChuangGuanId = item.sentence_info.long_sentence.last_unit_lscheck_id;
                    longSentenceWordUnit.chuangGuanStar = item.sentence_info.long_sentence.lscheck_star;
                }
            }
        }
        return wordUnitList;
    }

    /**
     * Codes "0" to "5" map to a StudentPermission with the same code. Any other value falls to the
     * last branch, including null because "0".equals(null) is false. That branch passes a message
     * with the raw value to Sniffer and returns permission "3"; for example, account_status "7"
     * yields "3".
     */
    public StudentPermission getStudentPermission() {
        if ("0".equals(data.account_status)) {
            return new StudentPermission("0");
        } else if ("1".equals(data.account_status)) {
            return new StudentPermission("1");
        } else if ("2".equals(data.account_status)) {
            return new StudentPermission("2");
        } else if ("3".equals(data.account_status)) {
            return new StudentPermission("3");
        } else if ("4".equals(data.account_status)) {
            return new StudentPermission("4");
        } else if ("5".equals(data.account_status)) {
            return new StudentPermission("5");
        }else {
            Sniffer.get().e("LS_WORD", "单元列表返回结果，创建学生权限错误，不应该有这种权限: account_status = " + data.account_status);
            return new StudentPermission("3");
        }
    }

    public int getExperienceNum() {
        return DS.toInt(data.left_experience_num, 0);
    }

    public int getTotalExperienceNum() {
        return DS.toInt(data.experience_unit_num, 0);
    }

    /**
     * Returns the raw status string, or null if the payload never set it; unlike
     * getStudentPermission, no mapping is applied.
     */
    public String getWordCourseStatus() {
        return data.student_wwordset_status;
    }

    /**
     * Data2 chooses pad_mode or phone_mode from Utils.isPad() at the moment of this call, not when
     * the list is parsed.
     */
    public String getStudyMode() {
        return data.getStudyMode();
    }

    public String getCourseType() {
        return data.wordset_type;
    }

    public String getSenteceStatus(){
        return data.student_swordset_status;
    }
}
