/*
 * Builds the request that fetches exam words, either for a study unit or for a reading article.
 * The mode is fixed by whichever constructor is used. Both getPath and addParam branch on
 * readingIdentity.isFromReading, so the endpoint and the one parameter sent always belong to the
 * same mode.
 */
package com.pelnerex.smartword.task.word.examine.examinewords

import android.content.Context

import com.pelnerex.core.net.AbNameValuePair
import com.pelnerex.core.net.GSHttpRequest
import com.pelnerex.core.net.TaskListener
import com.pelnerex.smartword.activity.reading.ReadingIdentity

/**
 * Description : 获取考试单词
 */
class CheckAfterStudyWordsTask : GSHttpRequest<HRCheckAfterStudyWords> {
	private val studentUnitID: String
	private var readingIdentity: ReadingIdentity

	constructor(ctx: Context, taskListener: TaskListener<HRCheckAfterStudyWords>, studentUnitID: String) : super(
			ctx,
			taskListener,
			HRCheckAfterStudyWords::class.java
	) {
		this.studentUnitID = studentUnitID
		readingIdentity = ReadingIdentity("", "")
	}

	/**
	 * Delegates with an empty unit ID and then replaces the placeholder identity. If the given
	 * identity reports isFromReading, only article_learning_id is sent and the empty studentUnitID
	 * is ignored.
	 */
	constructor(ctx: Context, taskListener: TaskListener<HRCheckAfterStudyWords>, readingIdentity: ReadingIdentity) : this(
			ctx,
			taskListener,
			""
	) {
		this.readingIdentity = readingIdentity
	}

	override fun getPath(): String {
		return if (readingIdentity.isFromReading) {
			getPath("read/word/examine", "v2.0.0", "words")
		} else getPath("word/examine", "v1.1.4", "examineWords")
	}


	/**
	 * When list is null the safe calls skip the add, so no parameter is sent.
	 */
	override fun addParam(list: MutableList<AbNameValuePair>?) {
		if (readingIdentity.isFromReading) {
			list?.add(AbNameValuePair("article_learning_id", readingIdentity.articleReadingId))
		} else {
			list?.add(AbNameValuePair("student_unit_id", studentUnitID))
		}
	}
}
