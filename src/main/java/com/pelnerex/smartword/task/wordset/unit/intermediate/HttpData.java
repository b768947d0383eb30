/*
 * The defaults mean "not allowed" with empty hints until parsing overwrites them.
 */
package com.pelnerex.smartword.task.wordset.unit.intermediate;

public class HttpData {
    public String is_allow = "0";
    public String write_hint = "";
    public String listen_hint = "";
}
