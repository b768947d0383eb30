/*
 * Holds four unit-id strings that all start empty; student_lunit_id is reached only through the
 * Student_unit_id accessors.
 */
package com.pelnerex.smartword.task.course.experience.bindwordset.intermediate;

public class Data {

	private String student_lunit_id= "";
	public void setStudent_unit_id(String student_unit_id) {
		this.student_lunit_id = student_unit_id;
	}
	public String getStudent_unit_id() {
		return student_lunit_id;
	}

	/** 起点星级单元 */
	public String student_wunit_id = "";
	/** 起点星级前一个单元 */
	public String student_ssunit_id = "";
	/** 起点星级后一个单元 */
	public String student_lsunit_id = "";

}
