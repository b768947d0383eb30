/*
 * Turns the home page HTTP response into app models. The decoded payload sits in data, and
 * getLatestLearningStatus rebuilds a LatestLearningStatus, with its Course and CourseUnit, from
 * that payload on every call. The optional sections (word info, sentences, unit word and sentence
 * info, daily sentence) are copied only when present, so their models exist only for the sections
 * the response carries. The other getters read the same payload on their own to derive the
 * permission level, the study mode and the review type. None of them changes data, so they can be
 * called in any order.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.activity.reviewnew.study.model.model.ReviewConfig;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.LatestLearningStatus;
import com.pelnerex.smartword.purejava.model.LongSentenceCourse;
import com.pelnerex.smartword.purejava.model.LongSentenceUnit;
import com.pelnerex.smartword.purejava.model.ShortSentenceCourse;
import com.pelnerex.smartword.purejava.model.ShortSentenceUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.model.WordCourse;
import com.pelnerex.smartword.purejava.model.WordUnit;
import com.pelnerex.smartword.purejava.task.student.homepage.list.intermediate.v_1_5_0.DataV1_5_5;

public class HomeResult extends HttpResult {

    /**
     * Starts as an empty DataV1_5_5 rather than null; apart from getReviewType, the getters read
     * its sections without checking data itself.
     */
    private DataV1_5_5 data = new DataV1_5_5();

    /**
     * Builds a new LatestLearningStatus on each call with nothing cached, so a caller that needs
     * it repeatedly should keep the returned object.
     */
    public LatestLearningStatus getLatestLearningStatus() {
        return parse();
    }

    /**
     * 当前状态
     *
     * @return 课程当前数据
     */
    private LatestLearningStatus parse() {
        // The course and the unit are attached before they are filled, so every returned status
        // has both, even when all optional sections below are absent.
        LatestLearningStatus latestLearningStatus = new LatestLearningStatus();
        Course course = new Course();
        latestLearningStatus.setCourse(course);
        course.setWordSetId(data.student_wordset.wordset_id);
        course.setStudentWordSetId(data.student_wordset.student_lwordset_id);
        course.setName(data.student_wordset.name);
        course.setCourseType(data.student_wordset.wordset_type);

        if (data.student_wordset.word_info != null) {
            // The word course is taken from the Course instead of being created here, unlike the
            // two sentence courses below, so a new Course must already hold one.
            WordCourse wordCourse = course.wordCourse;
            wordCourse.setTotalWordNum(data.student_wordset.word_info.total_word_num);
            wordCourse.setStudiedWordNum(data.student_wordset.word_info.study_word_num);
            wordCourse.setStudyDuration(data.student_wordset.word_info.study_duration);
            wordCourse.unStudyWordNum = data.student_wordset.word_info.no_study_word_num;
            wordCourse.familiarWordNum = data.student_wordset.word_info.familiar_word_num;
            wordCourse.toFamiliarWordNum = data.student_wordset.word_info.wait_familiar_word_num;
            wordCourse.setNowReviewWordNum(data.student_wordset.word_info.need_review_word_num);
            wordCourse.setCourseStatus(data.student_wordset.word_info.status);
            // The raw invalid_at string goes in together with getErrorTime() inherited from
            // HttpResult; WordCourse decides how the due date follows from the pair.
            wordCourse.setDueDate(data.student_wordset.word_info.invalid_at, getErrorTime());
        }
        // One sentence section yields both a long and a short sentence course; without it, neither
        // is assigned and both keep what a new Course holds.
        if (data.student_wordset.sentence != null) {
            LongSentenceCourse longSentenceCourse = new LongSentenceCourse();
            course.longSentenceCourse = longSentenceCourse;
            longSentenceCourse.setTotalWordNum(data.student_wordset.sentence.total_sentence_num);
            longSentenceCourse.setStudiedWordNum(data.student_wordset.sentence.study_sentence_num);
            longSentenceCourse.setStudyDuration(data.student_wordset.sentence.sentence_study_duration);
            longSentenceCourse.unStudyWordNum = data.student_wordset.sentence.no_study_sentence_num;
            longSentenceCourse.familiarWordNum = data.student_wordset.sentence.familiar_sentence_num;
            longSentenceCourse.toFamiliarWordNum = data.student_wordset.sentence.wait_familiar_sentence_num;
            longSentenceCourse.setNowReviewWordNum(data.student_wordset.sentence.need_review_sentence_num);
            longSentenceCourse.setCourseStatus(data.student_wordset.sentence.status);
            longSentenceCourse.setDueDate(data.student_wordset.sentence.invalid_at, getErrorTime());

            // The short sentence course gets only the status of the shared sentence section,
            // because this response carries no short-sentence counts for the course.
            ShortSentenceCourse shortSentenceCourse = new ShortSentenceCourse();
            course.shortSentenceCourse = shortSentenceCourse;
            shortSentenceCourse.setCourseStatus(data.student_wordset.sentence.status);
        }

        // data.student and data.student_unit are read without null checks, unlike the optional
        // sections, so the payload must contain both.
        latestLearningStatus.setStudentExperienceDueDate(data.student.experience_expire_at);

        CourseUnit courseUnit = new CourseUnit();
        latestLearningStatus.setCourseUnit(courseUnit);
        courseUnit.setCourseUnitId(data.getStudent_unit().student_lunit_id);
        courseUnit.unitNo = data.getStudent_unit().unit_no;
        courseUnit.unitName = data.getStudent_unit().unit_name;
        courseUnit.subTitle = data.getStudent_unit().subhead;

        // A WordUnit is set on the course unit only when word_info is present; otherwise the unit
        // keeps whatever word unit a new CourseUnit starts with.
        if (data.student_unit.word_info != null) {
            WordUnit wordUnit = new WordUnit();
            courseUnit.setWordUnit(wordUnit);
            wordUnit.setStatus(data.student_unit.word_info.status);
            wordUnit.setTotalCount(data.student_unit.word_info.total_word_num);
            wordUnit.setLearnedCount(data.student_unit.word_info.shorthand_word_num);
            wordUnit.setWordMeaningChuangGuanSuccess(data.student_unit.word_info.is_checked_success);
            wordUnit.isLastDictateCheckSuccess = data.student_unit.word_info.is_dictate_success;
            wordUnit.isLastWriteCheckSuccess = data.student_unit.word_info.is_write_success;
            wordUnit.wordMeaningChuangGuanScore = data.student_unit.word_info.last_check_score;
            wordUnit.dictateChuangGuanScore = data.student_unit.word_info.last_dictate_score;
            wordUnit.writeChuangGuanScore = data.student_unit.word_info.last_write_score;
            wordUnit.setLastWordMeaningChuangGuanCheckId(data.student_unit.word_info.last_unit_check_id);
            wordUnit.lastDictateChuangGuanId = data.student_unit.word_info.last_unit_dictate_id;
            wordUnit.lastUnitWriteCheckId = data.student_unit.word_info.last_unit_memory_write_id;
            // Only the exact string "1" turns on word choosing; "0", null or any other value gives
            // false.
            wordUnit.hasWordToChoose = "1".equals(data.student_unit.word_info.is_need_choose_words);
            wordUnit.studentUnitId = data.student_unit.word_info.student_wunit_id;
            wordUnit.familiarWordNum = data.getStudent_unit().word_info.familiar_word_num;
            wordUnit.toFamiliarWordNum = data.getStudent_unit().word_info.wait_familiar_word_num;
            wordUnit.nowReviewWordNum = data.getStudent_unit().word_info.need_review_word_num;
            wordUnit.unStudyWordNum = data.getStudent_unit().word_info.no_study_word_num;
        }

        // The long and the short sentence units each come from their own section, and each is
        // created only when its section is present.
        if (data.student_unit.long_sentence != null) {
            LongSentenceUnit longSentenceWordUnit = new LongSentenceUnit();
            courseUnit.longSentenceWordUnit = longSentenceWordUnit;
            longSentenceWordUnit.setStatus(data.student_unit.long_sentence.long_status);
            longSentenceWordUnit.studentUnitId = data.student_unit.long_sentence.student_lunit_id;
            longSentenceWordUnit.setTotalCount(data.student_unit.long_sentence.total_lnum);
            longSentenceWordUnit.setLearnedCount(data.student_unit.long_sentence.shorthand_lnum);
            longSentenceWordUnit.isLastChuangGuanSuccess = data.student_unit.long_sentence.is_lchecked_success;
            longSentenceWordUnit.lastChuangGuanScore = data.student_unit.long_sentence.last_lcheck_score;
            longSentenceWordUnit.lastChuangGuanId = data.student_unit.long_sentence.last_unit_lcheck_id;
        }
        if (data.student_unit.short_sentence != null) {
            ShortSentenceUnit shortSentenceWordUnit = new ShortSentenceUnit();
            courseUnit.shortSentenceWordUnit = shortSentenceWordUnit;
            shortSentenceWordUnit.setStatus(data.student_unit.short_sentence.short_status);
            shortSentenceWordUnit.studentUnitId = data.student_unit.short_sentence.student_sunit_id;
            shortSentenceWordUnit.setTotalCount(data.student_unit.short_sentence.total_snum);
            shortSentenceWordUnit.setLearnedCount(data.student_unit.short_sentence.shorthand_snum);
            shortSentenceWordUnit.isLastChuangGuanSuccess = data.student_unit.short_sentence.is_schecked_success;
            shortSentenceWordUnit.lastChuangGuanScore = data.student_unit.short_sentence.last_scheck_score;
            shortSentenceWordUnit.lastChuangGuanId = data.student_unit.short_sentence.last_unit_scheck_id;
        }

        // The daily sentence is shown only when show_daily_sentence is exactly "1", but the text
        // below is copied whatever the flag says.
        latestLearningStatus.setShowDailySentence("1".equals(data.show_daily_sentence));
        if (data.daily_sentence != null) {
            // The sentence field feeds DailyCh and the translate field feeds DailyEn.
            latestLearningStatus.setDailyCh(data.daily_sentence.sentence);
            latestLearningStatus.setDailyEn(data.daily_sentence.translate);
        }

        latestLearningStatus.setReviewDays(data.student.review_days);
        latestLearningStatus.setNoReviewDays(data.student.no_review_days);
        latestLearningStatus.setPunchCard(data.student.punch_card);
        return latestLearningStatus;
    }

    /**
     * Maps the student's type and expire_status to a permission code. Type "1" gives "1" when
     * expire_status is "1" and "2" for any other expire_status. Type "2" gives "3" whatever the
     * expiry is. Any other type, null included, gives "0". For example, type "1" with
     * expire_status "0" yields "2".
     */
    public StudentPermission getStudentPermission() {
        String type = this.data.student.type;
        String expire_status = this.data.student.expire_status;
        if ("1".equals(type)) {
            if ("1".equals(expire_status)) {
                return new StudentPermission("1");
            } else {
                return new StudentPermission("2");
            }
        } else if ("2".equals(type)) {
            return new StudentPermission("3");
        } else {
            return new StudentPermission("0");
        }
    }

    /**
     * Returns "" when the word set has no word_info; otherwise the mode comes straight from
     * word_info.getStudyMode().
     */
    public String getStudyMode() {
        return data.student_wordset.word_info != null ? data.student_wordset.word_info.getStudyMode() : "";
    }

    // 获取词汇测试的类型
    public ReviewConfig.ReviewType getReviewType() {
        // ORIGIN is the fallback, and only a review_type that DS.toInt turns into 2 switches to
        // NUMERIC: "2" gives NUMERIC, while "1" or "3" stays ORIGIN.
        ReviewConfig.ReviewType reviewType = ReviewConfig.ReviewType.ORIGIN;
        // Unlike the other getters, this one guards against a null data, but data.student is still
        // read unchecked.
        if (DS.isNotNull(data)) {
            int type = DS.toInt(data.student.review_type);
            if (type == 2) {
                reviewType = ReviewConfig.ReviewType.NUMERIC;
            }
        }
        return reviewType;
    }
}
