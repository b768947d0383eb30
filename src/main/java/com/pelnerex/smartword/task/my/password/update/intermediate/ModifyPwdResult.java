/*
 * Empty HttpResult subclass that serves as the typed response of the password update.
 */
package com.pelnerex.smartword.task.my.password.update.intermediate;

import com.pelnerex.core.net.HttpResult;

public class ModifyPwdResult extends HttpResult {
}
