/*
 * Result type for JoinClassTask; it adds nothing beyond HttpResult.
 */
package com.pelnerex.smartword.task.student.classes.join.intermediate;

import com.pelnerex.core.net.HttpResult;

public class JoinClassResult extends HttpResult {


}
