/*
 * Holds a mutable list of course units that starts empty, and toString prints the list under the
 * label "wordUnits".
 */
package com.pelnerex.smartword.purejava.model;

import java.util.ArrayList;
import java.util.List;

public class WordUnitList {
    public List<CourseUnit> courseUnits = new ArrayList<>();

    @Override
    public String toString() {
        return "WordUnitList{" +
                "wordUnits=" + courseUnits.toString() +
                '}';
    }
}
