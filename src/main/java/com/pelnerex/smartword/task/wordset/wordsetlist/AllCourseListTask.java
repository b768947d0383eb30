/*
 * Fetches the whole course catalogue, or only the courses one course card can activate, and parses
 * the reply into WordsetListResult for the listener. The card id is fixed at construction and
 * becomes the only request parameter when it is set.
 */
package com.pelnerex.smartword.task.wordset.wordsetlist;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.pelnerex.core.net.AbNameValuePair;
import com.pelnerex.core.net.GSHttpRequest;
import com.pelnerex.core.net.TaskListener;
import com.pelnerex.smartword.task.wordset.wordsetlist.intermediate.WordsetListResult;

import java.util.List;

/**
 * 全部课程（按分类）。激活课卡时带上课卡 id，只列出这张课卡可以激活的课程；选课时课卡 id 为空串，列出全部课程。
 */
public class AllCourseListTask extends GSHttpRequest<WordsetListResult> {

    private final String courseCardId;

    public AllCourseListTask(@Nullable Context context, @Nullable TaskListener<WordsetListResult> taskListener, String courseCardId) {
        super(context, taskListener, WordsetListResult.class);
        // Null and the empty string mean the same thing here: no filter.
        this.courseCardId = courseCardId;
    }

    /**
     * An empty or null card id sends no parameter.
     */
    @Override
    protected void addParam(List<AbNameValuePair> params) {
        // Leaving the key out, rather than sending it empty, is what tells the server to list
        // every course.
        if (!TextUtils.isEmpty(courseCardId)) {
            params.add(new AbNameValuePair("course_card_id", courseCardId));
        }
    }

    @Override
    protected String getPath() {
        // Shares the wordset path and v1.5.0 version with the unit list, with wordsetList as the
        // action.
        return getPath("wordset", "v1.5.0", "wordsetList");
    }
}
