/*
 * Wraps the data for the familiar-word selection screen, namely the selectable word list, a
 * student unit id, a course unit and a course, so it can travel inside an Android Parcel.
 * writeToParcel and the protected Parcel constructor must handle the four fields in the same
 * order, list, id, unit, course, because a Parcel is read back in the order it was written.
 * CREATOR lets the platform rebuild instances through that constructor.
 */
package com.pelnerex.smartword.activity.study.clickstudy.selectfamiliarwords;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.activity.study.clickstudy.selectfamiliarwords.wordlist.SelectWord;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

import java.util.ArrayList;
import java.util.List;

public class VMSelectFamiliarWords implements Parcelable{

    /**
     * Starts as an empty list, so an instance made with the no-argument constructor still has a
     * list to return or write; the setter and the two-argument constructor store the caller's list
     * reference itself.
     */
    private List<SelectWord> wordList=new ArrayList<>();
    /**
     * Defaults to an empty string rather than null, so a default instance writes a non-null string
     * into the Parcel.
     */
    private String studentUnitId="";
    private CourseUnit courseUnit;
    private Course course;

    public VMSelectFamiliarWords(){

    }

    /**
     * Sets only the list and the id; courseUnit and course stay null until their setters are
     * called.
     */
    public VMSelectFamiliarWords(List<SelectWord> wordList,String studentUnitId){
        this.wordList=wordList;
        this.studentUnitId=studentUnitId;
    }

    public List<SelectWord> getWordList() {
        return wordList;
    }

    public void setWordList(List<SelectWord> wordList) {
        this.wordList = wordList;
    }

    public String getStudentUnitId() {
        return studentUnitId;
    }

    public void setStudentUnitId(String studentUnitId) {
        this.studentUnitId = studentUnitId;
    }

    public CourseUnit getCourseUnit() {
        return courseUnit;
    }

    public void setCourseUnit(CourseUnit courseUnit) {
        this.courseUnit = courseUnit;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list, then the id, then the unit, then the course; a null courseUnit or
        // course is passed to writeParcelable as null.
        dest.writeTypedList(wordList);
        dest.writeString(studentUnitId);
        dest.writeParcelable(courseUnit,flags);
        dest.writeParcelable(course,flags);
    }

    protected VMSelectFamiliarWords(Parcel in) {
        // Reads fields back in exactly the write order; swapping any two lines here would misread
        // every field after them.
        wordList=in.createTypedArrayList(SelectWord.CREATOR);
        studentUnitId=in.readString();
        // Each nested Parcelable is read with its own class's loader so the platform can find the
        // class to rebuild it.
        courseUnit=in.readParcelable(CourseUnit.class.getClassLoader());
        course=in.readParcelable(Course.class.getClassLoader());
    }

    public static final Creator<VMSelectFamiliarWords> CREATOR = new Creator<VMSelectFamiliarWords>() {
        @Override
        public VMSelectFamiliarWords createFromParcel(Parcel in) {
            return new VMSelectFamiliarWords(in);
        }

        @Override
        public VMSelectFamiliarWords[] newArray(int size) {
            return new VMSelectFamiliarWords[size];
        }
    };

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }
}
