/*
 * Exposes the reply's unit id. data starts as an empty Data object, so the getter works before
 * parsing fills it.
 */
package com.pelnerex.smartword.task.course.experience.bindwordset.intermediate;

import com.pelnerex.core.net.HttpResult;

public class StudentBindUnitResult extends HttpResult {

	public Data data = new Data();

	public String getStudentUnitId() {
		return data.getStudent_unit_id();
	}
}
