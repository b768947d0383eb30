/*
 * Wraps the check-password reply and turns its Data into app models. It builds a CourseCard, an
 * ExperienceCard, and the dialog parameter that pairs that experience card with the entrance-test
 * flag.
 */
package com.pelnerex.smartword.task.course.card.checkpassword.intermediate;

import com.pelnerex.core.net.HttpResult;
import com.pelnerex.core.util.DS;
import com.pelnerex.smartword.activity.courseactive.dialog.ExperienceCardToChooseCourseDialog;
import com.pelnerex.smartword.model.CourseCard;
import com.pelnerex.smartword.model.ExperienceCard;

public class CourseCardCheckPwdResult extends HttpResult {
	private Data data;
	public void setData(Data data) {
		this.data = data;
	}
	public Data getData() {
		return data;
	}

	/**
	 * Reads data without a null check, so it needs a parsed data object.
	 */
	public CourseCard getCourseCard(){
		return new CourseCard(data.getCourse_card_id(), data.getName(), data.valid_days);
	}

	public ExperienceCard getExperienceCard(){
		ExperienceCard card = new ExperienceCard();
		// When DS.isNotNull rejects data, the caller still gets an empty ExperienceCard rather
		// than null.
		if(!DS.isNotNull(data)){
			return card;
		}
		card.validDays = data.valid_days;
		card.experienceCount =  data.experience_num;
		card.experienceExpireTime = data.scope_type_text;
		return card;
	}

	public boolean isExperienceCard(){
		// Only the exact text "1" counts; null, "0" or any other value gives false.
		return "1".equals(data.type);
	}

	/** 是否为体验卡检测测试 */
	public boolean isEntranceTestSuccess() {
		return "1".equals(data.is_entrance_test);
	}

	/** 体验卡参数 */
	public ExperienceCardToChooseCourseDialog.ExperienceCardSuccessParam getExperienceCardSuccessParam(){
		ExperienceCardToChooseCourseDialog.ExperienceCardSuccessParam param = new ExperienceCardToChooseCourseDialog.ExperienceCardSuccessParam();
		// Reuses getExperienceCard, so an absent data object yields an empty card here too.
		param.experienceCard = getExperienceCard();
		param.isExperienceTestSuccess = isEntranceTestSuccess();

		return param;
	}
}
