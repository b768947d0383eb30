/*
 * Parcelable holder that carries a course, one of its units and a reading identity between
 * components. writeToParcel and the Parcel constructor must use the same field order, course, then
 * courseUnit, then readingIdentity, because each read takes the next parcelable in sequence.
 */
package com.pelnerex.smartword.activity.wordunittest;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnerex.smartword.activity.reading.ReadingIdentity;
import com.pelnerex.smartword.purejava.model.Course;
import com.pelnerex.smartword.purejava.model.CourseUnit;

public class WordUnitTestVM implements Parcelable
{
    public Course course = new Course();
    public CourseUnit courseUnit = new CourseUnit();
    /**
     * Starts as an identity built from two empty strings; the two-argument constructor leaves it
     * unset, so it keeps this default.
     */
    public ReadingIdentity readingIdentity = new ReadingIdentity("", "");

    public WordUnitTestVM()
    {
    }

    public WordUnitTestVM(Course course, CourseUnit courseUnit)
    {
        this.course = course;
        this.courseUnit = courseUnit;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeParcelable(this.course, flags);
        dest.writeParcelable(this.courseUnit, flags);
        dest.writeParcelable(this.readingIdentity, flags);
    }

    /**
     * Each field is replaced by what the parcel holds, loaded with that type's class loader; a
     * null that was written comes back as null, not as the field's default.
     */
    protected WordUnitTestVM(Parcel in)
    {
        this.course = in.readParcelable(Course.class.getClassLoader());
        this.courseUnit = in.readParcelable(CourseUnit.class.getClassLoader());
        this.readingIdentity = in.readParcelable(ReadingIdentity.class.getClassLoader());
    }

    /**
     * Used by the platform to rebuild instances from a parcel and to allocate arrays of them.
     */
    public static final Parcelable.Creator<WordUnitTestVM> CREATOR = new Parcelable.Creator<WordUnitTestVM>()
    {
        @Override
        public WordUnitTestVM createFromParcel(Parcel source)
        {
            return new WordUnitTestVM(source);
        }

        @Override
        public WordUnitTestVM[] newArray(int size)
        {
            return new WordUnitTestVM[size];
        }
    };
}
