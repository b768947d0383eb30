/*
 * Holds the history entries that ReadingHistoryResult iterates; the list starts empty.
 */
package com.pelnerex.smartword.task.read.article.list.intermediate;

import java.util.ArrayList;
import java.util.List;

public class Data{

     List<ReadingHistoryData> list = new ArrayList<>();

}
