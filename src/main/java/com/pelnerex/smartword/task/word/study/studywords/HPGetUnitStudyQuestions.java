/*
 * Request body for fetching unit study questions, serialized by Gson with the field names as JSON
 * keys. addr.locate() runs once, in the constructor, not at send time.
 */
package com.pelnerex.smartword.task.word.study.studywords;

import com.pelnerex.smartword.model.http.HPIgnoredAddress;

public class HPGetUnitStudyQuestions {
    String student_unit_id;
    String activityCreateId;
    HPIgnoredAddress addr = new HPIgnoredAddress();
    public String article_learning_id;

    public HPGetUnitStudyQuestions(String student_unit_id, String activityCreateId) {
        this.student_unit_id = student_unit_id;
        this.activityCreateId = activityCreateId;
        addr.locate();
    }
}
