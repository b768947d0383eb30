/*
 * Translates in both directions between the numeric condition codes kept in ClassRankCondition and
 * the ids of the buttons that select them. Because sort codes (11–13) and time range codes (21–23)
 * do not overlap, one map serves both radio groups.
 */
package com.pelnerex.smartword.activity.main.classrankfragment.view.classrank.rankconditionview;

import com.pelnerex.smartword.R;

import java.util.HashMap;

public class ClassRankMap{
    HashMap<Integer, Integer> conditionToId;
    HashMap<Integer, Integer> idToCondition;

    public ClassRankMap(){
        conditionToId = new HashMap<>();
        idToCondition = new HashMap<>();
        // 11-13: 排序类别；21-23: 时间范围
        conditionToId.put(11, R.id.xuedou_rank);
        conditionToId.put(12, R.id.new_words_rank);
        conditionToId.put(13, R.id.review_count_rank);
        conditionToId.put(21, R.id.day_rank);
        conditionToId.put(22, R.id.weekly_rank);
        conditionToId.put(23, R.id.all_rank);

        idToCondition.put(R.id.xuedou_rank, 11);
        idToCondition.put(R.id.new_words_rank, 12);
        idToCondition.put(R.id.review_count_rank, 13);
        idToCondition.put(R.id.day_rank, 21);
        idToCondition.put(R.id.weekly_rank, 22);
        idToCondition.put(R.id.all_rank, 23);
    }
    public int conditionToId(int condition){
        // get returns null for a key not in the map, and unboxing that null to int throws
        // NullPointerException; an unmapped button id passed to idToCondition fails the same way.
        return conditionToId.get(condition);
    }
    public int idToCondition(int id){
        return idToCondition.get(id);
    }
}
