/*
 * Holds a single order string that starts as empty text rather than null.
 */
package com.pelnerex.smartword.task.app.getorder;

public class Data {
	public String order = "";
}
