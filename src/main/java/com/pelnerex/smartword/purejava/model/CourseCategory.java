/*
 * Groups child CourseBase nodes under a category, appending each added child to a list that
 * getCourses returns as is.
 */
package com.pelnerex.smartword.purejava.model;

import java.util.ArrayList;
import java.util.List;

public class CourseCategory extends CourseBase {

    List<CourseBase> courses = new ArrayList<>();

    public List<CourseBase> getCourses() {
        return courses;
    }

    public void addCourse(CourseBase course) {
        courses.add(course);
    }
}
