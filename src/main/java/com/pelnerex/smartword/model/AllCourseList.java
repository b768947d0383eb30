/*
 * Holds a course tree two levels deep: a list of top-level categories and a map from each
 * top-level entry to the list of its second-level courses.
 */
package com.pelnerex.smartword.model;

import com.pelnerex.smartword.purejava.model.CourseBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AllCourseList {
	List<CourseBase> topLevel = new ArrayList<>();
	HashMap<CourseBase,List<CourseBase>> allSecondCateogryCourse = new HashMap<>();

	public List<CourseBase> getTopLevelCourseCategory(){
		return topLevel;
	}
	public HashMap<CourseBase,List<CourseBase>> getAllSecondCourseCategory(){
		return allSecondCateogryCourse;
	}

	/**
	 * Returns null when the map has no entry for base.
	 */
	public List<CourseBase> getSecondLevelCategory(CourseBase base){
		return allSecondCateogryCourse.get(base);
	}
}
