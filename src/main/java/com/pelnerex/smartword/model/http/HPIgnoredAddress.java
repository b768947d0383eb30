/*
 * The same location fields as HPAddress, also tagged with the InterceptIgnore marker interface.
 */
package com.pelnerex.smartword.model.http;

import com.pelnerex.core.net.repeatintercept.InterceptIgnore;

public class HPIgnoredAddress extends HPAddress implements InterceptIgnore {

}
