/*
 * Abstract base for IOperator<T> implementations that keeps an optional callback in a public
 * property.
 */
package com.pelnerex.smartword.purejava.operators

abstract class BaseOperator<T>(val callBack: IOperatorCallback?) : IOperator<T> {
}
