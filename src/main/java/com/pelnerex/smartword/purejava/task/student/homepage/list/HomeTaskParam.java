/*
 * Empty parameter type with no fields or methods.
 */
package com.pelnerex.smartword.purejava.task.student.homepage.list;

public class HomeTaskParam {
}
