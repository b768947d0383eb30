/*
 * Builds the request that lists the wrong words of an exam result. readingIdentity picks between
 * the reading endpoint and the word endpoint, while unit_examine_id is sent the same way in both
 * modes.
 */
package com.pelnerex.smartword.task.word.examine.examinewrongwords

import android.content.Context

import com.pelnerex.core.net.AbNameValuePair
import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.reading.ReadingIdentity
import com.pelnerex.smartword.task.word.check.checkwrongwords.HRCheckWrongWords

/**
 * Description :考试结果查看错误单词
 */
class ExamineWrongWordsTask : GSHttpRequest<HRCheckWrongWords> {
	private val unitExamineId: String

	/**
	 * Public and mutable, and getPath reads it on every call, so an identity assigned after
	 * construction changes which endpoint a later getPath call returns.
	 */
	var readingIdentity: ReadingIdentity

	constructor(ctx: Context, taskListener: TaskListener<HRCheckWrongWords>, unitExamineId: String) : super(
			ctx,
			taskListener,
			HRCheckWrongWords::class.java
	) {
		this.unitExamineId = unitExamineId
		readingIdentity = ReadingIdentity("", "")
	}

	/**
	 * Delegates to the unit-only constructor, which first installs an empty placeholder identity,
	 * and then overwrites it with the given one.
	 */
	constructor(
			ctx: Context,
			taskListener: TaskListener<HRCheckWrongWords>,
			unitExamineId: String,
			readingIdentity: ReadingIdentity
	) : this(ctx, taskListener, unitExamineId) {
		this.readingIdentity = readingIdentity
	}

	override fun getPath(): String {
		return if (readingIdentity.isFromReading) getPath("read/word/examine", "v2.0.0", "wrongWords") else getPath(
				"word/examine",
				"v1.6.1",
				"wrongWords"
		)
	}

	override fun addParam(list: MutableList<AbNameValuePair>?) {
		// Unlike the exam-words task, no reading-specific parameter is added, so both endpoints
		// receive the same unit_examine_id.
		list?.add(AbNameValuePair("unit_examine_id", unitExamineId))
	}
}
