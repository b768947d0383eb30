/*
 * Holds two text values, student_wordset_id and invalid_at, each null until its setter runs.
 */
package com.pelnerex.smartword.task.course.active.intermediate;

public class Data {

	private String student_wordset_id;
	public void setStudent_wordset_id(String student_wordset_id) {
		this.student_wordset_id = student_wordset_id;
	}
	public String getStudent_wordset_id() {
		return student_wordset_id;
	}

	private String invalid_at;
	public void setInvalid_at(String invalid_at) {
		this.invalid_at = invalid_at;
	}
	public String getInvalid_at() {
		return invalid_at;
	}
}
