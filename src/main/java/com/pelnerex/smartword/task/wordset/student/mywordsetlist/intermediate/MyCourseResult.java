/*
 * Holds the parsed word-set list reply and converts it into Course models on demand. Each
 * NetCourse becomes one Course with its ids and name. A word, long-sentence or short-sentence
 * sub-course is created only when the matching block is present in the record. Completion flags
 * arrive as strings and count as done only for exactly "1".
 */
package com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.CourseChooseTAG;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.LongSentenceCourse;
import com.pelnerex.smartword.purejava.model.ShortSentenceCourse;
import com.pelnerex.smartword.purejava.model.WordCourse;
import com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate.v1_5_0.DataV1_5_0;
import com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate.v1_5_0.NetCourse;

import java.util.ArrayList;
import java.util.List;

public class MyCourseResult extends HttpResult {
    /**
     * Starts as an empty DataV1_5_0, so getMyCourses has a list to walk if parsing never replaces
     * it.
     */
    private DataV1_5_0 data;

    public MyCourseResult() {
        data = new DataV1_5_0();
    }

    /**
     * Builds a new list on every call, in the same order as data.list.
     */
    public List<Course> getMyCourses() {
        List<Course> courseList = new ArrayList<>();
        for (NetCourse record : data.list) {
            Course course = new Course();
            // The course is added before it is filled; the list holds the same reference, so the
            // later setters are still seen through it.
            courseList.add(course);
            course.setStudentWordSetId(record.student_lwordset_id);
            course.setWordSetId(record.wordset_id);
            course.setName(record.wordset_name);

            // With no word_info, no WordCourse is created here, so callers must check
            // course.wordCourse before use.
            if (record.word_info != null) {
                WordCourse wordCourse = new WordCourse();
                course.wordCourse = wordCourse;
                wordCourse.setStudiedUnitNum(record.word_info.study_unit_num);
                wordCourse.setTotalUnitNum(record.word_info.total_unit_num);
                // For example, "1" gives true, while "0", null or any other text gives false.
                wordCourse.setCompelted("1".equals(record.word_info.is_word_completed));
                wordCourse.setCourseStatus(record.word_info.student_wwordset_status);
            }

            // The long and short blocks are checked separately, so a course may get either, both
            // or neither sentence sub-course.
            if (record.sentence_info != null) {
                if (record.sentence_info.long_sentence != null) {
                    LongSentenceCourse longSentenceCourse = new LongSentenceCourse();
                    course.longSentenceCourse = longSentenceCourse;
                    longSentenceCourse.setStudiedUnitNum(record.sentence_info.long_sentence.study_unit_num);
                    longSentenceCourse.setTotalUnitNum(record.sentence_info.long_sentence.total_unit_num);
                    longSentenceCourse.setCompelted("1".equals(record.sentence_info.long_sentence.is_lsentence_completed));
                    longSentenceCourse.setCourseStatus(record.sentence_info.long_sentence.student_lswordset_status);
                }

                if (record.sentence_info.short_sentence != null) {
                    ShortSentenceCourse shortSentenceCourse = new ShortSentenceCourse();
                    course.shortSentenceCourse = shortSentenceCourse;
                    shortSentenceCourse.setStudiedUnitNum(record.sentence_info.short_sentence.study_unit_num);
                    shortSentenceCourse.setTotalUnitNum(record.sentence_info.short_sentence.total_unit_num);
                    shortSentenceCourse.setCompelted("1".equals(record.sentence_info.short_sentence.is_ssentence_completed));
                    shortSentenceCourse.setCourseStatus(record.sentence_info.short_sentence.student_sswordset_status);
                }
            }

            // Logs each finished course at verbose level under the course-choose tag.
            LogUtil.v(CourseChooseTAG.TAG, "MyCourseResult.toString : " + course.toString() + "\n");

        }

        return courseList;
    }
}
