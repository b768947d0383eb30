/*
 * One word-correction error type parsed from the common config reply; CommonConfigTask turns each
 * into a CorrectErrorType.
 */
package com.pelnerex.smartword.task.common.config.getconfig.intermediate;

/**
 * 单词纠错的一种错误类型：name 是显示给学生的文案，code 是提交纠错时回传的类型编号。
 */
public class Word_error {

	private String name;
	public String getName() {
		return name;
	}

	private String code;
	public String getCode() {
		return code;
	}
}
