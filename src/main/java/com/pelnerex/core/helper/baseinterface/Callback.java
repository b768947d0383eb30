/*
 * Generic single-method interface for handing a value of type T back to a caller.
 */
package com.pelnerex.core.helper.baseinterface;

public interface Callback<T> {
	void onCallBack(T obj);
}
