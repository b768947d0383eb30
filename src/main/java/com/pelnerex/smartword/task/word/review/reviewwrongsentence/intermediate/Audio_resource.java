/*
 * Holds one audio entry of a wrong-sentence reply as raw strings and converts them on every getter
 * call, so callers always see typed values with fallbacks and never the fields themselves.
 */
package com.pelnerex.smartword.task.word.review.reviewwrongsentence.intermediate;

import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.model.word.ResourceType;

/**
 * Audio of one wrong sentence in the wrongSentences reply. The server sends the values as
 * strings; the getters convert them for AudioResource, and a missing value reads as no id, a
 * sentence recording and an empty url.
 */
public class Audio_resource {
    /**
     * Read only through the getters, which convert on each call rather than caching.
     */
    private String id; //音频id
    private String type; //音频类型，见ResourceType
    private String url; //音频地址

    public int getId() {
        return DS.toInt(id, -1, true);
    }

    @ResourceType
    public int getType() {
        return DS.toInt(type, ResourceType.SENTENCE, true);
    }

    public String getUrl() {
        return DS.toString(url, "", true);
    }
}
