/*
 * Carries which course list to show, mine or all, through an Intent and then drives the switch in
 * the course-choosing activity. Callers build an instance with myCourseChooseListType or
 * allCourseChooseListType and put it in an Intent under EXTRA_COURSE_CHOOSE_FRAGMENT_TYPE. The
 * activity gets it back through retrieveCourseChooseListType, which attaches the activity, and
 * then calls switchFragment. Only the int type crosses the parcel; the activity reference does
 * not.
 */
package com.pelnerex.smartword.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.core.util.LogUtil;
import com.pelnerex.smartword.activity.coursechoose.activity.CourseChooseActivity;

/**
 * 课程列表类型, 例如： 我的课程， 所有课程
 */
public class CourseFragmentSwitcherType implements Parcelable {
	/**
	 * Holds MY_COURSE_FRAGMENT (1) or ALL_COURSE_FRAGMENT (2); a default-constructed instance
	 * holds 0.
	 */
	private int courseChooseListType;

	/**
	 * switchFragment needs an instance returned by retrieveCourseChooseListType, the only path
	 * that sets this field.
	 */
	private CourseChooseActivity courseChooseActivity; //用于切换使用

	public static final String EXTRA_COURSE_CHOOSE_FRAGMENT_TYPE = "EXTRA_COURSE_CHOOSE_FRAGMENT_TYPE";


	// 用作VIew部分处理
	public static final int MY_COURSE_FRAGMENT = 1;
	public static final int ALL_COURSE_FRAGMENT = 2;

	/**** 外界取"课程Fragment切换类"的唯一入口 *************/
	public static CourseFragmentSwitcherType retrieveCourseChooseListType(Intent intent, CourseChooseActivity courseChooseActivity) {
		// Logs and then throws a RuntimeException when either argument is null.
		if (intent == null || courseChooseActivity == null) {
			LogUtil.e("runtime exception:intent or courseChooseActivity can't not be empty");
			throw new RuntimeException("intent or courseChooseActivity can't not be empty");
		}

		CourseFragmentSwitcherType courseChooseListType = intent.getParcelableExtra(EXTRA_COURSE_CHOOSE_FRAGMENT_TYPE);
		// A missing extra falls back to the all-courses type.
		if (courseChooseListType == null){
			LogUtil.w("没有传递进入CourseChooseListType, 准备创一个默认type");
			courseChooseListType = defaultCourseChooseListType();
		}

		// 内部日志打印
		LogUtil.d("课程选择类型为：" + courseChooseListType.getCourseChooseListType());

		// The activity is attached here because it is not part of the parceled state.
		courseChooseListType.setCourseChooseActivity(courseChooseActivity);
		return courseChooseListType;
	}


	/**
	 * 此方法主要进行中转使用
	 *
	 * 获取"我的课程"的Switcher
	 */
	public static CourseFragmentSwitcherType myCourseChooseListType(){
		CourseFragmentSwitcherType myCourse = new CourseFragmentSwitcherType();
		myCourse.setType(MY_COURSE_FRAGMENT);

		return myCourse;
	}

	/**
	 * 此方法主要进行中转使用
	 *
	 * 获取"所有课程"的Switcher
	 */
	public static CourseFragmentSwitcherType allCourseChooseListType(){
		CourseFragmentSwitcherType allCourse = new CourseFragmentSwitcherType();
		allCourse.setType(ALL_COURSE_FRAGMENT);

		return allCourse;
	}

	/*****************切换部分******************/

	public void switchFragment(){
		// Types other than 1 or 2, such as 0, do nothing.
		switch (getCourseChooseListType()){
			case MY_COURSE_FRAGMENT:
				courseChooseActivity.switchToMyCourseFrgment();
				break;

			case ALL_COURSE_FRAGMENT:
				courseChooseActivity.switchToAllCourseFrgment();
				break;
		}
	}



	public void setType(int courseTypeFragment){
		this.courseChooseListType = courseTypeFragment;
	}

	/************中转使用的内部内, 仅仅作为课程listType传递使用**********************/
	private void setCourseChooseActivity(CourseChooseActivity courseChooseActivity) {
		this.courseChooseActivity = courseChooseActivity;
	}

	private int getCourseChooseListType(){
		return courseChooseListType;
	}

	private static CourseFragmentSwitcherType defaultCourseChooseListType(){
		CourseFragmentSwitcherType courseChooseListType = new CourseFragmentSwitcherType();
		courseChooseListType.setType(ALL_COURSE_FRAGMENT);

		return courseChooseListType;
	}


	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.courseChooseListType);
	}

	public CourseFragmentSwitcherType() {
	}

	/**
	 * Restores only the type; the activity stays null until retrieveCourseChooseListType sets it.
	 */
	protected CourseFragmentSwitcherType(Parcel in) {
		this.courseChooseListType = in.readInt();
	}

	public static final Parcelable.Creator<CourseFragmentSwitcherType> CREATOR = new Parcelable.Creator<CourseFragmentSwitcherType>() {
		@Override
		public CourseFragmentSwitcherType createFromParcel(Parcel source) {
			return new CourseFragmentSwitcherType(source);
		}

		@Override
		public CourseFragmentSwitcherType[] newArray(int size) {
			return new CourseFragmentSwitcherType[size];
		}
	};
}
