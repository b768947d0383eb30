/*
 * Empty deprecated result type; the questions task parses into HRGetUnitStudyQuestionsKt instead.
 */
package com.pelnerex.smartword.task.word.study.studywords;

import com.pelnerex.core.net.HttpResult;

@Deprecated
public class HRGetUnitStudyQuestions extends HttpResult {
}
