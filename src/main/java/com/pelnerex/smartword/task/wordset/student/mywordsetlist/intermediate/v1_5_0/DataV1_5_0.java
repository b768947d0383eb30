/*
 * Wraps the course list, which starts empty so it can be iterated before any parsing.
 */
package com.pelnerex.smartword.task.wordset.student.mywordsetlist.intermediate.v1_5_0;

import java.util.ArrayList;
import java.util.List;

public class DataV1_5_0 {
    public List<NetCourse> list;

    public DataV1_5_0() {
        list = new ArrayList<>();
    }
}
