/*
 * Drives the unit progress circle on the home screen. bind paints a segmented ring from a unit's
 * word familiarity counts. It shows either learned-over-total words or an unstudied description,
 * and wires the same study-or-look click listener to both the ring and the button below it. The
 * three views are injected by ButterKnife in the constructor, so bind can only run after
 * construction. A single StudyButtonBusiness built per bind call feeds the visibility choice and
 * the button label. The static helpers build a StudyOPParam and choose word or sentence listeners
 * without needing an instance.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.progresscirclefragment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelnerex.smartword.R;
import com.pelnerex.smartword.activity.ILoadingToastView;
import com.pelnerex.smartword.activity.main.homefragment.widget.CyLindeView;
import com.pelnerex.smartword.activity.main.homefragment.widget.UnitProgressView;
import com.pelnerex.smartword.operators.listener.StudiedSentenceLookListener;
import com.pelnerex.smartword.operators.listener.StudiedWordLookListener;
import com.pelnerex.smartword.operators.listener.StudySentenceClickListener;
import com.pelnerex.smartword.operators.listener.StudyWordClickListener;
import com.pelnerex.smartword.operators.opparam.v1.StudyCourseType;
import com.pelnerex.smartword.operators.opparam.v1.StudyOPParam;
import com.pelnerex.smartword.purejava.activity.main.homefragment.homewordunitfragment.progresscirclefragment.StudyButtonBusiness;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;
import com.pelnerex.smartword.purejava.model.WordUnit;
import com.pelnerex.smartword.purejava.util.AppExceptionHandler;
import com.pelnerex.smartword.purejava.util.log.Sniffer;
import com.pelnerex.smartword.util.SimpleSpanBuilder;

import java.util.ArrayList;
import java.util.List;

public class UnitProgressCircleFragment {
	private final Context ctx;

	/**
	 * Package-private rather than private so the ButterKnife binding class can assign these three
	 * views; they stay null until the constructor's bind call.
	 */
	@BindView(R.id.study_percent)
	TextView studyNumView;
	@BindView(R.id.circle_progress_button)
	TextView circleButton;
	@BindView(R.id.unit_progress_view)
	UnitProgressView circleProgressView;

	private final View rootView;
	private final Activity activity;
	private final ILoadingToastView loadingToastView;

	/**
	 * Keeps the root view for later visibility lookups, and the activity and loading view for
	 * building study parameters. ButterKnife.bind runs last and fills the annotated views from
	 * rootView, so rootView must contain all three ids.
	 */
	public UnitProgressCircleFragment(View rootView, Activity activity, ILoadingToastView loadingToastView) {
		ctx = rootView.getContext();
		this.rootView = rootView;
		this.activity = activity;
		this.loadingToastView = loadingToastView;
		ButterKnife.bind(this, rootView);
	}

	/**
	 * Paints the ring first, then shares one StudyButtonBusiness between the circle and the button
	 * so both read the same state for this unit.
	 */
	public void bind(Course course, CourseUnit col, StudentPermission studentPermission) {
		setColorCircleInUnitProgressView(col);
		StudyButtonBusiness studyButtonBusiness = new StudyButtonBusiness(col);
		setCircleView(course, col, studyButtonBusiness, studentPermission);
		setCircleButton(course, col, studyButtonBusiness, studentPermission);
	}

	private void setColorCircleInUnitProgressView(CourseUnit courseUnit) {
		circleProgressView.setSegments(getSegments(courseUnit));
	}

	@NonNull
	private List<CyLindeView.Segment> getSegments(CourseUnit courseUnit) {
		List<CyLindeView.Segment>	list = new ArrayList<>();
		WordUnit wordUnit = courseUnit.getWordUnit();
		if (wordUnit.getFamiliarWordNum() > 0) {
			list.add(new CyLindeView.Segment(wordUnit.getFamiliarWordNum(),R.color.color_68dc82));
		}
		if (wordUnit.getToFamiliarWordNum() > 0) {
			list.add(new CyLindeView.Segment(wordUnit.getToFamiliarWordNum(), R.color.c2_1));
		}
		if (wordUnit.getNowFamiliarWordNum() > 0) {
			list.add(new CyLindeView.Segment(wordUnit.getNowFamiliarWordNum(),R.color.c2_2));
		}
		if (wordUnit.getUnStudyWordNum() > 0) {
			list.add(new CyLindeView.Segment(wordUnit.getUnStudyWordNum(),R.color.color_e3e8e9));
		}
		return list;
	}

	private void setCircleView(Course course, CourseUnit courseUnit, StudyButtonBusiness studyButtonBusiness, StudentPermission studentPermission) {
		setVisibility(studyButtonBusiness);
		setStudyView(courseUnit);

		// setCircleButton builds an identical parameter, so tapping the ring or the button behaves
		// alike.
		StudyOPParam studyOPParam = createStudyOPParam(course, courseUnit, studentPermission, activity, loadingToastView, StudyCourseType.WORD);
		circleProgressView.setOnClickListener(getStudyWordButtonListener(studyButtonBusiness, studyOPParam));
	}

	private void setCircleButton(Course course, CourseUnit courseUnit, StudyButtonBusiness studyButtonBusiness, StudentPermission studentPermission) {
		circleButton.setText(studyButtonBusiness.getCircleButtonName());
		StudyOPParam studyOPParam = createStudyOPParam(course, courseUnit, studentPermission, activity, loadingToastView, StudyCourseType.WORD);
		circleButton.setOnClickListener(getStudyWordButtonListener(studyButtonBusiness, studyOPParam));
	}

	/**
	 * Returns a StudyWordClickListener carrying the whole parameter when shouldStudyWord holds for
	 * the unit's word unit, and otherwise a StudiedWordLookListener built from the context, course
	 * and unit.
	 */
	public static View.OnClickListener getStudyWordButtonListener(StudyButtonBusiness studyButtonBusiness, StudyOPParam studyOPParam) {
		if (StudyButtonBusiness.shouldStudyWord(studyOPParam.getWordUnit().getWordUnit())) {
			return new StudyWordClickListener(studyOPParam);
		} else {
			return new StudiedWordLookListener(studyOPParam.context, studyOPParam.getCourse(), studyOPParam.getWordUnit());
		}
	}

	/**
	 * Returns null for the WORD type, or for a sentence type whose course the unit lacks, so
	 * callers must check the result before attaching it. A type outside the three listed skips
	 * these checks. Past the checks, shouldStudySetence picks a StudySentenceClickListener or a
	 * StudiedSentenceLookListener.
	 */
	public static View.OnClickListener getStudySentenceButtonListener(StudyOPParam studyOPParam){

		StudyButtonBusiness studyButtonBusiness = new StudyButtonBusiness(studyOPParam.getWordUnit());

		//正式业务前的检查
		//1.筛选类型
		if(studyOPParam.studyCourseType == StudyCourseType.WORD){
			Sniffer.get().e("", "学习类型错误");
			return null;
		}else if(studyOPParam.studyCourseType == StudyCourseType.SHORT_SENTENCE){
			if(!studyOPParam.getWordUnit().hasShortSentenceCourse()){
				Sniffer.get().e("", "单元短句课程为空");
				return null;
			}
		}else if(studyOPParam.studyCourseType == StudyCourseType.LONG_SENTENCE){
			if(!studyOPParam.getWordUnit().hasLongSentenceCourse()){
				Sniffer.get().e("", "单元中长句课程为空");
				return null;
			}
		}

		//正式业务
		if(studyButtonBusiness.shouldStudySetence(studyOPParam)){
			return new StudySentenceClickListener(studyOPParam, false);
		}else {
			return new StudiedSentenceLookListener(studyOPParam);
		}
	}

	/**
	 * Packs the arguments into a fresh StudyOPParam; the activity becomes its context and the
	 * loading view its studyOPView.
	 */
	public static StudyOPParam createStudyOPParam(Course course,
	                                              CourseUnit courseUnit,
	                                              StudentPermission studentPermission,
	                                              Activity activity,
	                                              ILoadingToastView studyOPView,
	                                              StudyCourseType studyCourseType) {
		StudyOPParam studyOPParam = new StudyOPParam();
		studyOPParam.context = activity;
		studyOPParam.studyOPView = studyOPView;
		studyOPParam.setCourse(course);
		studyOPParam.setWordUnit(courseUnit);
		studyOPParam.studentPermission = studentPermission;
		studyOPParam.studyCourseType = studyCourseType;
		return studyOPParam;
	}

	/**
	 * When the word unit reports finished, the shown count is forced to the total, and a mismatch
	 * is only reported through AppExceptionHandler. So 48 learned of 50 is reported and still
	 * shows 50/50. The text is the count and the total in two colors joined by a slash.
	 */
	private void setStudyView(CourseUnit courseUnit) {
		int count = courseUnit.getWordLearnedCount();
		if (courseUnit.getWordUnit().isStudyFinish()) {
			if (count != courseUnit.getTotalWordCount()) {
				AppExceptionHandler.handle("已经学习的单词!=总单词数");
			}
			count = courseUnit.getTotalWordCount();
		}
		CharSequence charSequence = new SimpleSpanBuilder()
				.add(
						String.valueOf(count)
						, new ForegroundColorSpan(ctx.getResources().getColor(R.color.c1_3)))
				.add("/").add(
						String.valueOf(courseUnit.getTotalWordCount())
						, new ForegroundColorSpan(ctx.getResources().getColor(R.color.c3_1))).build();
		studyNumView.setText(charSequence);
	}

	/**
	 * Shows either the unstudied description or the learned count with its label, never both
	 * groups; study_percent is the same view held in studyNumView.
	 */
	private void setVisibility(StudyButtonBusiness studyButtonBusiness) {
			if (studyButtonBusiness.isShowUnStudyDesc()) {
				rootView.findViewById(R.id.un_study).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.study_percent).setVisibility(View.GONE);
				rootView.findViewById(R.id.studied_word_lable).setVisibility(View.GONE);
			} else {
				rootView.findViewById(R.id.un_study).setVisibility(View.GONE);
				rootView.findViewById(R.id.study_percent).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.studied_word_lable).setVisibility(View.VISIBLE);
			}
	}

}
