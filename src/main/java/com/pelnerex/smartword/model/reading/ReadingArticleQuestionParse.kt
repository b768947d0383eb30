/*
 * Declares a reading article question parse class with no properties or methods.
 */
package com.pelnerex.smartword.model.reading

class ReadingArticleQuestionParse
