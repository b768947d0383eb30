/*
 * Holds the check-password reply fields as text. The card id and name go through accessors, while
 * the validity, type and experience-card values are public fields read directly by
 * CourseCardCheckPwdResult.
 */
package com.pelnerex.smartword.task.course.card.checkpassword.intermediate;

public class Data {

	private String course_card_id;
	public void setCourse_card_id(String course_card_id) {
		this.course_card_id = course_card_id;
	}
	public String getCourse_card_id() {
		return course_card_id;
	}

	private String name;
	public void setName(String name) {
		this.name = name;
	}
	public String getName() {
		return name;
	}

	/** 课卡有效天数 */
	public String valid_days;

	/** 课卡类型 体验卡：1 */
	public String type;

	/** 体验卡可报名课程数 */
	public String experience_num;

	/** 体验卡范围提示 */
	public String scope_type_text;

	/** 体验卡是否为检测测试 */
	public String is_entrance_test;
}
