/*
 * Turns the ranking reply held in a Data object into a ClassRank model and exposes its two motto
 * strings. getClassRank copies each Rank row into a ClassRankEntry, then sets the class name and
 * the default-class flag.
 */
package com.pelnerex.smartword.task.student.classes.ranklist.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.smartword.model.ClassRank;

import java.util.Collections;
import java.util.List;

/**
 * 班级排行结果
 *
 */
public class ClassRankResult extends HttpResult {

    /**
     * Builds a ClassRank in list order, skipping null rows. A missing list gives no entries.
     */
    public ClassRank getClassRank() {
        ClassRank classRank = new ClassRank();
        // The empty-list fallback lets a reply without "list" still produce a ClassRank with a
        // name and flag.
        List<Rank> rankList = data.getList() != null ? data.getList() : Collections.<Rank>emptyList();
        for (Rank subItem : rankList) {
            if (subItem == null) {
                continue;
            }
            ClassRank.ClassRankEntry classRankEntry = new ClassRank.ClassRankEntry();
            // The entry is added before its fields are set; this works because the list holds the
            // same object that is filled in below.
            classRank.addClasRankEntry(classRankEntry);
            classRankEntry.rank = subItem.getRank();
            classRankEntry.studentName = subItem.getStudent_name();
            classRankEntry.studentCoin = subItem.getCoin();
            classRankEntry.totalDuration = subItem.getTotal_duration();
            classRankEntry.studyNum = subItem.getNew_words();
            classRankEntry.newWordsDuration = subItem.getStudy_duration();
            classRankEntry.reviewNum = subItem.getReview_words();
            classRankEntry.reviewDuration = subItem.getReview_duration();
            classRankEntry.isPresentUser = subItem.getIs_present_user();
        }
        classRank.setClassName(data.class_name);
        // Only the exact string "1" counts; null, "0" or "true" all give false.
        classRank.setDefaultClass("1".equals(data.is_default_class));// "1"为默认班级
        return classRank;
    }

    public String getRankMottoEn() {
        return data.getCopy_writing_en();
    }

    public String getRankMottoCh() {
        return data.getCopy_writing_ch();
    }

    /**
     * Starts as an empty Data, so before any values are set the getters return null rather than
     * throwing.
     */
    private Data data = new Data();

}
