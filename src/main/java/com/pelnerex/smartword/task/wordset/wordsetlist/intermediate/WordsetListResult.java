/*
 * Holds the parsed all-courses reply and turns it into a two-level AllCourseList on demand.
 * getAllCourseList walks the top-level NetCategory records, builds a CourseCategory for each with
 * toCategory, and under it places the sub-categories (filled with courses from toCourse) followed
 * by the directly attached courses. Levels and parent names are set as the tree is walked, so each
 * node records where it sits. Nothing is cached, so every call returns new objects.
 */
package com.pelnerex.smartword.task.wordset.wordsetlist.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.model.AllCourseList;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseBase;
import com.pelnerex.smartword.purejava.model.CourseCategory;
import com.pelnerex.smartword.purejava.model.LongSentenceCourse;
import com.pelnerex.smartword.purejava.model.ShortSentenceCourse;
import com.pelnerex.smartword.purejava.model.WordCourse;
import com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate.v1_5_0.NetCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部课程（课程包）的返回：顶级分类，每个顶级分类下有二级分类（再展开为课程包）和直接挂在它下面的课程包。
 * 课程包的字段与“我的课程”相同（NetCourse），已加入的带有学习状态，用来标出已激活、已过期。
 */
public class WordsetListResult extends HttpResult {

    /**
     * Starts non-null, but a reply whose data is null replaces it, which is why getAllCourseList
     * checks it again.
     */
    private Data data = new Data();

    /**
     * Builds a fresh tree on every call. Each top-level category maps to its second level: the
     * sub-categories first, in reply order, each holding its courses, then the courses placed
     * directly under the top-level category.
     */
    public AllCourseList getAllCourseList() {
        AllCourseList allCourseList = new AllCourseList();
        // A reply with no data or no list yields an empty AllCourseList, never null.
        if (data == null || data.list == null) {
            return allCourseList;
        }
        for (NetCategory topRecord : data.list) {
            // Top-level categories get a null parent name; every node below gets its parent's
            // display name, not an id.
            CourseCategory topCategory = toCategory(topRecord, CourseBase.LEVEL_TOP, null);
            List<CourseBase> secondLevel = new ArrayList<>();
            if (topRecord.children != null) {
                for (NetCategory secondRecord : topRecord.children) {
                    // Sub-categories sit on the second level, so their courses are pushed down to
                    // the third.
                    CourseCategory secondCategory = toCategory(secondRecord, CourseBase.LEVEL_SECOND, topCategory.getName());
                    if (secondRecord.wordsets != null) {
                        for (NetCourse record : secondRecord.wordsets) {
                            secondCategory.addCourse(toCourse(record, CourseBase.LEVEL_THIRD, secondCategory.getName()));
                        }
                    }
                    // A sub-category is added even when it has no courses, so empty categories
                    // still show up.
                    secondLevel.add(secondCategory);
                }
            }
            if (topRecord.wordsets != null) {
                for (NetCourse record : topRecord.wordsets) {
                    // Courses hanging directly from a top-level category share the second level
                    // with its sub-categories and always follow them. For example, top "A" with
                    // children [B holding two courses] and wordsets [C] gives A -> [B, C], with B
                    // holding its two courses at level three.
                    secondLevel.add(toCourse(record, CourseBase.LEVEL_SECOND, topCategory.getName()));
                }
            }
            // The same CourseCategory object goes into the ordered top-level list and in as the
            // key of the second-level map, so iterating the list and looking each entry up finds
            // its children.
            allCourseList.getTopLevelCourseCategory().add(topCategory);
            allCourseList.getAllSecondCourseCategory().put(topCategory, secondLevel);
        }
        return allCourseList;
    }

    private CourseCategory toCategory(NetCategory record, int level, String parentName) {
        CourseCategory category = new CourseCategory();
        // A missing name becomes "", so display code and the parent names given to children never
        // see null.
        category.setName(record.category_name == null ? "" : record.category_name);
        category.setLevel(level);
        category.setParentName(parentName);
        return category;
    }

    /**
     * Same mapping as the student's own course list; word and sentence parts absent in a record
     * keep the Course defaults.
     */
    private Course toCourse(NetCourse record, int level, String parentName) {
        Course course = new Course();
        course.setLevel(level);
        course.setParentName(parentName);
        // Both ids are copied as sent; a course the student has not joined arrives without the
        // student id.
        course.setStudentWordSetId(record.student_lwordset_id);
        course.setWordSetId(record.wordset_id);
        course.setName(record.wordset_name == null ? "" : record.wordset_name);

        if (record.word_info != null) {
            WordCourse wordCourse = new WordCourse();
            course.wordCourse = wordCourse;
            wordCourse.setStudiedUnitNum(record.word_info.study_unit_num);
            wordCourse.setTotalUnitNum(record.word_info.total_unit_num);
            // Only the exact string "1" counts as completed; null, "0" or any other value reads as
            // not completed.
            wordCourse.setCompelted("1".equals(record.word_info.is_word_completed));
            wordCourse.setCourseStatus(record.word_info.student_wwordset_status);
        }

        if (record.sentence_info != null) {
            // The long and short sentence parts are independent: either can be absent while the
            // other is filled.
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
        return course;
    }

    /**
     * list starts empty, so a reply without data gives an empty course list.
     */
    public static class Data {
        /**
         * Stays empty unless the reply provides a list.
         */
        public List<NetCategory> list = new ArrayList<>();
    }

    /**
     * 课程分类。children 只出现在顶级分类中；wordsets 是直接属于该分类的课程包。两者都可以缺省。
     */
    public static class NetCategory {
        public String category_name;
        public List<NetCategory> children;
        public List<NetCourse> wordsets;
    }
}
