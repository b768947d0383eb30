/*
 * Empty HttpResult subclass that gives this response its own distinct type.
 */
package com.pelnerex.smartword.task.my.bindmobile.intermediate;

import com.pelnerex.core.net.HttpResult;

public class BindPhoneResult extends HttpResult {
}
