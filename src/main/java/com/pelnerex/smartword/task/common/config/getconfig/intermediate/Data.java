/*
 * Carries configuration values as plain strings: review counts, request intervals and sizes,
 * display text, a vocabulary-test flag and a list of Word_error entries. Numeric and flag values
 * are kept as text, so callers must parse them.
 */
package com.pelnerex.smartword.task.common.config.getconfig.intermediate;

import java.util.ArrayList;
import java.util.List;

public class Data {

	/** 待复习单词数 */
	private String need_review_num;
	public void setNeed_review_num(String need_review_num) {
		this.need_review_num = need_review_num;
	}
	public String getNeed_review_num() {
		return need_review_num;
	}

	/** 复习完成最大个数 */
	public String daily_review_max_num;

	/**
	 * daily_review_max_num is public, so this setter and direct field access reach the same value.
	 */
	public void setDaily_review_max_num(String daily_review_max_num) {
		this.daily_review_max_num = daily_review_max_num;
	}
	public String getDaily_review_max_num() {
		return daily_review_max_num;
	}

	/** 复习完成文案*/
	public String review_process_text;

	/** 复习完成复习币文案*/
	public String review_coin_text;

	/** 复习完成请求区间时间下限(s)*/
	public String review_request_min_interval;

	/** 复习完成请求区间时间上限 (s)*/
	public String review_request_max_interval;

	/** 复习完成请求区间条数下限*/
	public String review_request_min_size;

	/** 复习完成请求区间条数上限*/
	public String review_request_max_size;

	/** 复习中心右上角是否显示词汇测试，1显示，0不显示*/
	private String is_show_vocabulary_test;
	public void setIs_show_vocabulary_test(String is_show_vocabulary_test) {
		this.is_show_vocabulary_test = is_show_vocabulary_test;
	}
	public String getIs_show_vocabulary_test() {
		return is_show_vocabulary_test;
	}
	/**
	 * Starts as empty text, unlike the neighbouring fields, which stay null until assigned.
	 */
	public String sl_duration = "";

	/** 复习展示文案时间*/
	public String review_show_time;

	/** 复习展示文案单词*/
	public String review_show_word_num;

	/** 单词拼写一次正确必掌握金币文案*/
	public String check_success_score;

	/** 单词拼写错误文案*/
	private List<Word_error> word_error = new ArrayList<>();

	/**
	 * Replaces the list outright; passing null makes getWord_error return null instead of the
	 * initial empty list.
	 */
	public void setWord_error(List<Word_error> word_error) {
		this.word_error = word_error;
	}
	public List<Word_error> getWord_error() {
		return word_error;
	}
}
