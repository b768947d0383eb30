/*
 * Collects the permission, course, unit and pending review amount through chainable setters. On
 * check it hands them, with the loading view, to a fresh ReviewOPProcessor and drives it.
 */
package com.pelnerex.smartword.activity.main.homefragment.homewordunitfragment.reviewwordnotefragment;

import com.pelnerex.smartword.activity.ILoadingToastActivityView;
import com.pelnerex.smartword.operators.operator.review.ReviewOPProcessor;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;
import com.pelnerex.smartword.purejava.model.StudentPermission;

/**
 * 检查是否可以进入某个功能，如果可以进入，则开启该功能；如果不可以进入，则什么事情都不做
 */
public class EnterReviewChecker {
	private final ILoadingToastActivityView view;
	private StudentPermission studentPermission;
	private int reviewAmount;
	private Course course;
	private CourseUnit courseUnit;

	public EnterReviewChecker(ILoadingToastActivityView view) {
		this.view = view;
	}

	/**
	 * Stores all three values together and returns this for chaining.
	 */
	public EnterReviewChecker setStudentPermission(StudentPermission studentPermission, Course theCourse,
			CourseUnit theCourseUnit){
		this.studentPermission = studentPermission;
		course = theCourse;
		courseUnit = theCourseUnit;
		return this;
	}

	/**
	 * Uses whatever values were last set; reviewAmount is 0 and the other fields are null until
	 * their setters run.
	 */
	public void check() {
		ReviewOPProcessor reviewOPProcessor = new ReviewOPProcessor(studentPermission, view, reviewAmount, course, courseUnit);
		reviewOPProcessor.drive();
	}

	public EnterReviewChecker setReviewAmount(int reviewAmount) {
		this.reviewAmount = reviewAmount;
		return this;
	}
}
