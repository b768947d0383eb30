/*
 * ANSWERING lets option clicks change the answer; PARSE locks it and reveals correctness.
 */
package com.pelnerex.smartword.activity.reading.readinganswer.widget.readingquestionview

enum class ReadingArticleType {
    ANSWERING,
    PARSE
}
